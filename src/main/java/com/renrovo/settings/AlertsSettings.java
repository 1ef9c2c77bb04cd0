/*
 * Plain holder whose defaults leave alerts off, with the scope left as a placeholder for the
 * composer.
 */
package com.renrovo.settings;

/**
 * Live alerts in the player (section "alerts" of the settings file): the push collection they
 * arrive in and its scope (a template with braced placeholders, resolved by the path composer).
 */
public class AlertsSettings
{
    public boolean enabled = false;
    public String collectionName = "Alerts";
    public String scopeName = "{d.Culture}";
}
