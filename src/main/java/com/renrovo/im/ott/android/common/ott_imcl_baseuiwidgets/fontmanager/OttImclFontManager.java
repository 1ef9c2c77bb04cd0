package com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.fontmanager;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * FontManager is a singleton class that its job is to hold a list of all fonts in the application :)
 */

public class OttImclFontManager {

    private final static String TAG = "OttImclFontManager";
    private static OttImclFontManager instance;

    // HashMap for keeping track of fonts in the application.
    private Map<String, Typeface> fonts = new HashMap<>();

    private OttImclFontManager()
    {
    }

    /**
     * Method responsible for providing an instance of FontManager singleton class.
     * @return instance of FontManager singleton class
     */
    public static OttImclFontManager getInstance()
    {
        if (null == instance)
        {
            instance = new OttImclFontManager();
        }
        return instance;
    }

    /**
     * Try to get a typeface from assets based on the asset.
     * @param context the context
     * @param asset the asset
     * @return the typeface or null
     */
    public Typeface getFont(Context context, String asset)
    {
        Typeface typeface = null;

        // Fonts are cached by asset path, so each asset is loaded from the assets folder once and
        // later calls get the same Typeface.
        if (fonts.containsKey(asset))
        {
            typeface = fonts.get(asset);
        }
        else
        {
            try
            {
                typeface = Typeface.createFromAsset(context.getAssets(), asset);
                // Only loads that succeed are stored, so a missing asset is tried and logged again
                // on every call.
                fonts.put(asset, typeface);
            }
            catch (Exception e)
            {
                Log.e(TAG, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                Log.e(TAG, "!!                          FONT ALERT                                   !!");
                Log.e(TAG, "!!                                                                       !!");
                Log.e(TAG, "!! Could not get typeface for asset: " + asset);
                Log.e(TAG, "!!                                                                       !!");
                Log.e(TAG, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            }
        }

        // Null when the asset could not be loaded; callers must check before use.
        return typeface;
    }
}
