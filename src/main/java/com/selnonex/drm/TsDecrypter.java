/*
 * Wraps one native decryption context from DRMClientJNI and picks the native create, free and
 * decrypt calls by the method string: IPTV-AES builds the context from handle, keyInfo and extra,
 * MPEG-CENC from handle alone, and any other method from the IV and key URI. Both constructors
 * create the context at once through renewContext. decrypt and decryptWithIv may swap the IV first
 * and then call native decryption, and release4 frees the context. ctx keeps the whole creation
 * result, so a nonzero ctx.result makes the decrypt paths report that code instead of calling
 * native decryption.
 */
package com.selnonex.drm;

import com.selsarix.common.log.logger.ProxyLog;
import com.selnonex.util.DrmLog;
import com.selnonex.util.LocalUrlUtil;

/*
 * ts加解密内部类
 */
public class TsDecrypter {
    private String tag="TsDecrypter";

    /**
     * Chooses the native family for creating, freeing and decrypting, and decides whether a new IV
     * rebuilds the context.
     */
    String method;
    byte[] iv;
    int ivLength;
    String keyUri;

    long handle;
    String keyInfo;
    long extra;

    /**
     * Null before creation and after release4; when result is 0, data holds the live native
     * handle.
     */
    Result<PRODRM_DESCHANDLE> ctx;

    /**
     * The IV is cloned, so later changes to the caller's array do not reach this object.
     */
    public TsDecrypter(String method,byte[] iv,int ivLength,String keyUri){
        this.method = method;
        this.iv = iv.clone();
        this.ivLength = ivLength;
        this.keyUri = keyUri;
        renewContext();
    }

    /**
     * Leaves iv and keyUri null. The IPTV-AES branch of renewContext reads handle, keyInfo and
     * extra, and the MPEG-CENC branch reads only handle.
     */
    public TsDecrypter(String method,long handle,String keyInfo, long extra){
        this.method = method;
        this.handle = handle;
        this.keyInfo = keyInfo;
        this.extra = extra;
        renewContext();
    }

