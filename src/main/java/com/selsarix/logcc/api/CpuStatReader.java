package com.selsarix.logcc.api;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * CPU 状态数据读取工具类。
 * <p>
 * 负责从 Linux 系统的 /proc 相关节点读取：
 * <ul>
 *     <li>整机 CPU 统计数据 (/proc/stat)</li>
 *     <li>指定进程的 CPU 使用数据 (/proc/[pid]/stat)</li>
 * </ul>
 * 便于监控设备及应用的实时 CPU 使用情况。
 * </p>
 *
 */
class CpuStatReader {

    /**
     * 读取指定进程的 CPU 统计数据。
     * <p>
     * 读取 /proc/[pid]/stat，获取以下字段：
     * <ul>
     *     <li>utime：用户态 CPU 时间</li>
     *     <li>stime：内核态 CPU 时间</li>
     *     <li>cutime：子进程用户态 CPU 时间</li>
     *     <li>starttime：进程启动时间</li>
     * </ul>
     * 这些字段用于评估进程的 CPU 占用情况。
     * </p>
     *
     * @param pid 目标进程的 PID
     * @return 包含 4 个字段的数组 [0]=utime, [1]=stime, [2]=cutime, [3]=starttime
     * @throws Exception 如果文件读取失败或内容格式异常
     */
    public static long[] readProcessJiffies(int pid) throws Exception {
        BufferedReader reader = null;
        try {
            String path = "/proc/" + pid + "/stat";
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            String[] fields = line.split("\\s+");

            // 提取第14、15、16、22个字段（下标13、14、15、21）
            long[] times = new long[4];
            times[0] = Long.parseLong(fields[13]); // utime
            times[1] = Long.parseLong(fields[14]); // stime
            times[2] = Long.parseLong(fields[15]); // cutime
            times[3] = Long.parseLong(fields[21]); // starttime

            return times;
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * 读取 /proc/stat 文件的所有行。
     * <p>
     * 返回每一行字符串的数组。
     * 适用于需要解析系统整体 CPU 使用情况的场景。
     * </p>
     *
     * @return 包含 /proc/stat 所有行的数组
     * @throws Exception 如果文件读取失败
     */
    public static String[] readStatLines() throws Exception {
        BufferedReader reader = null;
        try {
            List<String> lines = new ArrayList<>();
            reader = new BufferedReader(new FileReader("/proc/stat"));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            return lines.toArray(new String[0]);
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * 解析 /proc/stat 第一行，获取整机 CPU 总 jiffies。
     * <p>
     * 总 CPU 时间包括用户态、nice、系统态、空闲、iowait、irq、softirq。
     * 第一行数据格式示例：
     * <pre>cpu  12345 5678 ...</pre>
     * </p>
     *
     * @param lines /proc/stat 的所有行
     * @return 总 CPU jiffies
     * @throws Exception 如果解析失败
     */
    public static long parseTotalJiffies(String[] lines) throws Exception {
        String[] fields = lines[0].split("\\s+");
        return Long.parseLong(fields[1]) + Long.parseLong(fields[2]) + Long.parseLong(fields[3])
                + Long.parseLong(fields[4]) + Long.parseLong(fields[5]) + Long.parseLong(fields[6])
                + Long.parseLong(fields[7]);
    }

    /**
     * 读取前四个核心各自的 CPU 忙碌时间（字段 1~8 中除 idle、iowait 外之和）。
     * <p>
     * 适用于需要统计各 CPU 核心负载的场景。
     * </p>
     *
     * @param lines /proc/stat 的所有行
     * @return 前四个核心各自的 CPU jiffies
     * @throws Exception 如果解析失败
     */
    public static long[] parseCoreJiffies(String[] lines) throws Exception {
        long[] coreTimes = new long[4];
        for (int i = 0; i < coreTimes.length; i++) {
            String[] fields = lines[i + 1].split("\\s+");
            // 1:user, 2:nice, 3:system, 4:idle, 5:iowait, 6:irq, 7:softirq, 8:steal
            coreTimes[i] = Long.parseLong(fields[1]) + Long.parseLong(fields[2])
                    + Long.parseLong(fields[3])
                    + Long.parseLong(fields[6]) + Long.parseLong(fields[7]) + Long.parseLong(fields[8]);
        }
        return coreTimes;
    }
}
