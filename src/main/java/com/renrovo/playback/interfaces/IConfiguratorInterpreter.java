/*
 * Declares the one step each settings interpreter implements: reading its part of the shared
 * Configuration.
 */
package com.renrovo.playback.interfaces;

import com.renrovo.playback.bootstrap.Configuration;

/**
 * Turns a part of the settings file (the Configuration) into typed settings.
 */
public interface IConfiguratorInterpreter {
    void settingsInterpreter(Configuration configuration);
}
