// Stand-in for SystemInterface of the Conviva SDK (not served by any registry): the platform
// services (time, timers, HTTP, storage, metadata, logging, graphics) the SDK runs on. The SDK
// itself is outside this build, so this only holds them.
package com.conviva.api.system;

import com.conviva.platforms.android.AndroidGraphicalInterface;
import com.conviva.platforms.android.AndroidHttpInterface;
import com.conviva.platforms.android.AndroidLoggingInterface;
import com.conviva.platforms.android.AndroidStorageInterface;
import com.conviva.platforms.android.AndroidTimeInterface;
import com.conviva.platforms.android.AndroidTimerInterface;

public class SystemInterface {
    private final IMetadataInterface metadata;

    public SystemInterface(AndroidTimeInterface time, AndroidTimerInterface timer, AndroidHttpInterface http,
                           AndroidStorageInterface storage, IMetadataInterface metadata, AndroidLoggingInterface logging,
                           AndroidGraphicalInterface graphical) {
        // Only the metadata is kept and the other services are dropped, while the Conviva SDK
        // calls them.
        this.metadata = metadata;
    }

    @Override
    public String toString() {
        return "SystemInterface[" + metadata.getFrameworkName() + " " + metadata.getFrameworkVersion() + "]";
    }
}
