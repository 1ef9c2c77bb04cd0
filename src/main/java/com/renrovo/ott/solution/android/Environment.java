/*
 * Holds backend base URLs, SDK configuration keys, a picture directory name and two feature
 * switches; as static final primitives and strings they are compile-time constants.
 */
package com.renrovo.ott.solution.android;

public class Environment {


    public static final String BASE_URL_PROD = "https://a.b.c";
    public static final String BASE_URL_DEV = "https://a.b.c";
    public static final String DIVA_CONFIGURATION_KEY = "YOUR_DIVA_CONFIGURATION_KEY";
    public static final String PICTURE_DIR = "FoxPictures";
    public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

    public static final boolean IS_ONBORDING_ENABLED = true;

    public static final boolean IS_ACCOUNT_ENABLED = true;
}
