/*
 * Every call returns an EmbeddedEntitlementResult. ModuleEmbeddedEntitlement reads success,
 * contentUrl and heartBeatTime from open, and checks tokenFail before success on token.
 */
package com.renrovo.entitlement.embedded;

import com.renrovo.commons.interactive.VideoData;

/**
 * The signed calls of the embedded entitlement service for one video and user: open before the
 * video plays, token to have its address processed, heartbeat while it plays, close when it ends.
 */
public interface IEmbeddedEntitlementRequestManager {

    EmbeddedEntitlementResult open(VideoData video, String user);

    EmbeddedEntitlementResult close(VideoData video, String user);

    EmbeddedEntitlementResult heartbeat(VideoData video, String user);

    EmbeddedEntitlementResult token(VideoData video, String user);
}
