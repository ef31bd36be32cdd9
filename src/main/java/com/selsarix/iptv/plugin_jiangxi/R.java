package com.selsarix.iptv.plugin_jiangxi;

public final class R {

    public final static class array {
        // 省份（城市）编码
        public static final int array_province_code = 2131296256;
        // 省份（城市）名称
        public static final int array_province_name = 2131296257;
        // 平台支持exo
        public static final int supportExo = 2131296258;
        // 平台支持ijk
        public static final int supportIjk = 2131296259;
        // 平台支持系统
        public static final int supportSystem = 2131296260;
    }

    public static final class string {

        // 应用名称
        public static final int app_name = 2131165297;

        public static final int ijkplayer_dummy = 2131165315;
    }
}
