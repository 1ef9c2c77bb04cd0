/*
 * Supplies flavor-specific string keys: a forgot-password key, an app-icon image type, a fake menu
 * cell category, two fake actions, and the image type for live schedule items.
 */
package com.renrovo.ott.solution.android;

public class FlavorConstants {

    public static final String FORGOT_PWD_KEY = "d3:foxmatchpass:external:forgotpassword";

    public static final String IMAGE_TYPE_MENU_APP_ICON = "d3:data:image:menuAppIcon";
    public static final String FAKE_CATEGORY_TYPE_MENU_CELL_FOX_APP = "d3:layout:fake:menu:cell:app";
    public static final String FAKE_ACTION_LAUNCH_FOX_APP_PLAYSTORE = "d3:actions:launchFoxAppPlayStorePage";
    public static final String FAKE_ACTION_OPEN_FOX_APP = "d3:actions:launchFoxApp";
    /**
     * Same string as Constants.IMAGE_TYPE_BADGE, so both match the same images.
     */
    public static final String LIVE_SCHEDULE_ITEM_CONTENT_IMAGE_TYPE = "d3:data:image:sport:badge";

}
