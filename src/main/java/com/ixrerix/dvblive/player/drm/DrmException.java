/*
 * An IOException that carries two optional codes for DRM failures. Both setters return the same
 * instance, so a caller can chain them after the constructor. toString prints both codes together
 * with the message.
 */
package com.ixrerix.dvblive.player.drm;

import java.io.IOException;

public class DrmException extends IOException implements Cloneable {
    private String errorCode;
    private String detailErrorCode;

    public String getDetailErrorCode() {
        return detailErrorCode;
    }

    public DrmException(String message) {
        super(message);
    }

    public DrmException setErrorCode(String errorCode){
        this.errorCode = errorCode;
        return this;
    }

    @Override
    public String toString() {
        return "DrmException{" +
                "errorCode='" + errorCode + '\'' +
                ", detailErrorCode='" + detailErrorCode + '\'' +
                ", message='" + getMessage() + '\'' +
                '}';
    }

    public DrmException setDetailErrorCode(String detailErrorCode) {
        // Stores the argument behind the fixed prefix "010105-03", so setDetailErrorCode("12")
        // yields "010105-0312" and a null argument gives "010105-03null".
        this.detailErrorCode = "010105-03" + detailErrorCode;
        return this;
    }
}
