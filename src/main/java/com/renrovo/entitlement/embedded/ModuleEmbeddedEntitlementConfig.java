/*
 * Declares no fields and no behaviour, only a public no-argument constructor for creating
 * instances.
 */
package com.renrovo.entitlement.embedded;

/**
 * Config of the embedded entitlement module; its values come from EmbeddedEntitlementSettings.
 */
public class ModuleEmbeddedEntitlementConfig {
    public ModuleEmbeddedEntitlementConfig() {
    }
}
