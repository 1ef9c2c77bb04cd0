/*
 * Holds the framework name and version passed to the Conviva metadata interface. Both are fixed at
 * construction and returned unchanged. Swapping the constructor arguments would report the name as
 * the version.
 */
package com.renrovo.diva.conviva;

import com.conviva.api.system.IMetadataInterface;

/**
 * The player framework's name and version, as the media tracking reports them. Parameters come
 * as version, then name.
 */
public class DivaMetadataInterface implements IMetadataInterface {
    private final String frameworkVersion;
    private final String frameworkName;

    public DivaMetadataInterface(String frameworkVersion, String frameworkName) {
        this.frameworkVersion = frameworkVersion;
        this.frameworkName = frameworkName;
    }

    @Override
    public String getFrameworkName() {
        return frameworkName;
    }

    @Override
    public String getFrameworkVersion() {
        return frameworkVersion;
    }
}
