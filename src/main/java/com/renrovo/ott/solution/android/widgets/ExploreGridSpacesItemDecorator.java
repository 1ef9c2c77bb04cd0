/*
 * Computes per-item spacing for a RecyclerView whose items split into a leading group and a
 * content group. calculatePositionFirstContentItem sets where the content group starts.
 * getItemOffsets then spaces each item by its column within its group: full spacing on the row
 * edges, half spacing on each inner side so neighbours add up to one gap, and a bottom gap under
 * every row. Until the start is set it stays 0, and every item is treated as content.
 */
package com.renrovo.ott.solution.android.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.data.models.content.Item;

import java.util.List;

public class ExploreGridSpacesItemDecorator extends RecyclerView.ItemDecoration {

    private ViewItemProvider mViewItemProvider;
    /**
     * Adapter position of the first content item; positions below it use the leading-group column
     * layout.
     */
    private int mContentItemStartIndex = 0;
    private int spaceHorizontal;
    private int spaceVertical ;
    private boolean isTablet=false;

    /**
     * horizontal and vertical are written straight into the offset Rect, so they are pixel values.
     */
    public ExploreGridSpacesItemDecorator(ViewItemProvider viewItemProvider,int horizontal, int vertical,boolean isTablet) {
        mViewItemProvider = viewItemProvider;
        this.spaceHorizontal = horizontal;
        this.spaceVertical = vertical;
        this.isTablet = isTablet;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemPosition = parent.getChildLayoutPosition(view);
        GenericItemAdapter adapter = (GenericItemAdapter) parent.getAdapter();
        int left = 0;
        int right = 0;
        int bottom = 0;
        int top = 0;

        if (isTablet){
            // Tablet content rows have 8 columns. E.g. with spaceHorizontal 20 and content
            // starting at 5, position 13 is realPosition 8, column 0, and gets left 20, right 10.
            if(itemPosition >= mContentItemStartIndex) {
                       int realPosition = itemPosition - mContentItemStartIndex;
                       switch (realPosition % 8) {
                           case 0:
                               left = spaceHorizontal;
                               right = spaceHorizontal / 2;
                               break;
                           case 1:
                           case 2:
                           case 3:
                           case 4:
                           case 5:
                           case 6:
                               left = spaceHorizontal / 2;
                               right = spaceHorizontal / 2;
                               break;
                           case 7:
                               left = spaceHorizontal / 2;
                               right = spaceHorizontal ;
                               break;
                       }
                    bottom = spaceVertical;
             }
            else if (itemPosition > 0) {
                       int realPosition = itemPosition - 1;
                       switch (realPosition % 4) {
                           case 0:
                               left = spaceHorizontal  ;
                               right = spaceHorizontal / 2 ;
                               break;
                           case 1:
                           case 2:
                               left = spaceHorizontal / 2 ;
                               right = spaceHorizontal / 2 ;
                               break;
                           case 3:
                               left = spaceHorizontal / 2 ;
                               right = spaceHorizontal ;
                               break;
                       }
                    bottom = spaceVertical;
             }
        } else {

            // Phone content rows have 3 columns. With spaceHorizontal 15, integer division gives
            // 15|7, 7|7 and 7|15, so the inner gaps are 14, not 15.
            if (itemPosition >= mContentItemStartIndex) {
                int realPosition = itemPosition - mContentItemStartIndex;
                switch (realPosition % 3) {
                    case 0:
                        left = spaceHorizontal;
                        right = spaceHorizontal / 2;

                        break;
                    case 1:
                        left = spaceHorizontal / 2;
                        right = spaceHorizontal / 2;
                        break;
                    case 2:
                        left = spaceHorizontal / 2;
                        right = spaceHorizontal;
                        break;
                }

                bottom = spaceVertical;
                // the first row of content items also gets a top margin
                if (itemPosition >= mContentItemStartIndex && itemPosition <= mContentItemStartIndex + 2) {
                    top = spaceVertical;
                }

            } else if (itemPosition > 0) {
                // Phone leading items pair up in 2 columns counted from position 1, and only
                // content rows receive a top margin.
                int realPosition = itemPosition - 1;
                switch (realPosition % 2) {
                    case 0:
                        left = spaceHorizontal;
                        right = spaceHorizontal / 2;
                        break;
                    case 1:
                        left = spaceHorizontal / 2;
                        right = spaceHorizontal;
                        break;
                }

                bottom = spaceVertical;

            }
        }
        // All four sides are assigned, so an item that matches no branch ends with zero on every
        // side.
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;
        outRect.top = top;
    }

    /**
     * Stores the index of the first item whose layout resolves to view_explore_content and stops
     * there. If none matches, the previous index is kept (0 on a new decorator). Pass the same
     * list the adapter shows, and call again when it changes, since every offset depends on this
     * index.
     */
    public void calculatePositionFirstContentItem(List<Item> exploreItems){
        for (int i=0;i<exploreItems.size();i++){
            Item item = exploreItems.get(i);
            if ( mViewItemProvider.getLayoutIdForItem(item) == R.layout.view_explore_content ){
                mContentItemStartIndex = i;
                break;
            }
        }
    }


}
