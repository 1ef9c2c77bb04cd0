/*
 * ViewPager that drops swipes while paging is disabled: both touch hooks return false without
 * calling ViewPager, so touches reach the pages and setCurrentItem still changes the page.
 */
package com.renrovo.ott.solution.android.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off; pages can still be changed from code.
 */
public class CustomViewPager extends ViewPager {

    /**
     * Starts as true, so the pager behaves like a plain ViewPager until setPagingEnabled(false) is
     * called.
     */
    private boolean mPagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mPagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mPagingEnabled && super.onTouchEvent(event);
    }
}
