package com.selsarix.iptv.lib_base;

public final class R {
    public static final class array {
        public static final int array_province_code = 2131296256;
        public static final int array_province_name = 2131296257;
        public static final int supportExo = 2131296258;
        public static final int supportIjk = 2131296259;
        public static final int supportSystem = 2131296260;
    }
}
