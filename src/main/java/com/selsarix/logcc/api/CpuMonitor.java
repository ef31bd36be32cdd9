package com.selsarix.logcc.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * CPU 占用监控器。
 *
 * <p>通过周期性读取 /proc/stat 和 /proc/[pid]/stat，计算当前进程和系统整体的 CPU 占用率。
 * 以 30 秒为周期进行采样。</p>
 *
 * <p>判断逻辑：</p>
 * <ul>
 *   <li>若进程 CPU 占用率 ≥ 80%，或</li>
 *   <li>若系统总体 CPU 占用率 ≥ 90%，</li>
 * </ul>
 * <p>则认为设备负载过高，{@link #isOverLimit()} 返回 {@code true}。</p>
 */
public class CpuMonitor {

    // 记录上一次采样的时间戳、进程和系统的 jiffies 总量
    private long lastSampleTime = 0;
    private long lastProcessJiffies = 0;
    private long lastTotalJiffies = 0;
    private long lastSystemJiffies = 0;
    private long lastSystemTotal = 0;

    // 过高负载标志
    private boolean overLimit = false;
    //判断是否处于负载状态
    public boolean isOverLimit() {
        return overLimit;
    }

    // 使用主线程 Handler 定时检测
    private final Handler handler = new Handler(Looper.getMainLooper());

    // 监控任务，每次更新 overLimit 并重新调度
    private final Runnable monitorRunnable = new Runnable() {
        @Override
        public void run() {
            double processCpuUsage = getProcessCpuUsage();
            double systemCpuUsage = getSystemCpuUsage();

            Log.d("CpuMonitor", "processCPU usage: " + processCpuUsage + "%  " +
                    "systemCPU Usage: " + systemCpuUsage + "%");

            if (processCpuUsage >= 80 || systemCpuUsage >= 90) {
                overLimit = true;
            } else {
                overLimit = false;
            }
            handler.postDelayed(monitorRunnable, 30000);
        }
    };

    /**
     * 启动 CPU 占用监控任务，立即执行一次，之后每 30 秒执行一次。
     */
    public void start() {
        handler.post(monitorRunnable);
    }

    /**
     * 获取当前进程 CPU 占用率（百分比）。
     * 使用 /proc/stat 和 /proc/[pid]/stat 中的 jiffies 差值计算。
     */
    private double getProcessCpuUsage() {
        double result = 0.0;
        try {
            String[] lines = CpuStatReader.readStatLines();
            long totalJiffies = CpuStatReader.parseTotalJiffies(lines);
            long[] procJiffies = CpuStatReader.readProcessJiffies(android.os.Process.myPid());

            long procTime = procJiffies[0] + procJiffies[1] + procJiffies[2] + procJiffies[3];

            if (System.currentTimeMillis() - lastSampleTime > 0) {
                long procDelta = procTime - lastProcessJiffies;
                long totalDelta = totalJiffies - lastTotalJiffies;
                result = (double) procDelta / totalDelta;
            }

            lastSampleTime = System.currentTimeMillis();
            lastProcessJiffies = procTime;
            lastTotalJiffies = totalJiffies;

        } catch (Exception e) {
            Log.e("CpuMonitor", "getProcessCpuUsage exception: " + e.getMessage());
        }

        return result * 100;
    }

    /**
     * 获取系统整体 CPU 占用率（百分比）。
     * 同样基于 jiffies 差值推算当前使用情况。
     */
    private double getSystemCpuUsage() {
        double result = 0.0;
        try {
            String[] lines = CpuStatReader.readStatLines();
            long totalJiffies = CpuStatReader.parseTotalJiffies(lines);
            long[] sysJiffies = CpuStatReader.parseCoreJiffies(lines);

            long sysTime = sysJiffies[0] + sysJiffies[1] + sysJiffies[2] + sysJiffies[3];

            if (System.currentTimeMillis() - lastSampleTime > 0) {
                long sysDelta = sysTime - lastSystemJiffies;
                long totalDelta = totalJiffies - lastSystemTotal;
                result = (double) sysDelta / totalDelta;
            }

            lastSampleTime = System.currentTimeMillis();
            lastSystemJiffies = sysTime;
            lastSystemTotal = totalJiffies;

        } catch (Exception e) {
            Log.e("CpuMonitor", "getSystemCpuUsage exception: " + e.getMessage());
        }

        return result * 100;
    }
}
