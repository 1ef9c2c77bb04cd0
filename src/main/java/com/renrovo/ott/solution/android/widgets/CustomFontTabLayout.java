/*
 * TabLayout that reads the customFont attribute once in its constructor, loads that typeface
 * through OttImclFontManager, and applies it to every TextView inside each tab view as the tab is
 * added. The one-argument constructor reads no attributes, so a layout created from code keeps the
 * default typeface.
 */
package com.renrovo.ott.solution.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.fontmanager.OttImclFontManager;
import com.renrovo.ott.solution.android.R;

/**
 * TabLayout whose tab titles use the asset font named by the customFont attribute. Without the
 * attribute, or when the font does not load, the tabs keep the default typeface.
 */
public class CustomFontTabLayout extends TabLayout {

    private Typeface mTypeface;

    public CustomFontTabLayout(Context context) {
        super(context);
    }

    public CustomFontTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFontTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TypedArray is recycled as soon as its one string has been read, before any font is
        // loaded.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTabLayout);
        String customFont = a.getString(R.styleable.CustomFontTabLayout_customFont);
        a.recycle();
        if (customFont != null) {
            mTypeface = OttImclFontManager.getInstance().getFont(context, customFont);
        }
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        if (mTypeface != null) {
            // The first child is the strip that holds one view per tab, in tab order.
            ViewGroup tabStrip = (ViewGroup) getChildAt(0);
            // The strip child at the insertion position is the view just created for this tab, so
            // only the new tab is styled; earlier tabs were styled when they were added.
            applyTypeface(tabStrip.getChildAt(position));
        }
    }

    private void applyTypeface(View view) {
        // The recursion reaches TextViews at any depth and leaves every other kind of view, such
        // as an icon, alone.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(mTypeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i));
            }
        }
    }
}
