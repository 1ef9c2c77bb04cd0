/*
 * Searches an activity's view tree depth first for a visible TextView whose text equals a given
 * string, for tests that check what the player shows.
 */
package com.renrovo.diva.presentation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Finds what a player shows by its text.
 */
public final class ShownTexts {
    private ShownTexts() {
    }

    /** The first shown text view of the activity (depth first) with exactly that text, or null. */
    public static TextView text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        // isShown needs the view and every ancestor visible; contentEquals compares characters, so
        // styled text matches a plain string.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
