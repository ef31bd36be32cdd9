package com.ixrerix.dvblive.player.drm;

import com.selnonex.drm.DRMClientJNI;
import com.selnonex.drm.PRODRM_DESCHANDLE;
import com.selnonex.drm.Result;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native DRM client (libdrmclient, device code that can't run here), as a
 * Robolectric shadow of DRMClientJNI: the client initialises, is provisioned, opens sessions and
 * asks for a licence for each program; no licence is ever held, and a licence reply is refused.
 * Only a test's own call ({@link #holdContentKey}) gives it a program's content key: its IPTV
 * descrambling contexts then unscramble each 188-byte TS packet (AES-128 over the whole 16-byte
 * blocks of the payload after the 4-byte header; the 8-byte rest is clear). A context made from
 * an IV (PRODRM_new_ctx) deciphers AES-128 CBC with that IV and the key held for its key URI.
 */
@Implements(DRMClientJNI.class)
public class ShadowDRMClientJNI {
    private static final int NO_LICENSE = 0x30000001;
    private static final int LICENSE_REFUSED = 0x30000002;
    private static final AtomicLong sessions = new AtomicLong();
    private static final Map<String, byte[]> contentKeys = new ConcurrentHashMap<>();
    private static final Map<Long, byte[]> contexts = new ConcurrentHashMap<>();
    private static final Map<Long, byte[]> contextIvs = new ConcurrentHashMap<>();

    /** A test's own call: the client holds the content key of drmId. */
    public static void holdContentKey(String drmId, byte[] key) {
        contentKeys.put(drmId, key);
    }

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

    @Implementation
    protected Result<PRODRM_DESCHANDLE> PRODRM_IPTV_new_ctx3(long handle, String drmId, long session) {
        PRODRM_DESCHANDLE ctx = new PRODRM_DESCHANDLE();
        byte[] key = contentKeys.get(drmId);
        if (key == null) {
            return new Result<>(NO_LICENSE, ctx);
        }
        ctx.lhd = sessions.incrementAndGet();
        ctx.hd = (int) ctx.lhd;
        contexts.put(ctx.lhd, key);
        return new Result<>(0, ctx);
    }

    @Implementation
    protected Result<PRODRM_DESCHANDLE> PRODRM_new_ctx(String method, byte[] iv, int ivLength, String keyUri) {
        PRODRM_DESCHANDLE ctx = new PRODRM_DESCHANDLE();
        ctx.lhd = sessions.incrementAndGet();
        contexts.put(ctx.lhd, contentKeys.get(keyUri));
        contextIvs.put(ctx.lhd, Arrays.copyOf(iv, ivLength));
        return new Result<>(0, ctx);
    }

    @Implementation
    protected void PRODRM_free_ctx(PRODRM_DESCHANDLE ctx) {
        contexts.remove(ctx.lhd);
        contextIvs.remove(ctx.lhd);
    }

    @Implementation
    protected Result<Object> PRODRM_IPTV_decrypt_data(PRODRM_DESCHANDLE ctx, byte[] buf, int len) {
        byte[] key = contexts.get(ctx.lhd);
        if (key == null) {
            return new Result<>(NO_LICENSE, null);
        }
        if (len < 0) { // end of the segment: nothing is held back
            return new Result<>(0, null);
        }
        try {
            if (contextIvs.containsKey(ctx.lhd)) {
                Cipher cbc = Cipher.getInstance("AES/CBC/NoPadding");
                cbc.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(contextIvs.get(ctx.lhd)));
                return new Result<>(0, cbc.doFinal(buf, 0, len));
            }
            Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] out = Arrays.copyOf(buf, len);
            for (int p = 0; p + 188 <= len; p += 188) {
                byte[] clear = aes.doFinal(out, p + 4, 176);
                System.arraycopy(clear, 0, out, p + 4, 176);
            }
            return new Result<>(0, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void PRODRM_IPTV_free_ctx(PRODRM_DESCHANDLE ctx) {
        contexts.remove(ctx.lhd);
    }
}
