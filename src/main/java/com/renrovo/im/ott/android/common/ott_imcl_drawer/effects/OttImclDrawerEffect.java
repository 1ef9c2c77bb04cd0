package com.renrovo.im.ott.android.common.ott_imcl_drawer.effects;

/**
 * Enum with all supported effects on background when drawer is open
 */
public enum OttImclDrawerEffect {

    /**
     * No effects are applied on background when the drawer is open
     */
    NONE,

    /**
     * Background blurs when the drawer is open
     */
    BLUR

}
