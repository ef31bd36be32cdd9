package com.drarito.android.cpush.core;

/**
 * A push-client failure with its reason code and, when there is one, its cause.
 */
public class CrystalException extends Exception {

    private final int reasonCode;

    public CrystalException(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public CrystalException(int reasonCode, Throwable cause) {
        super(cause);
        this.reasonCode = reasonCode;
    }

    public CrystalException(Throwable cause) {
        super(cause);
        this.reasonCode = 0;
    }

    public int getReasonCode() {
        return reasonCode;
    }
}
