package com.renrovo.im.ott.android.common.ott_imcl_drawer;

public final class R {
    public static final class dimen {
        public static final int ott_imcl_drawer_width = 0x7f0a0066;
        public static final int ott_imcl_right_drawer_panel_width = 0x7f0a0067;
    }
    public static final class drawable {
        public static final int ic_drawer = 0x7f0200bc;
    }
    public static final class id {
        public static final int content_container = 0x7f1001d4;
        public static final int content_frame = 0x7f100090;
        public static final int left_frame = 0x7f100007;
        public static final int left_frame_panel_toggle_icon = 0x7f100008;
        public static final int maindrawer = 0x7f10008f;
        public static final int menu_frame = 0x7f100095;
        public static final int right_frame = 0x7f10000b;
        public static final int toolbar = 0x7f10000f;
    }
    public static final class layout {
        public static final int ott_imcl_activity_drawer_layout = 0x7f040084;
        public static final int ott_imcl_activity_toolbar_drawer_layout = 0x7f040085;
    }
    public static final class string {
        public static final int ott_imcl_close =0x7f09005f;
        public static final int ott_imcl_open = 0x7f090062;
    }
}
