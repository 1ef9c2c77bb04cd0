/*
 * Stand-in for SuperSLiM's GridSLM (the section layout for grids), with only what the live
 * schedule adapter calls: the layout id and the per-row layout params, whose section (its first
 * position), layout and column count go unused: the LayoutManager beside it lays the rows out as
 * one list.
 */
package com.tonicartos.superslim;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class GridSLM {

    public static final int ID = 2;

    public static class LayoutParams extends RecyclerView.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** New params with the width, height and margins of the given ones. */
        public static LayoutParams from(ViewGroup.LayoutParams source) {
            if (source == null) {
                return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (source instanceof ViewGroup.MarginLayoutParams) {
                return new LayoutParams((ViewGroup.MarginLayoutParams) source);
            }
            return new LayoutParams(source);
        }

        public void setNumColumns(int numColumns) {
        }

        public void setSlm(int slm) {
        }

        public void setFirstPosition(int firstPosition) {
        }
    }
}
