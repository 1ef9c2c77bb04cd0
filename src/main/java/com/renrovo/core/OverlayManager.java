/*
 * Keeps the overlays of one screen by name and changes them only through transactions: begin()
 * collects create, show, hide and destroy steps, and commit() runs them on the main-thread
 * scheduler in the order they were added. create() builds the overlay with the first factory
 * listing the config's class and stores it in overlays; show() asks that overlay for a view,
 * attaches it to the root view with layout params worked out from the location, and records it in
 * shown; hide() and destroy() undo these. The two maps are guarded by the instance lock, while
 * view, animation and listener calls run outside it, and listeners hear of each step after it is
 * done.
 */
package com.renrovo.core;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.interactive.ImmediateThreadScheduler;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IScreenManager;
import com.renrovo.core.interfaces.IViewAnimation;
import com.renrovo.core.interfaces.IViewAnimationRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The overlays of the player activity, by name. Creating one asks the factory that supports its
 * config class and initialises it at once; showing it adds its view over the player's root view,
 * placed by the config's location ("TopRight", "BottomBar", ...) and animated as the animation
 * registry says for the config's animation and location. Transactions run on the UI thread.
 */
public class OverlayManager implements IOverlayManager, IScreenManager, IDisposable {
    /**
     * The first factory whose supportedConfigs contains the exact class of the config wins, so a
     * subclass config is not matched by a factory that lists only its parent class.
     */
    @IInjector.Inject(listInjection = true) private List<IOverlayFactory> factories;
    @IInjector.Inject private ViewGroup rootView;
    @IInjector.Inject private IViewAnimationRegistry animations;
    @IInjector.Inject private ILogger logger;

    /**
     * Created overlays by name, in creation order; dispose() destroys them in that order.
     */
    private final Map<String, IOverlay> overlays = new LinkedHashMap<String, IOverlay>();
    /**
     * Views currently attached to the root view, by overlay name; an entry exists from a completed
     * show until the next hide.
     */
    private final Map<String, View> shown = new LinkedHashMap<String, View>();
    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified without
     * breaking the loops over this list.
     */
    private final List<IOverlayManagerListener> listeners = new CopyOnWriteArrayList<IOverlayManagerListener>();
    /**
     * One generated view id per bar location, kept so a bar view and the menu or chapters rules
     * that point at it use the same id on every show.
     */
    private final Map<String, Integer> barIds = new HashMap<String, Integer>();

    @Override
    public IOverlayTransaction begin() {
        return new Transaction();
    }

