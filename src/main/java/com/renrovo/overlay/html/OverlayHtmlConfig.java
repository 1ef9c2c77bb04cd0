package com.renrovo.overlay.html;

import com.renrovo.core.OverlayConfigBase;

/**
 * The HTML data overlay, built by OverlayHtmlFactory.
 */
public class OverlayHtmlConfig extends OverlayConfigBase {
    public OverlayHtmlConfig(String location, String animation) {
        super(location, animation);
    }
}
