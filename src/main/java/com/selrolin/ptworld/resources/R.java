package com.selrolin.ptworld.resources;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int lebian_background = 0x7f030007;
        public static final int lebian_barcolor = 0x7f030008;
        public static final int lebian_btn_negative_normal = 0x7f030009;
        public static final int lebian_btn_negative_pressed = 0x7f03000a;
        public static final int lebian_btn_positive_normal = 0x7f03000b;
        public static final int lebian_btn_positive_pressed = 0x7f03000c;
        public static final int lebian_center = 0x7f03000d;
        public static final int lebian_checkbox_bg_checked = 0x7f03000e;
        public static final int lebian_checkbox_bg_normal = 0x7f03000f;
        public static final int lebian_down_center = 0x7f030010;
        public static final int lebian_download_cancel = 0x7f030011;
        public static final int lebian_download_pause = 0x7f030012;
        public static final int lebian_download_resume = 0x7f030013;
        public static final int lebian_footer = 0x7f030014;
        public static final int lebian_header = 0x7f030015;
        public static final int lebian_main_background_normal = 0x7f030016;
        public static final int lebian_progress_bar = 0x7f030017;
        public static final int lebian_progress_bar_bg = 0x7f030018;

        private drawable() {
        }
    }
}
