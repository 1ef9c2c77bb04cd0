package com.renrovo.im.ott.android.common.ott_imcl;

public final class R {
    public static final class attr {

        public static final int mpb_progressStyle = 0x7f010100;
        public static final int mpb_setBothDrawables = 0x7f010101;
        public static final int mpb_useIntrinsicPadding = 0x7f010102;
        public static final int mpb_showTrack = 0x7f010103;
        public static final int mpb_tintMode = 0x7f010104;

        private attr() {
        }
    }

    public static final class id {

        public static final int loading = 0x7f1001d5;
        public static final int progressContainer = 0x7f1001d6;
        public static final int progressBar1 = 0x7f1001d7;
        public static final int ott_imcl_map = 0x7f1001d8;

        public static final int circular = 0x7f100045;
        public static final int horizontal = 0x7f100046;
        public static final int src_over = 0x7f100029;
        public static final int src_in = 0x7f100028;
        public static final int add = 0x7f100024;
        public static final int multiply = 0x7f100025;
        public static final int screen = 0x7f100026;
        public static final int src_atop = 0x7f100027;

        private id() {
        }
    }

    public static final class layout {

        public static final int ott_imcl_fragment_loading = 0x7f040086;
        public static final int ott_imcl_fragment_map = 0x7f040087;

        private layout() {
        }
    }

    public static final class anim {

        public static final int ott_imcl_enter_from_bottom = 0x7f050010;
        public static final int ott_imcl_enter_from_right = 0x7f050011;
        public static final int ott_imcl_exit_to_bottom = 0x7f050012;
        public static final int ott_imcl_stable = 0x7f050013;

        private anim() {
        }
    }

    public static final class style {

        public static final int Widget_MaterialProgressBar_ProgressBar = 0x7f0b01cd;
        public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal = 0x7f0b01ce;
        public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal_NoPadding = 0x7f0b01cf;
        public static final int Widget_MaterialProgressBar_ProgressBar_Large = 0x7f0b01d0;
        public static final int Widget_MaterialProgressBar_ProgressBar_Large_NoPadding = 0x7f0b01d1;
        public static final int Widget_MaterialProgressBar_ProgressBar_NoPadding = 0x7f0b01d2;
        public static final int Widget_MaterialProgressBar_ProgressBar_Small = 0x7f0b01d3;
        public static final int Widget_MaterialProgressBar_ProgressBar_Small_NoPadding = 0x7f0b01d4;

        private style() {
        }
    }

    public static final class color {

        public static final int ott_imcl_transparent = 0x7f0e0076;

        private color() {
        }
    }

    public static final class dimen {

        public static final int ott_imcl_toolbarHeight = 0x7f0a0080;
        public static final int ott_imcl_fab_standard_elevation = 0x7f0a00a5;
        public static final int ott_imcl_fab_standard_pressed_translation_z = 0x7f0a00a6;
        public static final int ott_imcl_quarter_standard_distance = 0x7f0a0125;
        public static final int ott_imcl_half_standard_distance = 0x7f0a0123;
        public static final int ott_imcl_standard_distance = 0x7f0a0126;
        public static final int ott_imcl_double_standard_distance = 0x7f0a011f;
        public static final int ott_imcl_quadruple_standard_distance = 0x7f0a0124;
        public static final int ott_imcl_standard_item_height = 0x7f0a0127;
        public static final int ott_imcl_drawerWidth = 0x7f0a0120;
        public static final int ott_imcl_fab_mini_size = 0x7f0a0121;
        public static final int ott_imcl_fab_normal_size = 0x7f0a0122;

        private dimen() {
        }
    }

    public static final class string {

        public static final int ott_imcl_warning = 0x7f090066;
        public static final int ott_imcl_lorem_short = 0x7f0900e0;
        public static final int ott_imcl_lorem_long = 0x7f0900df;
        public static final int ott_imcl_go_to_website = 0x7f090060;
        public static final int ott_imcl_go_to_playstore = 0x7f0900de;
        public static final int ott_imcl_open_dial = 0x7f090063;
        public static final int ott_imcl_open_mail = 0x7f090064;
        public static final int ott_imcl_open_map = 0x7f090065;
        public static final int ott_imcl_no_application = 0x7f0900e1;
        public static final int ott_imcl_yes = 0x7f090067;
        public static final int ott_imcl_no = 0x7f090061;

        private string() {
        }
    }

    public static final class styleable {

        public static final int[] MaterialProgressBar = { android.R.attr.tint, R.attr.mpb_progressStyle, R.attr.mpb_setBothDrawables, R.attr.mpb_useIntrinsicPadding, R.attr.mpb_showTrack, R.attr.mpb_tintMode };

        public static final int MaterialProgressBar_android_tint = 0;
        public static final int MaterialProgressBar_mpb_progressStyle = 1;
        public static final int MaterialProgressBar_mpb_setBothDrawables = 2;
        public static final int MaterialProgressBar_mpb_useIntrinsicPadding = 3;
        public static final int MaterialProgressBar_mpb_showTrack = 4;
        public static final int MaterialProgressBar_mpb_tintMode = 5;

        private styleable() {
        }
    }
}
