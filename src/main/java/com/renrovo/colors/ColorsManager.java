/*
 * Returns a new ColorsViewModel on each call; since that class compares by value, two calls over
 * unchanged settings give equal objects, though not the same one.
 */
package com.renrovo.colors;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.settings.ISettingsProvider;

/**
 * Gives the colour scheme of the settings (ColorsSettings) as a ColorsViewModel. The settings are
 * read at each call, so a scheme pushed after this manager was made is seen too.
 */
public class ColorsManager implements IColorsManager {
    @IInjector.Inject
    private ISettingsProvider settings;

    @Override
    public ColorsViewModel getColorViewModel() {
        return new ColorsViewModel(settings.pull(ColorsSettings.class));
    }
}
