/*
 * Holds advertising settings as public mutable fields with defaults; time values are
 * colon-separated strings, two parts in most defaults and three in the preload time.
 */
package com.renrovo.settings;

public class AdvertisingSettings
{
    public String adTemplatePath = "";
    public String midrollAdSafeTime = "00:00";
    public String midrollValidity = "00:10";
    public String midrollCollectionName = "Midrolls";
    public boolean vastRequestOverride = false;
    public boolean showLoadingInformation = false;
    public String midrollPreloadTime = "00:00:05";
    public String headerLogoUrl = "";
    public String headerLogoClick = "";
    public boolean isBackButton = true;
}
