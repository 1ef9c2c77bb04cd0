// Stand-in for ContainerHolder of Google Tag Manager (not served by any registry): the holder of a
// loaded tag container, with the status of its load, released when no longer used.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Status;

public final class ContainerHolder {
    private final String containerId;
    private final Status status;
    private boolean released;

    ContainerHolder(String containerId, Status status) {
        this.containerId = containerId;
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public void release() {
        released = true;
    }

    @Override
    public String toString() {
        return "ContainerHolder[" + containerId + (released ? ", released" : "") + "]";
    }
}
