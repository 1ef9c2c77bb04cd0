/*
 * Stand-in for SuperSLiM's LayoutManager. Every section the app builds has one column and no
 * sticky header, so the sections are laid out one under the other as a plain vertical list.
 */
package com.tonicartos.superslim;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * SuperSLiM's extends RecyclerView.LayoutManager, not LinearLayoutManager.
 */
public class LayoutManager extends LinearLayoutManager {

    public LayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
