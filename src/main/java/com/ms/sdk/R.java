package com.ms.sdk;

public final class R {

    private R() {

    }

    public static final class style {
        private style() {

        }

        public static final int Theme_NendAd_Interstitial = 2131952170;

        public static final int UpDialogStyle = 2131952221;
        public static final int UpAlertDialogStyle = 2131952220;
    }

    public static final class color {
        private color() {

        }

        public static final int debug_color_green = 2131099776;
        public static final int debug_color_gray = 2131099775;

        public static final int debug_text_color_blue = 2131099777;
        public static final int debug_text_color_dark = 2131099778;
        public static final int debug_text_color_gray = 2131099779;
        public static final int debug_text_color_light = 2131099780;
        public static final int debug_text_color_white = 2131099781;


        public static final int ad_bg_color_green = 2131099675;
        public static final int ad_inner_color_gray_dark = 2131099676;
        public static final int ad_inner_color_gray_light = 2131099677;
        public static final int ad_inner_color_line = 2131099678;
    }
}
