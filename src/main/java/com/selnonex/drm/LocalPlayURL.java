/*
 * Represents one playback item. It stores the source path, ids, token and native DRM session, and
 * takes a serial number from ProgramManager when constructed. If DataBufferManager is initialized,
 * it also registers that serial number there. getLocalUrl rewrites the source into a local proxy
 * URL carrying the serial number, content id, session and timeouts. License calls go straight to
 * DRMClientJNI with the stored session. release drops the entry from LocalPlayURLManager, releases
 * the serial number, closes the native session and frees the buffer slot.
 */
package com.selnonex.drm;

import android.net.Uri;
import com.selnonex.util.DrmLog;
import com.selnonex.util.LocalUrlUtil;

/**
 * {@link ILocalPlayURL} implement
 *
 */
public class LocalPlayURL implements ILocalPlayURL {

    private String path;                        //url path  or local path
    private String userId;                      //userID
    private String contentId;            //contentId
    private int licenseType;
    private String token;
    private int type;
    private  long session;

    /**
     * Key for LocalPlayURLManager.findSession and for DataBufferManager slots. It is separate from
     * the native session id.
     */
    private long serialNo;
    /**
     * Each timeout defaults to 10 * 1000. setTimeout stores -1 for any value of zero or below.
     */
    int connectTimeout = 10 * 1000;
    int readTimeout = 10 * 1000;
    int writeTimeout = 10 * 1000;
    protected LocalPlayURL(String path, String userId, String contentId, int licenseType, String token, int type, long session) {

        this.path = path;
        this.userId = userId;
        this.contentId = contentId;
        this.licenseType = licenseType;
        this.token = token;
        this.type = type;
        this.session = session;

        this.serialNo = ProgramManager.nextSessionNo();
        // Registers only after init has run; otherwise no buffer slot is ever tied to this serial
        // number.
        if(DataBufferManager.getInstance().isInitialized())
        {
            DataBufferManager.getInstance().addSession(serialNo);
        }

    }

    /**
     * Turns null arguments into empty strings, then classifies the path by URI scheme. An http URL
     * with a path becomes a proxied TS URL or a generic one. A scheme-less path becomes a local TS
     * URL. Anything else is returned as is. userId and userToken are only logged.
     */
    private String resolveDataSource(String url, String userId, String userToken, String contentId, long session){
        String path = url;
        if(path==null){
            path = "";
        }

        String userIdNew = userId;
        if(userIdNew==null){
            userIdNew = "";
        }

        String userTokenNew = userToken;
        if(userTokenNew==null){
            userTokenNew = "";
        }

        String contentIdNew = contentId;
        if(contentIdNew==null){
            contentIdNew = "";
        }

        DrmLog.logDebug("LocalPlayURL","getDataSource(path,userId,userToken,contentId) start!  path = "+path
                +",userId = "+ userIdNew + ",userToken = "+ userTokenNew + ",contentId = "+ contentIdNew);

        // path考虑http 和  local path
        try {
            Uri uri = Uri.parse(path);
            String uriScheme = uri.getScheme();
            DrmLog.logDebug("LocalPlayURL", "uriScheme = " + uriScheme);
            if(uriScheme != null)
            {
                switch (uriScheme)
                {
                    case "http":
                    {
                        if(uri.getPath() == null)
                        {
                            DrmLog.logDebug("LocalPlayURL","getDataSource(url) end!  path = "+path);
                            return path;
                        }
                        else
                        {
                            if(uri.getPath().endsWith(".ts"))
                            {
                                path =  LocalUrlUtil.buildHttpTsUrl(serialNo, contentIdNew, session, path);
                                DrmLog.logInfo("LocalPlayURL", "------------ getDataSource TS path ------------");
                            }
                            else
                            {
                                // Non-TS http URLs carry the three timeouts, so setTimeout must be
                                // called before getLocalUrl to take effect.
                                path =  LocalUrlUtil.buildHttpUrl(serialNo, contentIdNew, session, connectTimeout, readTimeout, writeTimeout, path, true);
                                DrmLog.logInfo("LocalPlayURL", "------------ getDataSource http ------------");
                            }

                            DrmLog.logDebug("LocalPlayURL","getDataSource(url) end!  path = "+path);
                            return path;
                        }
                    }
                    default:
                    {
                        // other schemes are passed through unchanged
                        DrmLog.logInfo("LocalPlayURL", "------------ getDataSource unknow ------------");
                        DrmLog.logDebug("LocalPlayURL", "getDataSource(url) end!  path = " + path);
                        return path;
                    }
                }
            }
            else
            {
                // A path with no scheme, such as /sdcard/a.mp4, is treated as a local file. It
                // goes through the local TS URL whatever its extension.
                if(uri.getPath() == null)
                {
                    DrmLog.logDebug("LocalPlayURL", "getDataSource(url) end!  path = " + path);
                    return path;
                }
                else
                { // localPath
                    path = LocalUrlUtil.buildLocalTsUrl(serialNo, contentIdNew, session, path);
                    DrmLog.logInfo("LocalPlayURL", "------------ getDataSource local path ------------");
                    DrmLog.logDebug("LocalPlayURL", "getDataSource(url) end!  path = " + path);
                    return path;
                }
            }
        }
        catch (Exception e){
            DrmLog.logError("LocalPlayURL", "------------ getDataSource eee ------------" + e.getMessage());
            e.printStackTrace();
            // Any parse or build failure reaches getLocalUrl's caller as an unchecked
            // IllegalStateException, not as a Result with a non-zero code.
            throw new IllegalStateException("Catch Exception:" + e.getMessage());
        }
    }

    protected long getSerialNo(){
        return this.serialNo;
    }

    protected void release() {

        // The object is removed from the registry first, so lookups by serial number stop finding
        // it before the native session is closed.
        LocalPlayURLManager.removeSession(this);
        DrmLog.logInfo("LocalPlayURL","LocalPlayURL stop start");
        ProgramManager.releaseSession(serialNo);
        DRMClientJNI.getInstance().PRODRM_CloseSession(this.session);
        if(DataBufferManager.getInstance().isInitialized())
        {
           DataBufferManager.getInstance().removeSession(this.serialNo);
        }
        DrmLog.logInfo("LocalPlayURL","LocalPlayURL stop end");
    }

    protected long getSession() {
        return session;
    }

    @Override
    public Result<String> checkLicense() {
        return DRMClientJNI.getInstance().checkLicense(session, path, userId, contentId, licenseType, token,type);
    }

    @Override
    public Result<String> getLocalUrl() {
        // userId and token are passed as null, so they never appear in the local URL. The result
        // code is always 0.
        String url = resolveDataSource(path, null, null, contentId, session);
        Result<String> result = new Result<>(0,url);
        return result;
    }

    @Override
    public Result<byte[]> setLicenseResponsedata(String licenseResponse) {
        return DRMClientJNI.getInstance().setLicenseResponsedata(session, licenseResponse);
    }

    @Override
    public void setTimeout(int connectTimeout, int readTimeout, int writeTimeout) {
        // Zero or negative becomes -1; for example, setTimeout(0, 5000, -3) stores -1, 5000, -1.
        this.connectTimeout = connectTimeout <= 0? -1 : connectTimeout;
        this.readTimeout = readTimeout <= 0? -1 : readTimeout;
        this.writeTimeout = writeTimeout <= 0? -1 : writeTimeout;
    }

    @Override
    public String toString() {
        return "LocalPlayURL{" +
                ", session=" + session +
                ", no=" + serialNo +
                '}';
    }
}
