/*
 * Gates and formats log output for subclasses, which call the protected level methods with a tag,
 * module and message. Each call goes through print, which returns early unless output is on,
 * prefixes the module, splits long messages into 3072-character chunks and hands each chunk to
 * printOnDebug for the matching ProxyLog level. Output is on when the shared isRelease flag is
 * false or the persist.sys.cclog property, read once and cached, is "1".
 */
package com.selsarix.toolkit.utils;

import android.os.SystemProperties;

import com.selsarix.common.log.logger.ProxyLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * CCLog 总部日志工具类
 *
 */
public class CCLog {

    private static final int LOG_LEVEL_INFO = 1; // info 日志级别
    private static final int LOG_LEVEL_DEBUG = 2; // debug 日志级别
    private static final int LOG_LEVEL_WARNING = 3; // warning 日志级别
    private static final int LOG_LEVEL_ERROR = 4; // error 日志级别
    private static final int LOG_LEVEL_PREVIOUS = 5; // previous 日志级别

    /**
     * 代码层面的Log设置变量
     */
    protected static boolean isRelease = true;

    /**
     * 底层Log设置变量
     */
    private static boolean isSuperRelease = true;

    /**
     * Set after the first property read, even when that read throws, so later calls return the
     * cached value and later changes to the property are not seen.
     */
    private static AtomicBoolean isInitLogModeFin = new AtomicBoolean(false);

    private static boolean isLogRelease() {
        // Short-circuits: while isRelease is false, the property is not read at all.
        return isRelease && isSuperRelease();
    }

    private static boolean isSuperRelease() {
        if (isInitLogModeFin.get()) return isSuperRelease;
        try {
            // If the read throws, isSuperRelease keeps its previous value, true by default, so the
            // property switch counts as off.
            isSuperRelease = !"1".equals(SystemProperties.get("persist.sys.cclog"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        isInitLogModeFin.set(true);
        return isSuperRelease;
    }

    protected static void info(String tag, String module, String info) {
        print(tag, LOG_LEVEL_INFO, module, info);
    }

    protected static void debug(String tag, String module, String info) {
        print(tag, LOG_LEVEL_DEBUG, module, info);
    }

    protected static void warn(String tag,String module, String info) {
        print(tag, LOG_LEVEL_WARNING, module, info);
    }

    protected static void error(String tag, String module, String info) {
        print(tag, LOG_LEVEL_ERROR, module, info);
    }

    private static void print(String tag, int level, String module, String info) {
        if (isLogRelease()) {
            return;
        }
        // 超过3072字符的日志分段打印
        if (info != null && info.length() > 3 * 1024) {
            int offset = 0;
            while (offset < info.length()) {
                StringBuilder builder = new StringBuilder();
                if (module != null && !"".equals(module)) {
                    builder.append(module);
                    builder.append(" # ");
                }
                // Example with 7000 characters: the chunks cover 0-3072 and 3072-6144, then this
                // branch takes 6144-7000; each chunk repeats the module prefix.
                if (info.length() <= offset + 3 * 1024) {
                    builder.append(info.substring(offset));
                } else {
                    builder.append(info, offset, offset + 3 * 1024);
                }
                offset += 3 * 1024;
                printOnDebug(tag, level, builder.toString());
            }
        } else {
            StringBuilder builder = new StringBuilder();
            if (module != null && !"".equals(module)) {
                builder.append(module);
                builder.append(" # ");
            }
            // A null info reaches this branch and is appended as the text "null".
            builder.append(info);
            printOnDebug(tag, level, builder.toString());
        }
    }


    private static void printOnDebug(String tag, int level, String content) {
        // Levels without a case here print nothing; every printed line gets a "# " prefix ahead of
        // the module prefix.
        switch (level) {
            case LOG_LEVEL_ERROR:
                ProxyLog.error(tag, "# " + content);
                break;
            case LOG_LEVEL_WARNING:
                ProxyLog.warn(tag, "# " + content);
                break;
            case LOG_LEVEL_DEBUG:
                ProxyLog.debug(tag, "# " + content);
                break;
            case LOG_LEVEL_INFO:
                ProxyLog.info(tag, "# " + content);
                break;
        }
    }
}
