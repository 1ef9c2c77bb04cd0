/*
 * Keeps the last closed-caption choice and broadcasts each choice through a plain Subject that
 * does not replay, so late readers use getLastSelection instead.
 */
package com.renrovo.core;

import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.core.interfaces.IClosedCaptionModule;
import com.renrovo.panel.TrackPanel;

/**
 * The closed-caption track chosen, passed on to the player; none until one is chosen.
 */
public class ClosedCaptionModule implements IClosedCaptionModule {
    private final ISubject<TrackPanel> selections = new Subject<TrackPanel>();
    private TrackPanel lastSelection;

    @Override
    public IObservable<TrackPanel> getSubjectSelectionCC() {
        return selections;
    }

    @Override
    public void selectClosedCaption(TrackPanel selection) {
        // Null is ignored, so once a selection is set, lastSelection never returns to null.
        if (selection == null)
            return;
        lastSelection = selection;
        selections.onNext(selection);
    }

    @Override
    public TrackPanel getLastSelection() {
        return lastSelection;
    }
}
