package com.renrovo.im.ott.android.common.trackingmanager;

import java.util.Map;

/**
 * Provider for common extra parameters that can be sent with current tracking
 */
public interface TrackingManagerParamProvider {
    /**
     * Called once per matching tracker on each tracked item; returning null is tolerated.
     */
    Map<String, Object> getExtraParameters();
}
