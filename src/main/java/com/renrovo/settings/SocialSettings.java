/*
 * Plain holder for social sharing: the master switch, a switch per share button and the vocabulary
 * key of each button's message.
 */
package com.renrovo.settings;

public class SocialSettings
{
    public boolean socialEnabled = false;
    public boolean buttonTwitterEnable = false;
    public boolean buttonFacebookEnable = false;
    public String messageWordTagTwitter = "";
    public String messageWordTagFacebook = "";
}
