/*
 * Keeps a static, synchronized registry of LocalPlayURL objects. It can be searched by serial
 * number through findSession or by native session id through findBySession. Each lookup returns
 * the first match in insertion order, or null if none matches. getAllSessions returns a copy, so
 * callers can iterate it while others add or remove entries.
 */
package com.selnonex.drm;

import com.selnonex.util.DrmLog;
import java.util.ArrayList;
import java.util.List;

public class LocalPlayURLManager {
    protected static List<LocalPlayURL> sessions = new ArrayList<>();
    protected static synchronized ILocalPlayURL findSession(long id) {
        DrmLog.logDebug("LocalPlayURLManager", "find local  start " + id);
        for (LocalPlayURL path : sessions) {
            if (path.getSerialNo() == id) {
                DrmLog.logDebug("LocalPlayURLManager", "find local  end " + path);
                return path;
            }
        }
        DrmLog.logDebug("LocalPlayURLManager", "find local  end null " + id);
        return null;
    }

    protected static synchronized List<LocalPlayURL> getAllSessions() {
        DrmLog.logDebug("LocalPlayURLManager", "get all local  start ");
        List<LocalPlayURL> newSessions = new ArrayList<>(sessions);
        DrmLog.logDebug("LocalPlayURLManager", "get all local  end  size=" + newSessions.size());
        return newSessions;
    }

    /**
     * Does not check for duplicates, so an object added twice needs two removals.
     */
    protected static synchronized void addSession(LocalPlayURL id) {
        DrmLog.logDebug("LocalPlayURLManager", "add local  start " + id);
        sessions.add(id);
        DrmLog.logDebug("LocalPlayURLManager", "add local  end " + id);
    }

    protected static synchronized ILocalPlayURL findBySession(long session){
        DrmLog.logDebug("LocalPlayURLManager", "find local  start "+session);
        for(LocalPlayURL path : sessions){
            if(path.getSession() == session){
                DrmLog.logDebug("LocalPlayURLManager", "find local  end "+path);
                return path;
            }
        }
        DrmLog.logDebug("LocalPlayURLManager", "find local  end null "+session);
        return null;
    }

    /**
     * LocalPlayURL keeps Object.equals, so this removes by identity. Returning right after remove
     * stops the for-each loop from hitting a ConcurrentModificationException.
     */
    protected static synchronized void removeSession(LocalPlayURL path) {
        DrmLog.logDebug("LocalPlayURLManager", "del local  start "+path);
        for(LocalPlayURL s : sessions){
            if(path.equals(s)){
                sessions.remove(s);
                DrmLog.logDebug("LocalPlayURLManager", "del local  end "+path);
                return;
            }
        }
        DrmLog.logDebug("LocalPlayURLManager", "del local  end not find "+path);
    }

}
