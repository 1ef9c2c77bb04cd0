// Stand-in for ContainerHolder of Google Tag Manager (not served by any registry): the holder of a
// loaded tag container, with the status of its load, released when no longer used.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Status;

public final class ContainerHolder {
    private final Status status;

    ContainerHolder(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Does nothing here; Tag Manager frees the container.
     */
    public void release() {
    }
}
