/*
 * Holds process-wide static DRM session state: a counter that issues session numbers, one
 * TsDecrypterManager per session, the agent with its message and error listeners, and a map of
 * per-session TsDecrypter objects. Every method is static synchronized, so all of this state is
 * read and changed under the class lock. A session number from nextSessionNo gets its manager from
 * getM3u8Handle only once LocalPlayURLManager can find that session, and releaseSession frees and
 * drops both kinds of per-session object. onCDRMMsg, onMsg and onError forward native callbacks to
 * the registered listeners, together with the stored agent.
 */
package com.selnonex.drm;

import com.selnonex.util.DrmLog;
import java.util.HashMap;
import java.util.Map;

public class ProgramManager {
    /**
     * Incremented before it is returned, so the first session number issued is 1 and 0 is never
     * issued.
     */
    private static long sessionCounter = 0;

    private static CDRMAgent.OnMsgListener msgListener = null;
    private static CDRMAgent.OnErrorListener errorListener = null;
    private static DrmApi defaultHandler = null;

    /**
     * Set only when getM3u8Handle creates a new manager, and read only for logging.
     */
    private static long currentSessionNo = 0;

    /**
     * Keyed by session number; releaseSession calls release4 on an entry before removing it.
     */
    private static Map<Long, TsDecrypter> tsDecrypterMap = new HashMap<Long, TsDecrypter>();

    /**
     * One manager per session number, created lazily by getM3u8Handle and removed by
     * releaseSession.
     */
    private static Map<Long, TsDecrypterManager> m3u8HandleMap = new HashMap<Long, TsDecrypterManager>();

    /**
     * Both listener setters write this field, so the agent passed last wins; every listener
     * callback receives it as its first argument.
     */
    private static CDRMAgent mAgent=null;

    public static synchronized  long nextSessionNo()
    {
        sessionCounter++;
        DrmLog.logInfo("ProgramManage", "getSessionNo " + sessionCounter);
        return  sessionCounter;
    }

    public static synchronized TsDecrypterManager getM3u8Handle(long sessionNo){

        DrmLog.logInfo("ProgramManage", "getM3u8ProgramHandle new session no "+ sessionNo + " last is " + currentSessionNo);

        // An unknown session gets null and no manager, so a manager exists only for a session that
        // LocalPlayURLManager can find.
        ILocalPlayURL localPlayURL_Temp = LocalPlayURLManager.findSession(sessionNo);
        if(localPlayURL_Temp==null){
            return null;
        }

        // Repeated calls return the same instance until releaseSession removes it.
        if (m3u8HandleMap.containsKey(sessionNo)) {
            DrmLog.logInfo("ProgramManage", "getM3u8ProgramHandle containsKey OK no="+ sessionNo);
            return m3u8HandleMap.get(sessionNo);
        }
        else {
            DrmLog.logInfo("ProgramManage", "getM3u8ProgramHandle containsKey NOTOK no="+ sessionNo);
        }

        TsDecrypterManager m3u8Handle = new TsDecrypterManager(sessionNo);
        m3u8HandleMap.put(sessionNo, m3u8Handle);

        currentSessionNo=sessionNo;
        DrmLog.logInfo("ProgramManage", "getM3u8ProgramHandle containsKey NEW mCurrentSessionNo="+ currentSessionNo);
        return m3u8Handle;
    }

    public static synchronized void onCDRMMsg(long current, int msgType, long msgData) {
            // The session is taken from msgData, not from current. A message with no matching play
            // URL is dropped before the listener is even checked.
            ILocalPlayURL localPlayURL = LocalPlayURLManager.findBySession(msgData);
            DrmLog.logError("ProgramManage", "onCDRMMsg begin current is "+ current + " msgType = " + Integer.toHexString(msgType) + " msgData = " + msgData + " localPlayURL="+localPlayURL);
            if(localPlayURL == null){
                return;
            }

            if (msgListener != null) {
                DrmLog.logError("ProgramManage", "onCDRMMsg begin current is "+ current + " msgType = " + Integer.toHexString(msgType) + " msgData = " + msgData + " localPlayURL="+localPlayURL);
                msgListener.onMsg(mAgent, msgType, localPlayURL);
                DrmLog.logError("ProgramManage", "onCDRMMsg end   current is "+ current + " msgType = " + Integer.toHexString(msgType) + " msgData = " + msgData + " localPlayURL="+localPlayURL);
            } else {
                DrmLog.logError("ProgramManage", "onCDRMMsg no mOnCDrmAgentMsgListener  current is "+ current + " msgType = " + Integer.toHexString(msgType) + " msgData = " + msgData + "mOnCDrmAgentMsgListener == null");
            }
    }

