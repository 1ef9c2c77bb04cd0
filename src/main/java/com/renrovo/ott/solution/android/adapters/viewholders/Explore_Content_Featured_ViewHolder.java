/*
 * Displays a featured explore tile with a title and a competition logo. The tile size is worked
 * out once from the screen width: two square tiles per row on phones, or four half-height tiles on
 * tablets. render applies the stored size to the image container before loading the logo. A tap on
 * the selector reports both the position and the item to the listener.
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

public class Explore_Content_Featured_ViewHolder extends BaseViewHolder {

    @BindView(R.id.explore_title_txt)
    OttImclTextView explore_title_txt;
    @BindView(R.id.containerimage)
    RelativeLayout mImageContainer;
    @BindView(R.id.competition_explore_img)
    ImageView competition_explore_img;

    /**
     * Pixel size of the image container, computed once in the constructor and reused by each
     * render.
     */
    private int mContainerW;
    private int mContainerH;

    private boolean mIsTablet = false;

    public Explore_Content_Featured_ViewHolder(
            ImageUtils imageUtils,
            View itemView,
            ItemAdapterListener listener,
            GenericItemAdapter genericItemAdapter) {
        super(imageUtils, itemView, listener, genericItemAdapter);
        final int screnW = OttImclUiUtility.getScreenWidth(mContext);

        // Phones use two columns with a spacer on each side and between them, hence three spacers.
        int numberOfColumns = 2;
        int numberOfSpaceers = 3;

        mIsTablet = mContext.getResources().getBoolean(R.bool.isTablet);
        if (mIsTablet) {
            numberOfColumns = 4;
            numberOfSpaceers = 5;
        }

        // The width is the screen minus all spacers, divided by the column count, truncated by
        // integer division. With a 1080 px phone screen and 16 px spacers: (1080 - 48) / 2 = 516,
        // so 516 by 516. With a 1920 px tablet: (1920 - 80) / 4 = 460 wide and 230 high.
        mContainerW = (screnW - mContext.getResources().getDimensionPixelSize(R.dimen.decorator_item_horizontal) * numberOfSpaceers) / numberOfColumns;
        if (mIsTablet)
            mContainerH = mContainerW / 2;
        else
            mContainerH = mContainerW;
    }

    @Override
    public void render(int position, Item item) {
        super.render(position, item);

        explore_title_txt.setText(item.title);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImageContainer.getLayoutParams();
        lp.width = mContainerW;
        lp.height = mContainerH;
        mImageContainer.setLayoutParams(lp);

        // On tablets the logo is a square the height of the container, 230 by 230 in the example
        // above, so it does not stretch across the wider container.
        if (mIsTablet) {
            RelativeLayout.LayoutParams lpIv = (RelativeLayout.LayoutParams) competition_explore_img.getLayoutParams();
            lpIv.width = mContainerH;
            lpIv.height = mContainerH;
            competition_explore_img.setLayoutParams(lpIv);
        }

        mImageUtils.loadImage(competition_explore_img, item.images, "d3:data:images:logos:competition");
    }

    @OnClick(R.id.selector)
    void onItemClick() {
        // The listener receives two calls per tap, first with the position and then with the item;
        // a null listener makes the tap do nothing.
        if (mListener != null) {
            mListener.onItemClick(position);
            mListener.onItemClick(item);
        }
    }
}
