/*
 * Adds one immutable flag to the base overlay config. ModuleTitle sets it from the data approver's
 * first answer, while location and animation go to OverlayConfigBase.
 */
package com.renrovo.title;

import com.renrovo.core.OverlayConfigBase;

/**
 * Config type that OverlayTitleFactory recognises to build the title bar. titleWithScore shows
 * the match score in place of the video title.
 */
public class OverlayTitleConfig extends OverlayConfigBase {
    public final boolean titleWithScore;

    public OverlayTitleConfig(String defaultLocation, String defaultAnimation, boolean titleWithScore) {
        super(defaultLocation, defaultAnimation);
        this.titleWithScore = titleWithScore;
    }
}
