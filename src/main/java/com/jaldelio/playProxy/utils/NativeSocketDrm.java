/*
 * Pulls MPEG-TS data from a native UDP/multicast client by polling it on a timer and copying whole
 * 188-byte packets into the BufferPool ring. It also tracks the speed, loss and error values that
 * the native side reports as JSON. start stores the primary and backup addresses and calls
 * startUdpListen, which ends any earlier session, resets the statistics, starts the timer and then
 * configures and launches the native player. Each timer tick reads samples, parses getMCInfo,
 * stores or discards the data depending on free space, and raises timeouts or backup attempts.
 * stop cancels the timer, waits briefly for a running tick, stops the native side and rewinds the
 * write position.
 */
package com.jaldelio.playProxy.utils;

import app.m3u8.M3u8Proxy;
import app.m3u8.M3u8Utils;
import app.m3u8.ProxyConfig;

import android.os.SystemClock;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class NativeSocketDrm {

    /**
     * Write position in the ring: index of the current BufferPool buffer and the byte offset
     * inside it, advancing in 188-byte steps.
     */
    public int bufferOffset = 0;
    public int bufferIndex = 0;
    /**
     * Set once mcDelayTime is known; stop() clears it so each session logs its own first-packet
     * delay.
     */
    public boolean firstPacketReceived = false;
    public boolean udpTimeout = false;
    public boolean bufferTimeout = false;
    public long lastReceiveTime = 0;

    /**
     * idleCount counts consecutive ticks whose data was discarded and is changed only through
     * synchronized tickIdle. totalSamples is a running byte total that is logged in MB.
     */
    public long idleCount = 0;
    public long totalSamples = 0;

    // 下载速度
    public int downloadSpeed = 0;
    // 当前丢包率
    public float currentLostRate = 0;
    // 最大丢包率
    public float maxLostRate = 0;
    // 平均丢包率
    public float avgLostRate = 0;
    // 加入组播等待时长
    public int mcDelayTime = -1;
    /**
     * These are overwritten from the getMCInfo JSON on every successful tick and zeroed by
     * startUdpListen.
     */
    public int liveServerTime = 0;
    public int errorType = 0;
    public int errorNo = 0;
    /**
     * -1 means not yet read; it is taken from the JSON only once, on the first tick that returns
     * samples.
     */
    public int fccEnabled = -1;
    public int patChanged = 0;
    public int pmtChanged = 0;
    public boolean hasMulticast = false;
    public boolean backupActive = false;
    /**
     * Session settings the caller sets before start; they are passed to the native side before
     * MCPlay.
     */
    public String networkDevice = "";
    public String keyUrl = "";
    public String userAgent = "";
    public String urlFragment = "";
    public String userCertFilePath = "";
    public String userKeyFilePath = "";
    public String ip = "";
    public int port = 0;
    public String backupIp = "";
    public int backupPort = 0;
    public String multicastIp = "";
    public int multicastPort = 0;
    /**
     * True unless start receives a non-blank backup IP and a positive port; switchToBackup sets it
     * again so the backup is tried at most once.
     */
    public boolean noBackup = true;
    public Timer timer = null;
    public TimerTask timerTask = null;
    /**
     * False while a tick runs; stopTimer polls it so that it does not return in the middle of a
     * tick.
     */
    public boolean timerFinished = true;
    /**
     * 40 ms is both the first delay and the period of the poll, and the step added to each idle
     * duration per empty tick.
     */
    public int timerPeriod = 40;
    public int noDataDuration = 0;
    public int udpIdleDuration = 0;
    public int bufferIdleDuration = 0;

    /**
     * 8 MiB scratch area that getMCSamples fills on each tick and that is then handed to receive.
     */
    public byte[] receiveBuffer = new byte[8 * 1024 * 1024];

    /**
     * Copies the received TS packets into the buffer pool.
     *
     * @param data   data received
     */
    public void receive(byte[] data, int length) {
        // Any nonzero errorNo stops the copy except the pair errorType 1 with errorNo 2; the data
        // is dropped and a backup switch is tried.
        if (errorNo != 0 && (errorType != 1 || errorNo != 2)) {
            M3u8Utils.logError("m3u8_err_udp", String.format("errorType: %d, errorNo: %d", errorType, errorNo));
            if (!switchToBackup("2102")) {
                M3u8Utils.logError("m3u8_err_throw", "2102");
            }
            return;
        }

        // Read once per call and used for the one-second speed window below.
        long time = System.currentTimeMillis();
        // check if not count first package
        if (!firstPacketReceived && mcDelayTime > -1) {
            firstPacketReceived = true;
            M3u8Utils.logDebug("m3u8", String.format("received first package: %d ms", mcDelayTime));
            M3u8Utils.logInfo("m3u8_info_throw_MultiDelay", String.valueOf(mcDelayTime));
        }

        // store data to buffer pool
        int packageCount = length / 188;
        // length / 188 drops a partial trailing packet, so 1000 bytes give 5 packets and 60 bytes
        // are ignored. The loop also stops early once stop() has nulled timer.
        for (int i = 0; i < packageCount && null != timer; i++) {
            byte[] buffer = BufferPool.buffers.get(bufferIndex);
            System.arraycopy(data, i * 188, buffer, bufferOffset, 188);
            bufferOffset += 188;
            // A buffer is full after 42 packets; the index then wraps from bufferCount - 1 back to
            // 0, and writtenPackets counts full buffers, not TS packets.
            if (bufferOffset == BufferPool.bufferSize) {
                bufferIndex++;
                if (bufferIndex > BufferPool.bufferCount - 1) {
                    bufferIndex = 0;
                }
                bufferOffset = 0;
                BufferPool.writtenPackets++;

                // statistics for check speed (for auto switch)
                if (lastReceiveTime == 0) {
                    lastReceiveTime = time;
                } else if (time - lastReceiveTime > 1000) {
                    int speed = downloadSpeed / 8;
                    M3u8Proxy.Holder.INSTANCE.recordSample(speed);

                    lastReceiveTime = time;
                    M3u8Utils.logVerbose("m3u8", String.format("received: %.2f MB", totalSamples / 1024f / 1024f));
                    M3u8Utils.logVerbose("m3u8", String.format("current MCInfo: %s", mcInfo));

                    // The loss rate from the last JSON is compared with ProxyConfig.speedScale at
                    // most once per window.
                    if (currentLostRate >= ProxyConfig.speedScale) {
                        if (!switchToBackup("2103")) {
                            M3u8Utils.logError("m3u8_err_throw", "2103");
                        }
                    }
                }
            }
        }
    }

    public String mcInfo = "";

    private void startUdpListen(String ip,
                                int port,
                                String multicastIp,
                                int multicastPort) {
        // stop() runs first so the old timer and native session end and the shared counters are
        // zeroed before new statistics begin.
        stop();

        downloadSpeed = 0;
        currentLostRate = 0;
        maxLostRate = 0;
        avgLostRate = 0;
        mcDelayTime = -1;
        liveServerTime = 0;
        errorType = 0;
        errorNo = 0;
        fccEnabled = -1;
        patChanged = 0;
        pmtChanged = 0;
        backupActive = false;

        // reset
        tickIdle(1);

        M3u8Utils.logDebug("m3u8", String.format("udp listen start, ip:%s, port:%d, mIp:%s, mPort:%d", ip, port, multicastIp, multicastPort));
        // The timer starts before MCPlay, so the first ticks may find no samples.
        startTimer();

        setMCUrl(String.format(Locale.US, "udp://%s:%d", ip, port));
        // Multicast counts as present only with a non-blank address and a positive port.
        if (M3u8Utils.isNullOrBlank(multicastIp) || multicastPort <= 0) {
            hasMulticast = false;
        } else {
            hasMulticast = true;
        }
        // The FCC address is sent as host:port without a scheme, and only when keep-alive is
        // enabled as well.
        if (!M3u8Utils.isNullOrBlank(multicastIp) && multicastPort > 0 && ProxyConfig.keepAliveEnabled) {
            setMCFCCUrl(String.format(Locale.US, "%s:%d", multicastIp, multicastPort));
        }
        if (!M3u8Utils.isNullOrBlank(networkDevice)) {
            setMCNetworkDevice(networkDevice);
        }
        // These settings are passed even when empty.
        setMCKeyUrl(keyUrl);
        setMCUserAgent(userAgent);
        setMCUrlFragment(urlFragment);
        setMCUserCertFilePath(userCertFilePath);
        setMCUserKeyFilePath(userKeyFilePath);
        M3u8Utils.logDebug("m3u8", "MCPlay start");
        boolean playResult = MCPlay();
        M3u8Utils.logDebug("m3u8", String.format("MCPlay end: %b", playResult));
    }

    /**
     * Builds the polling task and schedules it at a fixed delay on a new Timer.
     */
    private void startTimer() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                timerFinished = false;
                try {
                    byte[] buffer = receiveBuffer;
                    // The return value is used as a byte count within receiveBuffer; 0 or less
                    // means nothing arrived.
                    int samples = getMCSamples(buffer);
                    // ProxyConfig.bytesServed is stamped with elapsedRealtime only while it is
                    // still 0, so only the first data of the process sets it.
                    if (samples > 0 && ProxyConfig.bytesServed == 0) {
                        ProxyConfig.bytesServed = SystemClock.elapsedRealtime();
                        M3u8Utils.logDebug("m3u8", String.format("start play timestamp: %d, first sample timestamp: %d, offset: %d",
                                ProxyConfig.bytesLoaded,
                                ProxyConfig.bytesServed,
                                ProxyConfig.bytesServed - ProxyConfig.bytesLoaded));
                    }
                    totalSamples += samples;
                    M3u8Utils.logVerbose("m3u8", String.format("getMCSamples: %d", samples));
                    mcInfo = getMCInfo();
                    M3u8Utils.logVerbose("m3u8", String.format("getMCInfo: %s", mcInfo));
                    // getInt and getDouble throw if a key is absent, so a malformed report ends
                    // the tick in the catch below and that tick's samples are never stored.
                    JSONObject json = new JSONObject(mcInfo);

                    downloadSpeed = json.getInt("DownloadSpeed");
                    currentLostRate = (float) json.getDouble("CurrentLostRate");
                    maxLostRate = (float) json.getDouble("MaxLostRate");
                    avgLostRate = (float) json.getDouble("AvgLostRate");
                    mcDelayTime = json.getInt("MCDelayTime");
                    liveServerTime = json.getInt("LiveServerTime");
                    errorType = json.getInt("ErrorType");
                    errorNo = json.getInt("ErrorNo");
                    if (samples > 0 && fccEnabled == -1 && json.has("FCCEnabled")) {
                        fccEnabled = json.getInt("FCCEnabled");
                    }
                    if (json.has("PATChanged")) {
                        patChanged = json.getInt("PATChanged");
                    }
                    if (json.has("PMTChanged")) {
                        pmtChanged = json.getInt("PMTChanged");
                    }

                    // get remaining buffer
                    long remainingBuffer = (BufferPool.bufferCount - (BufferPool.writtenPackets - BufferPool.consumedPackets)) * BufferPool.bufferSize - bufferOffset;
                    // Free space is bytes not yet written or still unconsumed. For example, 10
                    // buffers written, 4 consumed and offset 376 give (640 − 6) × 7896 − 376 =
                    // 5,005,688. If the samples do not fit, the whole tick is discarded and the
                    // idle count grows.
                    if (remainingBuffer == 0 || remainingBuffer < samples) {
                        tickIdle(0);
                        M3u8Utils.logVerbose("m3u8", String.format("buffer is not enough(discard the data), %d, %d, %d", remainingBuffer, samples, idleCount));
                    } else {
                        tickIdle(1);
                        receive(receiveBuffer, samples);
                    }

                    // try the backup url when data was discarded for too long
                    if (BufferPool.drm.tickIdle(-1)) {
                        BufferPool.drm.tickIdle(1);
                        if (!switchToBackup("2104")) {
                            M3u8Utils.logError("m3u8_err_throw", "2104");
                        }
                    }

                    // The idle durations grow only after at least one buffer has filled, so
                    // startup does not time out; any tick with samples resets all three.
                    if (samples <= 0 && BufferPool.writtenPackets != 0) {
                        noDataDuration += timerPeriod;
                        udpIdleDuration += timerPeriod;
                        bufferIdleDuration += timerPeriod;
                    } else {
                        noDataDuration = 0;
                        udpIdleDuration = 0;
                        bufferIdleDuration = 0;
                    }

                    // check udp timeout
                    if (noDataDuration > ProxyConfig.udpTimeout) {
                        // noDataDuration is not reset here, so the attempt and the log repeat on
                        // every tick until data returns.
                        if (!switchToBackup("2101")) {
                            M3u8Utils.logError("m3u8_err_throw", "2101");
                        }
                    }
                    // The flag makes the timeout log once per episode, and resetting the counter
                    // restarts the measurement.
                    if (!udpTimeout && udpIdleDuration > ProxyConfig.maxRate) {
                        M3u8Utils.logInfo("m3u8_info_throw_UdpTimeout", String.valueOf(0));
                        udpIdleDuration = 0;
                        udpTimeout = true;
                    }
                    if (udpTimeout && samples > 0) {
                        M3u8Utils.logInfo("m3u8_info_throw_UdpTimeoutOk", String.valueOf(0));
                        udpTimeout = false;
                    }
                    if (!bufferTimeout && bufferIdleDuration > ProxyConfig.pollInterval) {
                        M3u8Utils.logInfo("m3u8_info_throw_UdpTimeoutForBuffer", String.valueOf(0));
                        bufferIdleDuration = 0;
                        bufferTimeout = true;
                    }
                    if (bufferTimeout && samples > 0) {
                        M3u8Utils.logInfo("m3u8_info_throw_UdpTimeoutForBufferOk", String.valueOf(0));
                        bufferTimeout = false;
                    }

                    // This is logged on every tick for as long as the native side keeps either
                    // flag at 1.
                    if (patChanged == 1 || pmtChanged == 1) {
                        M3u8Utils.logWarn("m3u8", String.format("patChanged:%d, pmtChanged:%d", patChanged, pmtChanged));
                        M3u8Utils.logError("m3u8_err_throw", String.valueOf(5010));
                    }
                } catch (Exception e) {
                    M3u8Utils.logWarn("m3u8", "get so data failed: " + e.toString());
                }
                // This sits outside the try so stopTimer's wait also ends after a failed tick.
                timerFinished = true;
            }
        };
        // A daemon timer thread does not keep the process alive; schedule with a period uses
        // fixed-delay runs of timerPeriod ms.
        timer = new Timer(true);
        timer.schedule(timerTask, timerPeriod, timerPeriod);
    }

    private void stopTimer() {
        noDataDuration = 0;
        udpIdleDuration = 0;
        bufferIdleDuration = 0;
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        if (null != timer) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        M3u8Utils.logDebug("m3u8", "stop timer start");
        int timeoutCount = 0;
        // Waits at most 50 × 10 ms = 500 ms for a running tick and then goes on even if the tick
        // is still running.
        while (!timerFinished && timeoutCount < 50) {
            timeoutCount++;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        M3u8Utils.logDebug("m3u8", "stop timer end");
    }

    public native void setMCAudioIdentifier(int identifier);

    public native void setMCFCCUrl(String url);

    public native void setMCKeyUrl(String url);

    public native void setMCUrl(String url);

    public native void setMCNetworkDevice(String url);

    public native void setMCUserAgent(String userAgent);

    public native void setMCUrlFragment(String urlFragment);

    public native void setMCUserCertFilePath(String userCertFilePath);

    public native void setMCUserKeyFilePath(String userKeyFilePath);

    public native boolean MCPlay();

    public native void MCStop();

    public native String getMCInfo();

    public native void itvMCClearLostRate();

    public native int getMCSamples(byte[] buffer);

    public void stop() {
        BufferPool.stopCount++;

        // The timer is stopped before MCStop so that ticks no longer poll the native side while it
        // shuts down.
        stopTimer();

        // stop
        M3u8Utils.logDebug("m3u8", "MCStop start");
        MCStop();
        M3u8Utils.logDebug("m3u8", "MCStop end");

        bufferOffset = 0;
        bufferIndex = 0;
        // The shared counters are zeroed with the write position, so free space is computed again
        // from an empty ring.
        BufferPool.writtenPackets = 0L;
        BufferPool.consumedPackets = 0L;
        lastReceiveTime = 0;
        firstPacketReceived = false;
        udpTimeout = false;
        bufferTimeout = false;

        totalSamples = 0;
    }

    public void start(String ip,
                      int port,
                      String multicastIp,
                      int multicastPort,
                      String backupIp,
                      int backupPort) {
        this.ip = ip;
        this.port = port;
        this.backupIp = backupIp;
        this.backupPort = backupPort;
        this.multicastIp = multicastIp;
        this.multicastPort = multicastPort;
        // A backup is usable only with a non-blank address and a positive port.
        if (!M3u8Utils.isNullOrBlank(backupIp) && backupPort > 0) {
            noBackup = false;
        } else {
            noBackup = true;
        }
        M3u8Utils.logDebug("m3u8", String.format("udp params, ip:%s, port:%d, mIp:%s, mPort:%d, bakip:%s, bakport:%d", ip, port, multicastIp, multicastPort, backupIp, backupPort));
        startUdpListen(ip, port, multicastIp, multicastPort);
    }

    /**
     * 0 counts a discarded tick and 1 clears the count, both returning false; any other value only
     * asks whether the count is above the limit. It is synchronized because both the timer thread
     * and the caller of start reach it.
     */
    public synchronized boolean tickIdle(int act) {
        if (act == 0) {
            idleCount++;
            return false;
        }
        if (act == 1) {
            idleCount = 0;
            return false;
        }

        return idleCount > ProxyConfig.bufferSizeMs / timerPeriod;
    }

    public boolean switchToBackup(String errorCode) {
        if (noBackup) {
            return false;
        }

        // Only the code "2001" switches, matched case-insensitively, and then only once because
        // noBackup is set; any other code returns false, and the callers log the code. The backup
        // keeps the same multicast address.
        if (errorCode.equalsIgnoreCase("2001")) {
            noBackup = true; // disable switch
            backupActive = true;
            M3u8Utils.logWarn("m3u8", "error: " + errorCode + ", ready to play backup udp");
            startUdpListen(backupIp, backupPort, multicastIp, multicastPort);
            return true;
        }

        return false;
    }
}
