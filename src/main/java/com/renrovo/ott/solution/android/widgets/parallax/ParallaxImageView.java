/*
 * Image view scaled up to 1.2 around its centre, which ParallaxRecyclerView shifts up or down on
 * each scroll and which can animate a further zoom to 1.32. Its only state is its scale, its
 * translation and the running animator. Each zoom-related public method cancels that animator
 * first, so two zooms never run at once.
 */
package com.renrovo.ott.solution.android.widgets.parallax;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Image drawn a little larger than its cell, so that it can move against the scroll (parallax)
 * and zoom in once. The parent clips what overflows.
 */
public class ParallaxImageView extends ImageView {

    /** Scale that leaves room for the parallax shift. */
    private static final float PARALLAX_SCALE = 1.2f;
    /** Extra scale reached by the zoom. */
    private static final float ZOOM_FACTOR = 1.1f;
    /**
     * Milliseconds the zoom animation runs.
     */
    private static final long ZOOM_DURATION = 1500;

    private AnimatorSet mZoomAnimator;

    public ParallaxImageView(Context context) {
        super(context);
        init();
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParallaxImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
        setScale(PARALLAX_SCALE);
    }

    /**
     * Moves the image against its cell's distance from the middle of the screen: a cell at the top
     * shows the lower part of the image, a cell at the bottom the upper part.
     */
    public void doTranslate() {
        View parent = (View) getParent();
        // Without a parent, or before layout, there is no position to measure, so the image stays
        // where it is.
        if (parent == null || getHeight() == 0) {
            return;
        }
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        float screenCenter = getResources().getDisplayMetrics().heightPixels / 2f;
        float viewCenter = location[1] + getTop() + getHeight() / 2f;
        // Worked case: a screen height of 2000 puts the middle at 1000, and a cell centred at 500
        // gives an offset of -0.5. With a height of 400 at scale 1.2 the limit is 400 * 0.2 / 2 =
        // 40, so the translation is +20.
        float offset = (viewCenter - screenCenter) / screenCenter;
        // The clamp keeps the shift within the margin that the extra scale adds, so an edge of the
        // scaled image never enters the cell.
        offset = Math.max(-1f, Math.min(1f, offset));
        float maxShift = getHeight() * (getScaleY() - 1f) / 2f;
        setTranslationY(-offset * maxShift);
    }

    /**
     * Zooms in once, from the parallax scale to the zoomed scale.
     */
    public void zoomImage() {
        cancelZoom();
        float to = PARALLAX_SCALE * ZOOM_FACTOR;
        mZoomAnimator = new AnimatorSet();
        // The zoom starts from the current scale, so a zoom stopped by cancelZoom resumes from
        // where it stopped instead of jumping back.
        mZoomAnimator.playTogether(ObjectAnimator.ofFloat(this, "scaleX", getScaleX(), to),
                ObjectAnimator.ofFloat(this, "scaleY", getScaleY(), to));
        mZoomAnimator.setDuration(ZOOM_DURATION);
        mZoomAnimator.start();
    }

    /**
     * Shows the end of the zoom at once, for an image that was zoomed before.
     */
    public void setAlreadyZoomed() {
        cancelZoom();
        setScale(PARALLAX_SCALE * ZOOM_FACTOR);
    }

    /**
     * Back to the unzoomed, unshifted state for a view that shows another item.
     */
    public void reuse() {
        cancelZoom();
        setScale(PARALLAX_SCALE);
        setTranslationY(0);
        doTranslate();
    }

    private void cancelZoom() {
        if (mZoomAnimator != null) {
            mZoomAnimator.cancel();
            mZoomAnimator = null;
        }
    }

    private void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
