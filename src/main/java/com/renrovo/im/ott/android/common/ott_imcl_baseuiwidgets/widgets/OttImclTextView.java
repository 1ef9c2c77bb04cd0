/*
 * A text view that takes its typeface from an asset font path. The customFont XML attribute is
 * read during inflation, and setCustomFont(Context, String) can change the font later. Typefaces
 * come from the shared OttImclFontManager, which reuses any asset it has already loaded.
 */
package com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;

import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.R;
import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.fontmanager.OttImclFontManager;

public class OttImclTextView extends AppCompatTextView {

    private final static String TAG = "OttImclTextView";
    /**
     * Only the one- and two-argument constructors set this; the three-argument constructor leaves
     * it null.
     */
    private Context mContext = null;

    public OttImclTextView(Context context) {
        super(context);
        mContext = context;
    }

    public OttImclTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
        mContext = context;
    }

    public OttImclTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context ctx, AttributeSet attrs) {
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.OttImclTextView);
        // This is null when customFont is absent from the XML, and the null is still passed on to
        // the font lookup.
        String customFont = a.getString(R.styleable.OttImclTextView_customFont);
        setCustomFont(ctx, customFont);
        a.recycle();
    }

    /**
     * Returns true once the typeface is applied; if the lookup fails, the current typeface stays
     * and false is returned.
     */
    public boolean setCustomFont(Context ctx, String asset) {
        Typeface tf = OttImclFontManager.getInstance().getFont(ctx, asset);
        if (null != tf)
        {
            setTypeface(tf);
            return true;
        } else {
            Log.e(TAG, "!! TextView with text: " + getText().toString());
            return false;
        }
    }
}
