/*
 * Checks two overlay animations under Robolectric's main looper. `scrollLeftIn` brings a view that
 * has not been laid out from a negative translation back to 0, and `fadeOut` leaves it at alpha 0;
 * each must call its end callback.
 */
package com.renrovo.core;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewAnimatorUtilsTest {

    @Test
    public void overlayAnimationsEndInPlaceOrAwayAndReportTheEnd() {
        View view = new View(RuntimeEnvironment.getApplication());
        // The array elements let the anonymous callbacks record the end, since they can only
        // capture effectively final locals.
        final boolean[] ended = new boolean[2];

        ViewAnimatorUtils.Animations.scrollLeftIn.animate(view, new Runnable() {
            @Override
            public void run() {
                ended[0] = true;
            }
        });
        // a view not laid out yet starts a screen width away, beyond the left edge
        assertTrue(view.getTranslationX() < 0);
        // Running the main looper for one second plays the animation's frames and then its end
        // callback.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ended[0]);
        assertEquals(0f, view.getTranslationX(), 0f);

        ViewAnimatorUtils.Animations.fadeOut.animate(view, new Runnable() {
            @Override
            public void run() {
                ended[1] = true;
            }
        });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ended[1]);
        assertEquals(0f, view.getAlpha(), 0f);
    }
}
