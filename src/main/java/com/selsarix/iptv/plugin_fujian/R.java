package com.selsarix.iptv.plugin_fujian;

/**
 * 资源文件夹
 */
public final class R {
    public static final class string {
        public final static int app_name = 2131165297;
        public final static int ijkplayer_dummy = 2131165315;
    }

    public static final class array {
        public final static int array_province_code = 2131296256;
        public final static int array_province_name = 2131296257;

        public final static int supportExo = 2131296258;
        public final static int supportIjk = 2131296259;
        public final static int supportSystem = 2131296260;
    }
}
