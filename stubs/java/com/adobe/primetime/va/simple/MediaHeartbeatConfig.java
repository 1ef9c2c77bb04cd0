/*
 * Stand-in for the Adobe Primetime video heartbeat SDK's com.adobe.primetime.va.simple.MediaHeartbeatConfig (the
 * SDK is not served by any registry): the settings the heartbeat tracker fills in.
 */
package com.adobe.primetime.va.simple;

public class MediaHeartbeatConfig {

    public String channel;
    public String trackingServer;
    public String playerName;
    public Boolean ssl;
    public Boolean debugLogging;

    @Override
    public String toString() {
        return "channel=" + channel + ", trackingServer=" + trackingServer + ", playerName=" + playerName
                + ", ssl=" + ssl + ", debugLogging=" + debugLogging;
    }
}
