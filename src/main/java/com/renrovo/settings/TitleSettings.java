/*
 * Plain holder of the logo images location, empty by default.
 */
package com.renrovo.settings;

public class TitleSettings
{
    public String logoImagesUrl = "";
}
