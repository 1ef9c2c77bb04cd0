/*
 * Contract for filling a shared template view with one marker's values before it is drawn.
 */
package com.renrovo.timeline.drawables;

import android.view.View;

import com.renrovo.timeline.models.TimelineMarker;

/**
 * Fills the view of a marker drawn from a layout (a tick with its game time) with the marker's
 * values. The template view is shared by every marker of the same layout; the returned view is
 * drawn at once, so it may be the template itself.
 */
public interface IViewRendererFromTimelineMarker {
    /**
     * May fill and return the template itself, so callers must draw the result before passing the
     * template to the next marker.
     */
    View createView(View cachedTemplate, TimelineMarker marker);
}
