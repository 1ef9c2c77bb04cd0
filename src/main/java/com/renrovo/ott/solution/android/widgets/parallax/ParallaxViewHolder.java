/*
 * Base holder that finds its cell's ParallaxImageView by the id a subclass supplies, and keeps a
 * zoom flag that the adapter can switch on.
 */
package com.renrovo.ott.solution.android.widgets.parallax;

import android.view.View;

import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.utils.ImageUtils;

/**
 * Holder of a cell with a parallax background image; ParallaxRecyclerView moves that image as the
 * list scrolls, and the adapter turns the zoom on.
 */
public abstract class ParallaxViewHolder extends BaseViewHolder {

    private final ParallaxImageView mBackgroundImage;
    /**
     * Starts as false; enableZoomAnimation is its only setter, and nothing in this class clears
     * it.
     */
    private boolean mZoomAnimationEnabled = false;

    public ParallaxViewHolder(ImageUtils imageUtils, View itemView, ItemAdapterListener listener, GenericItemAdapter adapter) {
        super(imageUtils, itemView, listener, adapter);
        // getParallaxImageId runs here, inside the superclass constructor and before any subclass
        // field is set, so it must not depend on subclass state. An id missing from the layout
        // leaves the image null.
        mBackgroundImage = (ParallaxImageView) itemView.findViewById(getParallaxImageId());
    }

    /**
     * Id of the ParallaxImageView in the cell's layout.
     */
    public abstract int getParallaxImageId();

    public ParallaxImageView getBackgroundImage() {
        return mBackgroundImage;
    }

    public boolean isZoomAnimationEnabled() {
        return mZoomAnimationEnabled;
    }

    public void enableZoomAnimation() {
        mZoomAnimationEnabled = true;
    }
}