    public static synchronized void onMsg(long current, int msgType, byte[] msgData) {
        DrmLog.logInfo("ProgramManage", "onMsg begin current is "+ current + " msgType = " + Integer.toHexString(msgType) + " msgData = " + msgData);


        if (msgListener != null) {
            // The byte payload is forwarded as it is, with no session lookup; without a listener
            // the message is only logged.
            msgListener.onMsg(mAgent, msgType, msgData);
        }

        DrmLog.logInfo("ProgramManage", "onMsg end current is"+ current + " msgType = " + Integer.toHexString(msgType));
    }

    public static synchronized void setErrorListener(CDRMAgent agent, CDRMAgent.OnErrorListener listener) {
        mAgent = agent;
        errorListener = listener;
    }


    public static synchronized boolean hasNoMsgListener(){
        if(msgListener==null){
            return true;
        }else {
            return false;
        }
    }

    public static synchronized void setMsgListener(CDRMAgent agent, CDRMAgent.OnMsgListener listener) {
        mAgent = agent;
        msgListener = listener;
    }

    /**
     * Always returns false. When current has a play URL, that URL is released after dispatch
     * whether or not an error listener is registered, so a listener always sees it before the
     * release.
     */
    public static synchronized boolean onError(long current, int what, int extra) {
        ILocalPlayURL localPlayURL = LocalPlayURLManager.findSession(current);
        if (errorListener != null) {
            DrmLog.logError("ProgramManage", "onError begin current is "+ current + " what = " + Integer.toHexString(what) + " extra = " + extra + " localPlayURL="+localPlayURL);

            if(localPlayURL == null){
                DrmLog.logError("ProgramManage", "onError end localPlayURL == null");
            }else {
                errorListener.onError(mAgent, what, localPlayURL);

                DrmLog.logError("ProgramManage", "onError end   current is " + current + " what = " + Integer.toHexString(what) + " extra = " + extra + " localPlayURL" + localPlayURL);
            }
        } else {
            DrmLog.logError("ProgramManage", "not onError current is "+ current + " what = " + Integer.toHexString(what) + " extra = " + extra + "but mOnErrorListener == null!");
        }

        if (localPlayURL != null) {
            ((LocalPlayURL) localPlayURL).release();
        }
        return false;
    }

    /**
     * An unknown session is a no-op. Each object is released before its map entry is removed, so
     * no entry is dropped while its object is still live.
     */
    public static synchronized void releaseSession(long sessionNo) {

        DrmLog.logInfo("ProgramManage", "releaseProgramHandle no " + sessionNo);
        if (tsDecrypterMap.containsKey(sessionNo)) {
            DrmLog.logInfo("ProgramManage", "releaseProgramHandle before programTsDecrypterHandleMap.size() = " + tsDecrypterMap.size());
            tsDecrypterMap.get(sessionNo).release4();
            tsDecrypterMap.remove(sessionNo);
            DrmLog.logInfo("ProgramManage", "releaseProgramHandle after programTsDecrypterHandleMap.size() = " + tsDecrypterMap.size());
        }

        if (m3u8HandleMap.containsKey(sessionNo)) {
            DrmLog.logInfo("ProgramManage", "releaseProgramHandle before programM3U8HandleMap.size() = " + m3u8HandleMap.size());
            m3u8HandleMap.get(sessionNo).release();
            m3u8HandleMap.remove(sessionNo);
            DrmLog.logInfo("ProgramManage", "releaseProgramHandle after programM3U8HandleMap.size() = " + m3u8HandleMap.size());
        }
    }
}
