/*
 * Has no fields; its only constructor takes no arguments.
 */
package com.renrovo.tokenisation.token;

/**
 * Config of the protection of the stream address; its values come from the settings.
 */
public class ModuleProtectionConfig {
    public ModuleProtectionConfig() {
    }
}
