package com.ixroria.cwsdk;

public final class R {
    public static final class id {
        public static final int none = 2131427436;
    }
}