    /**
     * Writes the decrypted data into out from offset 0. Returns Result(0,0) when there is no
     * context, null when context creation had failed, and the native result otherwise.
     */
    private Result<Integer> decryptIptv(final byte[] data, int len, byte[] out){
        DRMClientJNI instance = DRMClientJNI.getInstance();

        if(ctx == null)
            return new Result<>(0,0);
        Result<Integer> res = null;
        if(ctx.result == 0){
            DrmLog.logDebug(tag,"PRODRM_IPTV_decrypt_data1 hd int is " + ctx.data.hd + " long is " + ctx.data.lhd);
            res = instance.PRODRM_IPTV_decrypt_data1(ctx.data,data,len,out,0);
            DrmLog.logDebug(tag,"decrypt outLen0,res.data:"+res.data);
        }

        // ret prefers the native decrypt code and falls back to the creation code; it only drives
        // the error log.
        int ret = ctx.result;
        if(res != null){
            ret = res.result;
        }

        if(ret != 0){
            DrmLog.logInfo(tag,"iptv_decrypt error, ret = " + Integer.toHexString(ret));
        }
        return res;
    }
    private void resetIv(byte[] iv, int ivLength){
        this.iv = iv.clone();
        this.ivLength = ivLength;
        DrmLog.logInfo(tag,"resetIv called mIv = " + LocalUrlUtil.bytesToHex(this.iv));
        // Only the context of methods other than IPTV-AES and MPEG-CENC is built from the IV.
        if(!"IPTV-AES".equals(method) && !"MPEG-CENC".equals(method)){
            renewContext();
        }
    }
    private Result<PRODRM_DESCHANDLE> renewContext(){
        DrmLog.logInfo(tag,"reNewCtx called");
        Result<PRODRM_DESCHANDLE> res = null;
        DRMClientJNI instance = DRMClientJNI.getInstance();
        // The old native context is freed with the free call that matches method before ctx is
        // replaced; overwriting ctx first would lose the only reference to it.
        if(ctx != null && ctx.data != null){
            if("IPTV-AES".equals(method)){
                instance.PRODRM_IPTV_free_ctx(ctx.data);
                DrmLog.logInfo(tag,"reNewCtx PRODRM_IPTV_free_ctx() result is " + ctx.result + " data is " + ctx.data );
            }else if("MPEG-CENC".equals(method)){
                instance.PRODRM_IPTV_free_ctx_mp4(ctx.data);
                DrmLog.logInfo(tag,"reNewCtx PRODRM_IPTV_free_ctx_mp4() result is " + ctx.result + " data is " + ctx.data );
            }else{
                instance.PRODRM_free_ctx(ctx.data);
                DrmLog.logInfo(tag,"reNewCtx PRODRM_free_ctx() result is " + ctx.result + " data is " + ctx.data );
            }
            ctx = null;
        }

        if("IPTV-AES".equals(method)){
            res = instance.PRODRM_IPTV_new_ctx3(handle,keyInfo,extra);
            DrmLog.logInfo(tag,"reNewCtx PRODRM_IPTV_new_ctx3() result is " + res.result + (res.data == null ? " data is null" : " data int is " + res.data.hd + " long is" + res.data.lhd));
        }else if("MPEG-CENC".equals(method)){
            res = instance.PRODRM_IPTV_new_ctx_mp4(handle);
            DrmLog.logInfo(tag,"reNewCtx PRODRM_IPTV_new_ctx_mp4() result is " + res.result + " data is " + res.data);
        }else{
            // Native code gets its own IV copy, so the stored iv stays unchanged.
            res = instance.PRODRM_new_ctx(method,iv.clone(),ivLength,keyUri);
            DrmLog.logInfo(tag,"reNewCtx PRODRM_new_ctx() result is " + res.result + " data is " + res.data);
        }

        ctx = res;
        return res;
    }
    /**
     * Returns Result(0,null) when there is no context, and the creation code with null data when
     * creation had failed. Otherwise it returns the native code with the native data cast to
     * byte[].
     */
    private Result<byte[]> decryptData(final byte[] data, int len){
        DRMClientJNI instance = DRMClientJNI.getInstance();

        if(ctx == null)
            return new Result<>(0,null);
        Result<Object> res = null;
        int ret = ctx.result;
        if(ctx.result == 0){
            DrmLog.logDebug(tag,"PRODRM_IPTV_decrypt_data" +
                    " hd int is " + ctx.data.hd +
                    " long is" + ctx.data.lhd);
            res = instance.PRODRM_IPTV_decrypt_data(ctx.data,data,len);
            ret = res.result;
        }

        if(ret != 0){
            DrmLog.logInfo(tag,"iptv_decrypt error, ret = " + Integer.toHexString(ret));
        }
        if(res == null){
            return new Result<byte[]>(ret,null);
        }
        return new Result<byte[]>(res.result,(byte[]) res.data);
    }

    /**
     * A non-null iv replaces the stored one and, for a context built from the IV, renews it so the
     * data is decrypted with that IV.
     */
    public synchronized Result<byte[]> decrypt(byte[] iv, final byte[] data, int len){

        if(iv != null){
            resetIv(iv,iv.length);
        }
        return decryptData(data,len);
    }
    /**
     * Works like decrypt but fills the caller's out buffer, and can return null when context
     * creation had failed.
     */
    public synchronized Result<Integer> decryptWithIv(byte[] iv, final byte[] data,int len, byte[] out){

        if(iv != null){
            resetIv(iv,iv.length);
        }
        return decryptIptv(data,len,out);
    }
    /**
     * A second call does nothing because ctx is already null. After release, decrypt returns code
     * 0 with null data.
     */
    public synchronized void release4() {
        DrmLog.logInfo(tag,"release data called");
        DRMClientJNI instance = DRMClientJNI.getInstance();
        if(ctx != null && ctx.data != null){
            ProxyLog.info(tag,"release() mMethod = " + method);
            if("IPTV-AES".equals(method)){
                 instance.PRODRM_IPTV_free_ctx(ctx.data);
                 DrmLog.logError(tag,"release PRODRM_IPTV_free_ctx() result is " + ctx.result + " data is " + ctx.data);
            }else if("MPEG-CENC".equals(method)){
                 instance.PRODRM_IPTV_free_ctx_mp4(ctx.data);
                 DrmLog.logInfo(tag,"release PRODRM_IPTV_free_ctx_mp4() result is " + ctx.result + " data is " + ctx.data);
            }else{
                 instance.PRODRM_free_ctx(ctx.data);
                 DrmLog.logError(tag,"release PRODRM_free_ctx() result is " + ctx.result + " data is " + ctx.data);
            }
            ctx = null;
        }
    }
}
