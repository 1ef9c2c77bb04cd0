/*
 * Checks OttImclTextView's font handling. A customFont attribute makes the view use the typeface
 * OttImclFontManager hands out for that asset path, the same object on a later lookup. A missing
 * asset makes setCustomFont return false without throwing, and the manager then still gives null
 * for that path.
 */
package com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.widgets;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;

import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.fontmanager.OttImclFontManager;
import com.renrovo.ott.solution.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OttImclTextViewTest {

    @Test
    public void customFontAttributeLoadsTheAssetTypefaceOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before the view is built, so its constructor resolves attributes
        // against AppCompat.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.customFont, "fonts/Roboto-Regular.ttf").build();

        OttImclTextView view = new OttImclTextView(activity, attrs);

        assertNotNull(view.getTypeface());
        // assertSame, not equals: the manager must return the very instance the view got, so the
        // asset is loaded once and reused.
        assertSame(view.getTypeface(), OttImclFontManager.getInstance().getFont(activity, "fonts/Roboto-Regular.ttf"));
    }

    @Test
    public void missingFontOnlyLogs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OttImclTextView view = new OttImclTextView(activity);

        assertFalse(view.setCustomFont(activity, "fonts/None.ttf"));
        // The failed load leaves no typeface behind: a later lookup for the same path still gives
        // null.
        assertNull(OttImclFontManager.getInstance().getFont(activity, "fonts/None.ttf"));
    }
}
