/*
 * Fills a tick template with the marker's game time, keyed by a text view id given at
 * construction.
 */
package com.renrovo.timeline.drawables;

import android.view.View;
import android.widget.TextView;

import com.renrovo.timeline.models.TimelineMarker;

/**
 * Renders a tall phase tick (layout "ticktall_mini" of the image resolver) with its game time in
 * the tick's text view.
 */
public class TickViewRenderer implements IViewRendererFromTimelineMarker {
    private final int textViewId;

    public TickViewRenderer(int textViewId) {
        this.textViewId = textViewId;
    }

    @Override
    public View createView(View cachedTemplate, TimelineMarker marker) {
        // The id comes from the caller; when it names no text view in the template, the view is
        // returned unchanged.
        View text = cachedTemplate.findViewById(textViewId);
        if (text instanceof TextView)
            ((TextView) text).setText(marker.getStartGameTime() == null ? "" : marker.getStartGameTime());
        // The template itself is returned, filled for this marker.
        return cachedTemplate;
    }
}
