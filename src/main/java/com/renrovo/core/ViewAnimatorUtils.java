/*
 * Builds the fixed set of shared, stateless IViewAnimation objects from two factories, fade and
 * scroll. Each animation first cancels any property animation running on the view and sets its
 * start state directly. It then passes the animator to run, which applies the common duration and
 * calls onEnd only once. Scroll distances come from the view's size at the moment animate is
 * called.
 */
package com.renrovo.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.renrovo.core.interfaces.IViewAnimation;

/**
 * The overlay animations. "In" animations bring a view into place (from transparent, or from
 * beyond the named edge); "Out" animations take it away (to transparent, or beyond the named
 * edge). A view not laid out yet is moved by the screen's width or height.
 */
public final class ViewAnimatorUtils {
    /**
     * Every fade and scroll lasts this long.
     */
    private static final long DURATION_MILLIS = 300;

    private ViewAnimatorUtils() {
    }

    /**
     * LEFT and TOP move in the negative direction; RIGHT and BOTTOM move in the positive
     * direction.
     */
    private enum Edge {LEFT, RIGHT, TOP, BOTTOM}

    public static final class Animations {
        private Animations() {
        }

        /**
         * Changes nothing and ends at once.
         */
        public static final IViewAnimation empty = new IViewAnimation() {
            @Override
            public void animate(View view, Runnable onEnd) {
                if (onEnd != null)
                    onEnd.run();
            }
        };

        /**
         * Created once when the class loads and shared by every caller.
         */
        public static final IViewAnimation fadeIn = fade(0f, 1f);
        public static final IViewAnimation fadeOut = fade(1f, 0f);
        public static final IViewAnimation scrollLeftIn = scroll(Edge.LEFT, true);
        public static final IViewAnimation scrollLeftOut = scroll(Edge.LEFT, false);
        public static final IViewAnimation scrollRightIn = scroll(Edge.RIGHT, true);
        public static final IViewAnimation scrollRightOut = scroll(Edge.RIGHT, false);
        public static final IViewAnimation scrollTopIn = scroll(Edge.TOP, true);
        public static final IViewAnimation scrollTopOut = scroll(Edge.TOP, false);
        public static final IViewAnimation scrollBottomIn = scroll(Edge.BOTTOM, true);
        public static final IViewAnimation scrollBottomOut = scroll(Edge.BOTTOM, false);
    }

    private static IViewAnimation fade(final float from, final float to) {
        return new IViewAnimation() {
            @Override
            public void animate(View view, Runnable onEnd) {
                // Cancelling stops an earlier fade or scroll; that earlier call's onEnd may run at
                // this point.
                view.animate().cancel();
                // The fade always starts from the given alpha, whatever the view's current alpha
                // is.
                view.setAlpha(from);
                run(view.animate().alpha(to), onEnd);
            }
        };
    }

    private static IViewAnimation scroll(final Edge edge, final boolean in) {
        return new IViewAnimation() {
            @Override
            public void animate(View view, Runnable onEnd) {
                view.animate().cancel();
                // A view left faded out becomes visible again before it scrolls.
                view.setAlpha(1f);
                boolean horizontal = edge == Edge.LEFT || edge == Edge.RIGHT;
                float size = horizontal ? width(view) : height(view);
                // For example, RIGHT in a 400 px wide view moves from 400 to 0, while LEFT out
                // moves from 0 to -400.
                float away = (edge == Edge.LEFT || edge == Edge.TOP) ? -size : size;
                float from = in ? away : 0f;
                float to = in ? 0f : away;
                if (horizontal) {
                    // The other axis is reset so that an earlier scroll along it does not leave
                    // the view offset.
                    view.setTranslationY(0f);
                    view.setTranslationX(from);
                    run(view.animate().translationX(to), onEnd);
                } else {
                    view.setTranslationX(0f);
                    view.setTranslationY(from);
                    run(view.animate().translationY(to), onEnd);
                }
            }
        };
    }

    private static void run(ViewPropertyAnimator animator, final Runnable onEnd) {
        // setListener replaces any listener left on the view's shared animator, so each call sets
        // its own. The done flag limits the end callback to a single call.
        animator.setDuration(DURATION_MILLIS).setListener(new AnimatorListenerAdapter() {
            private boolean done;

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled animation also ends; the caller is told once.
                if (!done) {
                    done = true;
                    if (onEnd != null)
                        onEnd.run();
                }
            }
        }).start();
    }

    private static float width(View view) {
        // A view with no measured width yet uses the display width, so it still starts or ends
        // fully off screen.
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private static float height(View view) {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }
}
