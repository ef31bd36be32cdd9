/*
 * Routes SDK logging through ProxyLog and exposes the core and the event index as static entry
 * points. Debug and info messages reach ProxyLog only when the core reports debug mode or has its
 * log switch on, and long messages are printed in pieces. Error messages are always printed, with
 * a marker prefix.
 */
package com.selsarix.dataer.api;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.api.core.SkyDataerCore;
import com.selsarix.dataer.api.core.SkyDataerCoreFactory;
import com.selsarix.dataer.api.event.IEventIndex;
import com.selsarix.dataer.api.event.impl.EventIndex;

public class SkyDataer {
    public static final String TAG = "SkyDataer";

    public interface Logger {
        void d(String message);

        void i(String message);

        void e(String message);
    }

    public static final Logger logger = new Logger() {

        @Override
        public void d(String message) {

            if(SkyDataer.onCore().isDebugMode() || SkyDataer.onCore().getLogSwitch()){
                longL(TAG, message);
            }

        }

        @Override
        public void e(String message) {

            ProxyLog.error(TAG, ("<!!!!!>" + message));
        }

        @Override
        public void i(String message) {

            if(SkyDataer.onCore().isDebugMode() || SkyDataer.onCore().getLogSwitch()){
                longL(TAG, message);
            }
        }
    };


    /**
     * 当超出手机控制台打印长度时候，手动实现。
     */
    private static void longL(String tag,String msg) {
        // A null or empty tag or message prints nothing. Messages of up to 3072 characters print
        // in one call, and longer ones print in 3072-character pieces followed by the remainder.
        if (null == tag) {
            return;
        }
        if (tag.length() == 0) {
            return;
        }
        if (null == msg) {
            return;
        }
        int msgLen = msg.length();
        if (msgLen == 0) {
            return;
        }
        if (msgLen <= 3 * 1024) {
            ProxyLog.info(tag, msg);
        } else {

            while (msg.length() > 3 * 1024) {
                String logContent = msg.substring(0, 3 * 1024);
                msg = msg.replace(logContent, "");
                ProxyLog.info(tag, logContent);
            }
            ProxyLog.info(tag, msg);
        }
    }


    /**
     * Asks the factory for the core on every call; the logger above calls this twice per debug or
     * info message.
     */
    static public SkyDataerCore onCore(){
        return SkyDataerCoreFactory.getFactory().create();
    }

    /**
     * One event index is created for the class and handed to every caller of onEvent.
     */
    static private final IEventIndex eventIndex = new EventIndex();

    static public IEventIndex onEvent(){
        return eventIndex;
    }
}
