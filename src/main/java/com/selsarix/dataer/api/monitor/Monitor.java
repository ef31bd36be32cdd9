/*
 * Sends named start and end marks, each with an uptime timestamp, to a separately loaded class
 * found by reflection. The static block looks up that class's static start and end methods once.
 * If the class or a method is missing, the exception is printed and the matching field stays null,
 * so the calls below build the Intent but skip the invoke.
 */
package com.selsarix.dataer.api.monitor;

import android.content.Intent;
import android.os.SystemClock;

import java.lang.reflect.Method;

public class Monitor {
    private static Method START;
    private static Method END;

    static {
        try {
            Class<?> cls = Monitor.class.getClassLoader().loadClass("com.selsarix.monitor.model.TargetLog");
            START = cls.getMethod("start", Intent.class);
            END = cls.getMethod("end", Intent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static final void start(String name) {
        try {
            Intent intent = new Intent("selsarix.intent.action.MONITOR_START");
            intent.putExtra("name", name);
            // Milliseconds since boot, not counting deep sleep, so a start and end pair with the
            // same name can be subtracted to get a duration.
            intent.putExtra("time", SystemClock.uptimeMillis());
            if (START != null) {
                START.invoke(null, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void end(String name) {
        try {
            Intent intent = new Intent("selsarix.intent.action.MONITOR_END");
            intent.putExtra("name", name);
            intent.putExtra("time", SystemClock.uptimeMillis());
            if (END != null) {
                END.invoke(null, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
