package com.selsarix.iptv.plugin_yinhesdk;

public final class R {
    public static final class array {
        public static final int array_province_code = 2131296256;
        public static final int array_province_name = 2131296257;
        public static final int supportExo = 2131296258;
        public static final int supportIjk = 2131296259;
        public static final int supportSystem = 2131296260;
    }
    public static final class attr {
        public static final int corner_radius = 2130772073;
    }
    public static final class id {
        public static final int bottom = 2131427418;
        public static final int end = 2131427419;
        public static final int icon_ad_container = 2131427447;
        public static final int left = 2131427420;
        public static final int none = 2131427436;
        public static final int right = 2131427421;
        public static final int start = 2131427422;
        public static final int top = 2131427423;
    }
    public static final class layout {
        public static final int cover_icon_ad = 2130968577;
    }
    public static final class mipmap {
        public static final int ic_launcher = 2130903055;
    }
    public static final class string {
        public static final int app_name = 2131165297;
        public static final int ijkplayer_dummy = 2131165315;
        public static final int tv_player = 2131165484;
    }
    public static final class styleable {
        public static final int[] VideoView = {
                2130772073
        };
        public static final int VideoView_corner_radius = 0;
    }
}
