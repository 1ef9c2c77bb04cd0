/*
 * Mirrors the provider's two streams into fields that the strip's layout binds. Each emission is
 * stored and then announced by property name, so Items and HasItems always change together. Taps
 * reach the provider through the SelectChapter command pair, canSelectChapter and doSelectChapter.
 * dispose ends both subscriptions before the base view model's own cleanup.
 */
package com.renrovo.chapter.viewmodels;

import com.renrovo.chapter.data.ChapterItem;
import com.renrovo.chapter.overlay.IChapterItemsProvider;
import com.renrovo.commons.interactive.ImmediateThreadScheduler;
import com.renrovo.commons.interactive.ViewModel;
import com.renrovo.commons.reactive.CompositeDisposable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters strip: the chapters of the video (Items), the one playback is in (SelectedItem),
 * and the chapter tapped (SelectChapter), which the player seeks to. Changes come on the UI
 * thread.
 */
public class ChaptersViewModel extends ViewModel {
    private final IChapterItemsProvider provider;
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private List<ChapterItem> items = new ArrayList<ChapterItem>();
    private ChapterItem selectedItem;

    public ChaptersViewModel(IChapterItemsProvider provider) {
        this.provider = provider;
        subscriptions.add(Observables.from(provider.onChapterItemChanges()).observeOn(ImmediateThreadScheduler.mainInstance).subscribe(new Observer<List<ChapterItem>>() {
            @Override
            public void onNext(List<ChapterItem> value) {
                // A null list is replaced with an empty one, so getHasItems never sees null.
                items = value == null ? new ArrayList<ChapterItem>() : value;
                raisePropertyChanged("Items");
                raisePropertyChanged("HasItems");
            }
        }));
        subscriptions.add(Observables.from(provider.onSelectedChapterItemChanges()).observeOn(ImmediateThreadScheduler.mainInstance).subscribe(new Observer<ChapterItem>() {
            @Override
            public void onNext(ChapterItem value) {
                selectedItem = value;
                raisePropertyChanged("SelectedItem");
            }
        }));
    }

    public List<ChapterItem> getItems() {
        return items;
    }

    public boolean getHasItems() {
        return !items.isEmpty();
    }

    public ChapterItem getSelectedItem() {
        return selectedItem;
    }

    public boolean canSelectChapter(ChapterItem item) {
        // Only a non-null item may be selected; the binder asks this before calling
        // doSelectChapter.
        return item != null;
    }

    public void doSelectChapter(ChapterItem item) {
        provider.selectChapter(item);
    }

    @Override
    public void dispose() {
        // Subscriptions end first, so no late value raises a change on a disposed view model.
        subscriptions.dispose();
        super.dispose();
    }
}
