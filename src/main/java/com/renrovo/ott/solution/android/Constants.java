/*
 * Collects the shared string keys the app matches against server-driven data: colon-separated d3
 * identifiers for actions, layout categories, sections, state tags and image types, plus endpoint
 * type names, grant types, tracking event names and analytics parameter keys. Most fields are
 * compile-time constants, so callers compare against copies inlined at build time; the few
 * non-final statics are shared, assignable state for the whole process.
 */
package com.renrovo.ott.solution.android;

public class Constants {

    public static final String PAGE_BUILD_VERSION = "page.buildVersion";
    public static final String PAGE_TIME_PARTING_DAY = "page.timePartingDay";
    public static final String PAGE_TIME_PARTING_HOUR = "page.timePartingHour";


    public static final String TAG_IS_AUTHENTICATED = "d3:states:isAuthenticated";

    public static final String AUTH_CLIENT_ID = "YOUR_AUTH_CLIENT_ID";
    public static final String CONFIG_MENU_ENDPOINT_TYPE = "startup";
    public static final String CONFIG_AUTHENTICATION_ENDPOINT_TYPE = "authentication";
    /**
     * Same value as the authentication endpoint type, so any lookup keyed by either constant finds
     * the same endpoint entry.
     */
    public static final String CONFIG_REFRESH_TOKEN_ENDPOINT_TYPE = "authentication";
    public static final String CONFIG_AUTHORIZATION_ENDPOINT_TYPE = "authorization";
    public static final String CONFIG_LOGOUT_ENDPOINT_TYPE = "logout";
    public static final String CONFIG_GET_ME_ENDPOINT_TYPE = "getme";
    public static final String CONFIG_VERIFY_TOKEN_ENDPOINT_TYPE = "token_verify";

    /**
     * Standard OAuth 2.0 grant_type values: password for the first sign-in with credentials,
     * refresh_token when renewing an access token.
     */
    public static final String GRANT_TYPE_PASSWORD = "password";
    public static final String GRANT_TYPE_REFRESH = "refresh_token";



    public static final String CUSTOM_TRACKING_DIVA_START = "CUSTOM_TRACKING_DIVA_START";
    public static final String CUSTOM_TRACKING_DIVA_STOP = "CUSTOM_TRACKING_DIVA_STOP";

    // Tracking events
    public static final String CUSTOM_TRACKING_LOGIN = "CUSTOM_TRACKING_LOGIN";
    public static final String CUSTOM_TRACKING_LOGIN_SUCCESS = "CUSTOM_TRACKING_LOGIN_SUCCESS";
    public static final String CUSTOM_TRACKING_LOGIN_FAILED = "CUSTOM_TRACKING_LOGIN_FAILED";


    /**
     * Stored as a String, so compare it with equals against menu item ids; a numeric comparison
     * would need parsing first.
     */
    public static final String MENU_ITEM_ENVIRONMENT_SELECTOR_ID = "-9998";


    //Actions
    public static final String ACTION_HOME_PAGE = "d3:actions:homepage";
    public static final String ACTION_SETTINGS = "d3:actions:settings:list";
    public static final String ACTION_HELP = "d3:actions:help:list";
    public static final String ACTION_HELP_ITEM_LAUNCH_EMAIL = "d3:actions:email";
    public static final String ACTION_HELP_ITEM_LAUNCH_BROWSER = "d3:actions:webview";
    public static final String ACTION_DIVA = "d3:actions:diva";

    public static final String ACTION_EXPLORE = "d3:actions:competition:list";
    public static final String ACTION_COMPETITION_FILTER = "d3:actions:competition:filter";
    public static final String ACTION_COMPETITION_HUB= "d3:actions:competition:hub";

    public static final String ACTION_VIDEO_ALERT = "d3:actions:video:alert";
    public static final String ACTION_VIDEO_ALERT_LIVE = "d3:actions:video:alert:live";
    public static final String ACTION_CALENDAR = "d3:actions:calendar";
    public static final String ACTION_ADD_LOCAL_NOTIFICATION = "d3:actions:addLocalNotifications";


