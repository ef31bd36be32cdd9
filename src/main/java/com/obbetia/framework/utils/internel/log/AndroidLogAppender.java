/*
 * Sends each log entry to ProxyLog at the matching level. It uses the entry's own tag when one is
 * set, and otherwise a tag derived from its class name. Derived tags are cached by class name, so
 * repeated entries skip the string work.
 */
package com.obbetia.framework.utils.internel.log;

import com.selsarix.common.log.logger.ProxyLog;

import java.util.Hashtable;

/** @hide */
public class AndroidLogAppender implements LogAppender{

    /**
     * Class name to tag cache, filled lazily by getClassName; it is never cleared.
     */
    private Hashtable<String, String> nameMap = new Hashtable<String, String>();

    /**
     * according to the full name of class and return the tag;
     */
    private String getClassName(String name) {
        // Hashtable rejects null keys, so a null name skips the cache
        String tag = name != null ? nameMap.get(name) : null;
        if (tag == null && name != null && name.length()>0) {
            // Example: "a.b.Foo" gives index 3 and tag "Foo"; a name with no dot or only a leading
            // dot keeps the whole name.
            int index = name.lastIndexOf('.');
            if (index > 0) {
                tag = name.substring(index+1);
            } else {
                tag = name;
            }
            nameMap.put(name, tag);
        }
        // A null or empty name falls back to the process id; an empty name also caches it.
        if (tag == null) {
            tag = String.valueOf(android.os.Process.myPid());
            if (name != null) {
                nameMap.put(name, tag);
            }
        }
        return tag;
    }

    @Override
    public void logDebug(LogInfo info) {
    	// An explicit tag always wins over the derived one.
    	if (info.tag != null) {
    		ProxyLog.debug(info.tag, info.toString());
    	}
    	else {
			ProxyLog.debug(getClassName(info.className), info.toString());
		}
    }

    @Override
    public void logError(LogInfo info) {
    	if (info.tag !=null) {
    		ProxyLog.error(info.tag, info.toString());
		}
    	else {
			ProxyLog.error(getClassName(info.className), info.toString());
		}
    }

    @Override
    public void logInfo(LogInfo info) {
    	if (info.tag !=null) {
    		ProxyLog.info(info.tag, info.toString());
		}
    	else {
    		ProxyLog.info(getClassName(info.className), info.toString());
		}
    }

    @Override
    public void logWarning(LogInfo info) {
    	if (info.tag !=null) {
    		ProxyLog.warn(info.tag, info.toString());
		}
    	else {
			ProxyLog.warn(getClassName(info.className), info.toString());
		}
    }
}
