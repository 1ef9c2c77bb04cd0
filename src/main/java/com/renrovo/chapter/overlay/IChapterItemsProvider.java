package com.renrovo.chapter.overlay;

import com.renrovo.chapter.data.ChapterItem;
import com.renrovo.commons.reactive.IObservable;

import java.util.List;

/**
 * The chapters of the video and the one playback is in.
 */
public interface IChapterItemsProvider {
    /**
     * The chapter list, sorted by begin, each time it changes; the latest list is replayed.
     */
    IObservable<List<ChapterItem>> onChapterItemChanges();

    /**
     * The chapter playback is in (null before the first one), each time it changes; the latest is
     * replayed.
     */
    IObservable<ChapterItem> onSelectedChapterItemChanges();

    /**
     * Seeks to the chapter's begin and makes it the current chapter.
     */
    void selectChapter(ChapterItem item);
}
