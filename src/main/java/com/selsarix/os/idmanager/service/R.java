package com.selsarix.os.idmanager.service;

public final class R {
    public static final class color {
        public static final int black=0x7f0a000c;
        public static final int purple_200=0x7f0a0056;
        public static final int purple_500=0x7f0a0057;
        public static final int purple_700=0x7f0a0058;
        public static final int teal_200=0x7f0a0061;
        public static final int teal_700=0x7f0a0062;
        public static final int white=0x7f0a0068;
    }
    public static final class string {
        public static final int app_name=0x7f070071;
    }
}
