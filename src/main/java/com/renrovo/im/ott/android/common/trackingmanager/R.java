package com.renrovo.im.ott.android.common.trackingmanager;

public final class R {

    public static final class bool {

        public static final int trackingmanager_isTablet = 2131492867;
    }

}