    //d3:layout
    public static final String CAT_SECTION_CONTENT_HEADER = "section_header";
    public static final String CAT_MENU_LIST_CELL = "d3:layout:menu:cell";
    /**
     * Concatenating compile-time constants is itself constant, giving
     * d3:layout:menu:cell:settings; the help variant likewise ends in :help.
     */
    public static final String CAT_MENU_LIST_CELL_SETTING = CAT_MENU_LIST_CELL + ":settings";
    public static final String CAT_MENU_LIST_CELL_HELP = CAT_MENU_LIST_CELL + ":help";

    /**
     * Unlike the constants around them these category types are not final, so they are not inlined
     * and an assignment anywhere changes the value every later reader sees.
     */
    public static String FAKE_CATEGORY_TYPE_TITLE_GRID_EXPLORE = "d3:layout:fake:title:grid:explore";
    public static String FAKE_CATEGORY_TYPE_CELL_TO_FIT_GRID_EXPLORE = "d3:layout:fake:fit:grid:explore";
    public static String FAKE_CATEGORY_TYPE_CALENDAR_HEADER = "d3:layout:fake:calendar:header";
    public static String FAKE_CATEGORY_TYPE_FILTER_GROUPED_HEADER = "d3:layout:fake:filter:grouped:content";
    public static String FAKE_CATEGORY_TYPE_FILTER_CONTAINER_COMPETITION_HUB = "d3:layout:fake:competition:hub:filter:container";
    public static String FAKE_CATEGORY_TYPE_VIDEO_ALERT_LIVE_HEADER = "d3:layout:fake:videos:alert:cell:header";

    //d3:data
    public static final String IMAGE_TYPE_BADGE = "d3:data:image:sport:badge";
    public static final String IMAGE_TYPE_EDITORIAL = "d3:data:image:editorial";
    public static final String IMAGE_TYPE_DISCIPLINE = "d3:data:images:logos:discipline";
    public static final String IMAGE_TYPE_COMPETITION_LOGO = "d3:data:images:logos:competition";

    //DIVA
    public static long EXPIRE_TIME = 0L;

    //d3:actions
    public static final String LAUNCH_COMPETITION_HUB = "d3:actions:competition:hub";

    //d3:sections
    public static final String SECTION_TEASER = "d3:sections:teaser";
    public static final String SECTION_TOP_EDITORIAL = "d3:sections:top_editorial";
    public static final String SECTION_CALENDAR = "d3:sections:calendar";
    public static final String SECTION_CONTENT = "d3:sections:content";
    public static final String SECTION_FILTER = "d3:sections:filter";

    //d3:states
    public static final String TAG_ISBIG = "d3:states:isBig";
    public static final String TAG_FREE_VIDEO = "d3:states:isFree";
    public static final String TAG_ISVIDEO = "d3:states:isVideo";
    public static final String TAG_ISVOD = "d3:states:isVod";
    /**
     * Same string as TAG_ISVIDEO above, so either name matches the same tag.
     */
    public static final String TAG_IS_VIDEO = "d3:states:isVideo";
    public static final String TAG_ISLIVE = "d3:states:isLive";
    public static final String TAG_ISFEATURED = "d3:states:isFeatured";
    public static final String TAG_ISUPCOMING = "d3:states:isUpcoming";
    public static final String TAG_MENU_NAVIGATION_ITEM = "d3:states:isMenuNavigationItem";
    public static final String LIVE_SCHEDULE_FILTER_IS_CURRENT = "d3:states:isCurrent";



    //Licensed-Segment
    public static final String USER_SUBSCRIPTION_TYPE = "user.subscription_type";
    public static final String USER_AAM_SEGMENTS_ID = "user.aam_segment_ids";

    /**
     * Plain parameter names, unlike the d3 identifiers; matching is by exact string, so case
     * matters.
     */
    public static final String LINK_PARS_DIVA_RELATIVE_DEEP_LINK = "relativeDeepLink";
    public static final String LINK_PARS_DIVA_VIDEO_ID = "videoId";



}
