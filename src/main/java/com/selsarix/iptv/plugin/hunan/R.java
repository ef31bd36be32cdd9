package com.selsarix.iptv.plugin.hunan;

public final class R {
    public static final class color {
        public static final int colorAccent = 2131361861;
        public static final int colorPrimary = 2131361862;
        public static final int colorPrimaryDark = 2131361863;
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2130837659;
    }

    public static final class string {
        public static final int ijkplayer_dummy = 2131165315;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131558401;
        public static final int AppTheme = 2131558402;
    }

    public static final class array {
        public static final int array_province_code = 2131296256;
        public static final int array_province_name = 2131296257;
        public static final int supportExo = 2131296258;
        public static final int supportIjk = 2131296259;
        public static final int supportSystem = 2131296260;
    }
}