    @Override
    public void addListener(IOverlayManagerListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(IOverlayManagerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized boolean overlayVisible(String overlayName) {
        return shown.containsKey(overlayName);
    }

    @Override
    public void hideAll() {
        // Loops over a copy of the names because hide() removes entries from shown; unlike
        // transaction steps, this runs at once on the caller's thread.
        for (String name : shownNames())
            hide(name);
    }

    @Override
    public void dispose() {
        // Loops over a copy of the keys because destroy() removes each name from overlays; every
        // overlay is hidden before it is disposed.
        for (String name : new ArrayList<String>(overlays.keySet()))
            destroy(name);
    }

    private synchronized List<String> shownNames() {
        // Snapshot taken under the lock, so callers can loop over it while shown changes.
        return new ArrayList<String>(shown.keySet());
    }

    // region steps

    /**
     * An overlay created again under the same name replaces the old one.
     */
    private void create(String name, OverlayConfigBase config) {
        // Destroying first hides and disposes the old overlay and notifies listeners, so a
        // replaced overlay never leaves its view in the root view.
        if (overlays.containsKey(name))
            destroy(name);
        IOverlay overlay = null;
        if (factories != null) {
            for (IOverlayFactory factory : factories) {
                if (factory.supportedConfigs().contains(config.getClass())) {
                    overlay = factory.createOverlay(name, config);
                    break;
                }
            }
        }
        // Without a factory, any old overlay under this name is already gone and only an error is
        // logged; later show steps for the name then do nothing.
        if (overlay == null) {
            logger.error("no overlay factory for " + config.getClass().getName() + " (" + name + ")");
            return;
        }
        // The logger is set before init(), so the overlay can log during its own initialisation.
        overlay.setLogger(logger);
        overlay.init();
        synchronized (this) {
            overlays.put(name, overlay);
        }
        for (IOverlayManagerListener l : listeners)
            l.onOverlayCreated(name);
    }

    private void show(String name) {
        IOverlay overlay = overlays.get(name);
        // An unknown or already shown overlay is skipped, so a repeated show step never attaches a
        // second view.
        if (overlay == null || overlayVisible(name))
            return;
        View view = overlay.createView();
        // A null view leaves the overlay not shown, and no listener is told.
        if (view == null)
            return;
        OverlayConfigBase config = overlay.getConfig();
        // Bar views get the id kept for their location, so a menu or chapters overlay laid out
        // relative to the bar can find it; e.g. a "TopBar" view shown twice gets the same id both
        // times.
        if (config.getDefaultLocation().equals("TopBar") || config.getDefaultLocation().equals("BottomBar"))
            view.setId(barId(config.getDefaultLocation()));
        rootView.addView(view, layoutParams(config.getDefaultLocation()));
        synchronized (this) {
            shown.put(name, view);
        }
        // The animation starts only after the view is attached and recorded; with no registry, or
        // no animation for the pair, the view simply appears.
        IViewAnimation animation = animations == null ? null : animations.getAnimation(config.getDefaultAnimation(), config.getDefaultLocation());
        if (animation != null)
            animation.animate(view, null);
        for (IOverlayManagerListener l : listeners)
            l.onOverlayShown(name);
    }

    private void hide(String name) {
        final IOverlay overlay = overlays.get(name);
        final View view;
        // The view leaves shown under the lock before any animation, so overlayVisible turns false
        // at once and a second hide finds nothing to do.
        synchronized (this) {
            view = shown.remove(name);
        }
        if (overlay == null || view == null)
            return;
        // Detaching and releasing the view are put in a runnable so the reverse animation can run
        // them as its completion callback when it ends.
        Runnable remove = new Runnable() {
            @Override
            public void run() {
                rootView.removeView(view);
                overlay.destroyView(view);
            }
        };
        OverlayConfigBase config = overlay.getConfig();
        IViewAnimation animation = animations == null ? null : animations.getReverseAnimation(config.getDefaultAnimation(), config.getDefaultLocation());
        if (animation != null)
            animation.animate(view, remove);
        else
            remove.run();
        // Listeners hear onOverlayHidden as soon as the reverse animation starts, not when its
        // callback removes the view.
        for (IOverlayManagerListener l : listeners)
            l.onOverlayHidden(name);
    }

    private void destroy(String name) {
        // Hiding comes first, so the view is detached (or its reverse animation started) before
        // the overlay is disposed; an unknown name does nothing and notifies no one.
        hide(name);
        IOverlay overlay;
        synchronized (this) {
            overlay = overlays.remove(name);
        }
        if (overlay == null)
            return;
        overlay.dispose();
        for (IOverlayManagerListener l : listeners)
            l.onOverlayDestroyed(name);
    }

    // endregion

    /**
     * Top, Middle or Bottom and Left, Center or Right of the root; a "Bar" spans the width. The
     * menu ("TitleMenu") goes at the left below the title bar ("TopBar"), the chapters
     * ("TimelineChapters") at the left above the timeline bar ("BottomBar"), or at the top or
     * bottom while that bar is not shown.
     */
    private ViewGroup.LayoutParams layoutParams(String location) {
        // Locations containing "Bar" span the full width; every other location wraps its content
        // both ways.
        int width = location.contains("Bar") ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean menu = location.equals("TitleMenu");
        boolean chapters = location.equals("TimelineChapters");
        // Example: "TopRight" sets top and right, giving ALIGN_PARENT_TOP and ALIGN_PARENT_RIGHT
        // in a RelativeLayout or TOP|RIGHT gravity otherwise; a location matching no word, such as
        // "", is centred both ways.
        boolean top = location.startsWith("Top") || menu;
        boolean bottom = location.startsWith("Bottom") || chapters;
        boolean left = location.contains("Left") || menu || chapters;
        boolean right = location.contains("Right");
        if (rootView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            if (menu || chapters) {
                // alignWithParent makes the BELOW or ABOVE rule fall back to the parent's edge
                // when the referenced bar is not in the layout, which gives the top or bottom
                // placement while that bar is not shown.
                params.alignWithParent = true;
                params.addRule(menu ? RelativeLayout.BELOW : RelativeLayout.ABOVE, barId(menu ? "TopBar" : "BottomBar"));
            } else
                params.addRule(top ? RelativeLayout.ALIGN_PARENT_TOP : bottom ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.CENTER_VERTICAL);
            params.addRule(left ? RelativeLayout.ALIGN_PARENT_LEFT : right ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_HORIZONTAL);
            return params;
        }
        // For any other root the same flags become gravity; there the menu lands at the top left
        // and the chapters at the bottom left, with no reference to the bars.
        int gravity = (top ? Gravity.TOP : bottom ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL)
                | (left ? Gravity.LEFT : right ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        return new FrameLayout.LayoutParams(width, height, gravity);
    }

    /**
     * The id of the bar shown at the location, the same for each view shown there.
     */
    private synchronized int barId(String location) {
        Integer id = barIds.get(location);
        if (id == null) {
            id = View.generateViewId();
            barIds.put(location, id);
        }
        return id;
    }

    /**
     * Steps only accumulate here and nothing touches the manager until commit(); the step list is
     * not synchronized, so a transaction belongs to the thread that builds it.
     */
    private class Transaction implements IOverlayTransaction {
        private final List<Runnable> steps = new ArrayList<Runnable>();

        @Override
        public IOverlayTransaction create(final String overlayName, final OverlayConfigBase config) {
            steps.add(new Runnable() {
                @Override
                public void run() {
                    OverlayManager.this.create(overlayName, config);
                }
            });
            return this;
        }

        @Override
        public IOverlayTransaction show(final String overlayName) {
            steps.add(new Runnable() {
                @Override
                public void run() {
                    OverlayManager.this.show(overlayName);
                }
            });
            return this;
        }

        @Override
        public IOverlayTransaction hide(final String overlayName) {
            steps.add(new Runnable() {
                @Override
                public void run() {
                    OverlayManager.this.hide(overlayName);
                }
            });
            return this;
        }

        @Override
        public IOverlayTransaction destroy(final String overlayName) {
            steps.add(new Runnable() {
                @Override
                public void run() {
                    OverlayManager.this.destroy(overlayName);
                }
            });
            return this;
        }

        @Override
        public void commit() {
            // Steps are copied and cleared before scheduling, so the transaction can collect a new
            // batch and later additions do not join one already scheduled; e.g.
            // hide("a").show("b").commit() runs the hide, then the show, in one scheduled task.
            final List<Runnable> toRun = new ArrayList<Runnable>(steps);
            steps.clear();
            ImmediateThreadScheduler.mainInstance.schedule(new Runnable() {
                @Override
                public void run() {
                    for (Runnable step : toRun)
                        step.run();
                }
            });
        }
    }
}
