package com.obsavio.live.utils;

import android.net.TrafficStats;
import android.os.SystemClock;

/**
 * 下载速度：两次调用之间收到的字节数/秒
 */
public class NetSpeedRateUtils {

    private static long lastBytes = -1;
    private static long lastTime;

    public static synchronized long getTrafficPerSeconds() {
        long bytes = TrafficStats.getTotalRxBytes();
        long now = SystemClock.elapsedRealtime();
        long speed = 0;
        if (lastBytes >= 0 && bytes >= lastBytes && now > lastTime) {
            speed = (bytes - lastBytes) * 1000 / (now - lastTime);
        }
        lastBytes = bytes;
        lastTime = now;
        return speed;
    }
}
