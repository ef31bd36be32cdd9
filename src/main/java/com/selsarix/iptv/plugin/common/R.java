package com.selsarix.iptv.plugin.common;

public final class R {

    public static final class array {
        public static final int array_province_code = 0x7f090000;
        public static final int array_province_name = 0x7f090001;
        public static final int supportExo = 0x7f090002;
        public static final int supportIjk = 0x7f090003;
        public static final int supportSystem = 0x7f090004;
    }

    public static final class string {
        public static final int ijkplayer_dummy = 0x7f070083;
    }

}
