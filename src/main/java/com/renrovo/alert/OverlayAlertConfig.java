package com.renrovo.alert;

import com.renrovo.core.OverlayConfigBase;

/**
 * The live alert overlay, built by OverlayAlertFactory.
 */
public class OverlayAlertConfig extends OverlayConfigBase {
    public OverlayAlertConfig(String location, String animation) {
        super(location, animation);
    }
}
