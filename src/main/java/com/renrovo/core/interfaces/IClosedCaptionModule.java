/*
 * Closed-caption choice: a selection passed to selectClosedCaption is published to observers and
 * kept for getLastSelection.
 */
package com.renrovo.core.interfaces;

import com.renrovo.commons.reactive.IObservable;
import com.renrovo.panel.TrackPanel;

/**
 * The closed-caption selection.
 */
public interface IClosedCaptionModule {
    /**
     * Emits each caption track the user selects.
     */
    IObservable<TrackPanel> getSubjectSelectionCC();

    void selectClosedCaption(TrackPanel selection);

    /**
     * The last selection, or null.
     */
    TrackPanel getLastSelection();
}
