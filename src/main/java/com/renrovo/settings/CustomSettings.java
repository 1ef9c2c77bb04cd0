/*
 * Plain holder for the host app's ten custom values, each starting empty rather than null until
 * set.
 */
package com.renrovo.settings;

/**
 * The ten custom strings the host app passes to the player.
 */
public class CustomSettings
{
    public String CS1 = "";
    public String CS2 = "";
    public String CS3 = "";
    public String CS4 = "";
    public String CS5 = "";
    public String CS6 = "";
    public String CS7 = "";
    public String CS8 = "";
    public String CS9 = "";
    public String CS10 = "";
}
