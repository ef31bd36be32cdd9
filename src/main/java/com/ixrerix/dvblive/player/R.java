package com.ixrerix.dvblive.player;

public final class R {
    public static final class attr {
        public static final int corner_radius = 0x7f010069;
    }
    public static final class id {
        public static final int bottom = 0x7f0b005a;
        public static final int end = 0x7f0b005b;
        public static final int icon_ad_container = 0x7f0b0077;
        public static final int left = 0x7f0b005c;
        public static final int none = 0x7f0b006c;
        public static final int right = 0x7f0b005d;
        public static final int start = 0x7f0b005e;
        public static final int top = 0x7f0b005f;
    }
    public static final class layout {
        public static final int cover_icon_ad = 0x7f040001;
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f03000f;
    }
    public static final class string {
        public static final int app_name = 0x7f070071;
        public static final int tv_player = 0x7f07012c;
    }
    public static final class styleable {
        public static final int[] VideoView = { 0x7f010069 };
        public static final int VideoView_corner_radius = 0;
    }
}
