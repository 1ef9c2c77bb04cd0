/*
 * Plain holder of the wizard's page, its cookie and its two switches, all off or empty by default.
 */
package com.renrovo.settings;

/**
 * Discovery wizard: enabled by its page URL; shown automatically when a cookie name is given.
 */
public class WizardSettings
{
    public String cookieName = "";
    public String url = "";
    public boolean enabled = false;
    public boolean automaticEnabled = false;
}
