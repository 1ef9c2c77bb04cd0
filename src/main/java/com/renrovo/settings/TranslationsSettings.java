/*
 * Plain holder of one address template, resolved by whoever reads it.
 */
package com.renrovo.settings;

/**
 * Where the player's translations come from: the address from the settings file (section
 * "translations", parameter "translationsPath"), which may hold path tokens such as {p.Platform}.
 * "" when the settings file names none.
 */
public class TranslationsSettings
{
    public String url = "";
}
