/*
 * Builds the overlay stack by hand in an injector on a FrameLayout root, then runs two menu action
 * items against it. Opening an entry shows its overlay's view in the root and hides any other, and
 * running the entry whose overlay is open closes it. The status subject publishes the menu entry
 * name on each change, or "" once nothing is open, and replays the current name to later
 * subscribers. Hidden views leave the root only after their hide animation, so the test idles the
 * main looper before reading the children.
 */
package com.renrovo.core;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.NullLogger;
import com.renrovo.commons.ioc.Injector;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayNavigationManager;
import com.renrovo.core.interfaces.IOverlayStatusManager;
import com.renrovo.core.interfaces.IScreenManager;
import com.renrovo.core.interfaces.IViewAnimationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The overlays that menu entries open, as the overlay modules use them: created by the factory of
 * their config, opened one at a time, and published under the menu entry's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OverlayNavigationTest {

    @Test
    public void menuEntriesOpenOneOverlayAtATimeAndTheStatusNamesTheEntry() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        Injector injector = new Injector();
        // Every overlay view is added to this root, and texts() reads the overlays back from its
        // children.
        injector.bind(ViewGroup.class).to(root).asSingleton();
        injector.bind(ILogger.class).to(NullLogger.instance).asSingleton();
        injector.bind(IViewAnimationRegistry.class).to(new AnimationRegistry()).asSingleton();
        injector.bind(IOverlayManager.IOverlayFactory.class).to(new ListFactory()).asSingleton();
        // One OverlayManager serves both keys, so the screen checks below see the overlays this
        // manager created.
        injector.bind(IOverlayManager.class).and(IScreenManager.class).to(OverlayManager.class).asSingleton();
        // One navigation manager is also the status manager, so the status seen below is the one
        // that opening an entry changes.
        injector.bind(IOverlayNavigationManager.class).and(IOverlayStatusManager.class).to(OverlayNavigationManager.class).asSingleton();
        IOverlayManager manager = injector.getInstance(IOverlayManager.class);
        IScreenManager screen = injector.getInstance(IScreenManager.class);
        IOverlayNavigationManager navigation = injector.getInstance(IOverlayNavigationManager.class);

        // Both overlays are registered in one begin/commit batch; ListFactory builds them because
        // ListConfig is among its supported configs.
        manager.begin().create("overlay.videolist.0", new ListConfig("first"))
                .create("overlay.videolist.1", new ListConfig("second")).commit();
        // The first name is the menu entry published as the status, and the third is the overlay
        // it opens.
        OverlayNavigationOpenerActionItem first = new OverlayNavigationOpenerActionItem("leftmenu.videolist.0", "First",
                "overlay.videolist.0", "", navigation, "", "", "", "");
        OverlayNavigationOpenerActionItem second = new OverlayNavigationOpenerActionItem("leftmenu.videolist.1", "Second",
                "overlay.videolist.1", "", navigation, "", "", "", "");

        // Shows the first overlay at once: its view is in the root without any idling.
        first.run();
        // an overlay that starts listening after the opening still learns it
        List<String> status = new ArrayList<>();
        injector.getInstance(IOverlayStatusManager.class).getSubject().subscribe(new Observer<String>() {
            @Override
            public void onNext(String name) {
                status.add(name);
            }
        });
        assertTrue(screen.overlayVisible("overlay.videolist.0"));
        assertEquals(Collections.singletonList("first"), texts(root));

        // Opening the second entry hides the first; settle lets the hide finish, so only the
        // second view remains.
        second.run();
        settle();
        assertFalse(screen.overlayVisible("overlay.videolist.0"));
        assertEquals(Collections.singletonList("second"), texts(root));

        // Running the entry of the open overlay again closes it, and the status becomes "".
        second.run();
        settle();
        assertFalse(screen.overlayVisible("overlay.videolist.1"));
        assertTrue(texts(root).isEmpty());
        // The late subscriber got the replayed first name and then each change.
        assertEquals(Arrays.asList("leftmenu.videolist.0", "leftmenu.videolist.1", ""), status);
    }

    /** Lets the hide animations end, which removes the hidden views. */
    private static void settle() {
        // One second of looper time lets the hide animations run to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Every child of the root must be a TextView, which holds while only ListFactory views are
     * added.
     */
    private static List<String> texts(ViewGroup root) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++)
            texts.add(((TextView) root.getChildAt(i)).getText().toString());
        return texts;
    }

    /**
     * A config type that routes creation to ListFactory and carries the text its view shows.
     */
    private static class ListConfig extends OverlayConfigBase {
        final String text;

        ListConfig(String text) {
            super("TopRight", "scroll");
            this.text = text;
        }
    }

    /** Builds overlays for ListConfig whose view shows the config's text. */
    private static class ListFactory implements IOverlayManager.IOverlayFactory {
        @Override
        public List<Class<?>> supportedConfigs() {
            return Collections.<Class<?>>singletonList(ListConfig.class);
        }

        @Override
        public IOverlay createOverlay(String overlayName, final OverlayConfigBase config) {
            return new IOverlay() {
                @Override
                public void init() {
                }

                @Override
                public View createView() {
                    // Each call builds a new TextView from the config's text.
                    TextView view = new TextView(RuntimeEnvironment.getApplication());
                    view.setText(((ListConfig) config).text);
                    return view;
                }

                @Override
                public void destroyView(View view) {
                }

                @Override
                public OverlayConfigBase getConfig() {
                    return config;
                }

                @Override
                public void setLogger(ILogger logger) {
                }

                @Override
                public void dispose() {
                }
            };
        }
    }
}
