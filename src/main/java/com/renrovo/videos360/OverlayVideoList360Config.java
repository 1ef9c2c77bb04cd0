/*
 * Carries the container and placing defaults for the video list overlay through to
 * OverlayConfigBase.
 */
package com.renrovo.videos360;

import com.renrovo.core.OverlayConfigBase;

public class OverlayVideoList360Config extends OverlayConfigBase {
    public OverlayVideoList360Config(String defaultContainer, String defaultPlacing) {
        super(defaultContainer, defaultPlacing);
    }
}
