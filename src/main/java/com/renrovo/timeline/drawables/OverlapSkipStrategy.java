/*
 * Thins timeline markers so that none is drawn within one bar height of the previous one kept,
 * working on a sorted copy of the input.
 */
package com.renrovo.timeline.drawables;

import android.graphics.Rect;

import com.renrovo.timeline.interfaces.ISkipStrategy;
import com.renrovo.timeline.models.TimelineMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps, from left to right, only the markers at least one marker size (the height of the bar)
 * away from the last one kept, so that icons never cover each other. Markers at the same place
 * keep the first of them.
 */
public class OverlapSkipStrategy implements ISkipStrategy<TimelineMarker> {
    @Override
    public Iterable<TimelineMarker> skipItemsFrom(List<TimelineMarker> items, Rect bounds) {
        // Sorted on a copy so the caller's list keeps its order.
        List<TimelineMarker> sorted = new ArrayList<TimelineMarker>(items);
        java.util.Collections.sort(sorted, new java.util.Comparator<TimelineMarker>() {
            @Override
            public int compare(TimelineMarker a, TimelineMarker b) {
                // Sort is stable, so markers with equal positions keep their input order and the
                // first of them is the one kept.
                return Float.compare(a.getPosition(), b.getPosition());
            }
        });
        List<TimelineMarker> kept = new ArrayList<TimelineMarker>();
        // Starting at negative infinity makes the first marker always pass the gap test.
        float last = Float.NEGATIVE_INFINITY;
        for (TimelineMarker m : sorted) {
            // Position is a fraction of the bar, turned into pixels here.
            float x = m.getPosition() * bounds.width();
            // Compared with the last marker kept, not the last seen: with width 1000 and height
            // 20, fractions 0.10, 0.105 and 0.13 give x 100, 105 and 130; 100 is kept, 105 is 5
            // away and dropped, 130 is 30 from 100 and kept.
            if (x - last >= bounds.height()) {
                kept.add(m);
                last = x;
            }
        }
        return kept;
    }
}
