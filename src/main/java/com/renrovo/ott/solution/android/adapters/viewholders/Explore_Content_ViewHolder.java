/*
 * Displays a regular explore tile with a title and a competition logo in a square container. The
 * container side is computed once from the screen width: three columns on phones or eight on
 * tablets. render then applies it to each item, so every tile in a row has the same size. A tap on
 * the selector reports both position and item to the listener.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclUiUtility;
import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.widgets.OttImclTextView;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.utils.ImageUtils;

public class Explore_Content_ViewHolder extends BaseViewHolder {

    @BindView(R.id.explore_title_txt)
    OttImclTextView explore_title_txt;
    @BindView(R.id.containerimage)
    RelativeLayout mImageContainer;
    @BindView(R.id.competition_explore_img)
    ImageView competition_explore_img;

    /**
     * Side length in pixels of the square container, used for both width and height in render.
     */
    private int mContainerW;

    public Explore_Content_ViewHolder(
            ImageUtils imageUtils,
            View itemView,
            ItemAdapterListener listener,
            GenericItemAdapter genericItemAdapter) {
        super(imageUtils, itemView, listener, genericItemAdapter);
        final int screnW = OttImclUiUtility.getScreenWidth(mContext);

        // Spacers are always one more than columns, covering both edges and each gap between
        // tiles.
        int numberOfColumns = 3;
        int numberOfSpaceers = 4;

        final boolean isTablet = mContext.getResources().getBoolean(R.bool.isTablet);
        if (isTablet) {
            numberOfColumns = 8;
            numberOfSpaceers = 9;
        }

        // For example, a 1080 px phone with 16 px spacers gives (1080 - 64) / 3 = 338, since
        // integer division drops the remainder. A 1920 px tablet gives (1920 - 144) / 8 = 222.
        mContainerW = (screnW - mContext.getResources().getDimensionPixelSize(R.dimen.decorator_item_horizontal) * numberOfSpaceers) / numberOfColumns;
    }

    @Override
    public void render(int position, Item item) {
        super.render(position, item);

        explore_title_txt.setText(item.title);

        // The cast requires the container's parent to be a RelativeLayout; the size is reapplied
        // on every render, which also resets any size a recycled view had.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImageContainer.getLayoutParams();
        lp.width = mContainerW;
        lp.height = mContainerW;
        mImageContainer.setLayoutParams(lp);

        mImageUtils.loadImage(competition_explore_img, item.images, "d3:data:images:logos:competition");
    }

    @OnClick(R.id.selector)
    void onItemClick() {
        // Without a listener, taps are ignored; otherwise the position and then the item are
        // reported.
        if (mListener != null) {
            mListener.onItemClick(position);
            mListener.onItemClick(item);
        }
    }
}
