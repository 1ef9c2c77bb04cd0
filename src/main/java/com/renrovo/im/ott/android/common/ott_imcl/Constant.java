package com.renrovo.im.ott.android.common.ott_imcl;

/**
 * Classe con costanti utilizzate nelle implementazioni di
 * librerie OTT
 */
public class Constant {

    /**
     * Tag di debug
     */
    public static final String TAG = "OTT_IMCL_LIB";
}
