/*
 * RecyclerView that registers its own scroll listener and, on every scroll step, calls doTranslate
 * on the background image of each attached child whose holder is a ParallaxViewHolder.
 */
package com.renrovo.ott.solution.android.widgets.parallax;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that moves the background image of each visible parallax cell as it scrolls.
 */
public class ParallaxRecyclerView extends RecyclerView {

    /**
     * Both shorter constructors chain to the three-argument one, so the listener is always
     * registered.
     */
    public ParallaxRecyclerView(Context context) {
        this(context, null);
    }

    public ParallaxRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParallaxRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                translateParallaxImages();
            }
        });
    }

    private void translateParallaxImages() {
        // Only the children attached now are visited; holders of other types, and parallax holders
        // whose layout has no such image, are skipped.
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof ParallaxViewHolder && ((ParallaxViewHolder) holder).getBackgroundImage() != null) {
                ((ParallaxViewHolder) holder).getBackgroundImage().doTranslate();
            }
        }
    }
}
