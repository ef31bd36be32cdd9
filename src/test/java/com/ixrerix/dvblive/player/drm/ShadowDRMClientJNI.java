package com.ixrerix.dvblive.player.drm;

import com.selnonex.drm.DRMClientJNI;
import com.selnonex.drm.Result;

import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native DRM client (libdrmclient, device code that can't run here), as a
 * Robolectric shadow of DRMClientJNI: the client initialises, is provisioned, opens sessions and
 * asks for a licence for each program; no licence is ever held, and a licence reply is refused.
 */
@Implements(DRMClientJNI.class)
public class ShadowDRMClientJNI {
    private static final int NO_LICENSE = 0x30000001;
    private static final int LICENSE_REFUSED = 0x30000002;
    private static final AtomicLong sessions = new AtomicLong();

    @Implementation
    protected static void __staticInitializer__() {
        // the native library is not loaded
    }

    @Implementation
    protected Result<Object> PRODRM_init(String address, String terminalId) {
        return new Result<>(0, null);
    }

    @Implementation
    protected Result<Object> PRODRM_init2(String address, String terminalId, String sandBoxFilesDir) {
        return new Result<>(0, null);
    }

    @Implementation
    protected void PRODRM_exit() {
    }

    @Implementation
    protected Result<String> PRODRM_GetVersion() {
        return new Result<>(0, "stand-in");
    }

    @Implementation
    protected void PRODRM_set_log_level(int level) {
    }

    @Implementation
    protected Result<String> checkProvision() {
        return new Result<>(0, null);
    }

    @Implementation
    protected Result<Long> PRODRM_OpenSession() {
        return new Result<>(0, sessions.incrementAndGet());
    }

    @Implementation
    protected void PRODRM_CloseSession(long sessionHandle) {
    }

    @Implementation
    protected Result<String> checkLicense(long sessHandle, String serverName, String token, String drmId,
                                          int bookId, String programId, int reserve) {
        return new Result<>(NO_LICENSE, "{\"session\":" + sessHandle + ",\"drmId\":\"" + drmId + "\"}");
    }

    @Implementation
    protected Result<byte[]> setLicenseResponsedata(long sessHandle, String body) {
        return new Result<>(LICENSE_REFUSED, null);
    }
}
