/*
 * Turns a source address (HTTP playlist or segment, UDP or multicast descriptor, offline task id,
 * media or channel id, local or file path) into a loopback URL served by a local proxy handler.
 * Before building that URL, it restarts the handler on a free port and starts the matching
 * download manager or native socket session. One shared instance, reached through Holder, keeps
 * the handler and the delay and speed statistics, and stop clears those and the shared ProxyConfig
 * state before each new resolution. Native libraries are loaded through init or loadHlsLibraries,
 * and loadMode records which set was requested so that stop only stops the native session after a
 * full-set request.
 */
package app.m3u8;

import android.content.Context;
import android.util.SparseArray;

import app.hls.model.CpuAbi;
import app.hls.model.QualityLevel;

import com.jaldelio.playProxy.OfflineTask;
import com.jaldelio.playProxy.ProxyApi;
import com.jaldelio.playProxy.utils.NativeSocketDrm;
import com.jaldelio.playProxy.utils.BufferPool;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class M3u8Proxy {

  /**
   * Holder idiom: INSTANCE is built when Holder is first touched, so one proxy is shared through
   * the class.
   */
  public static class Holder {
    public static final M3u8Proxy INSTANCE = new M3u8Proxy();
  }

  public M3u8ProxyHandler proxy;
  public boolean soLoaded = false;
  public boolean hlsLibsLoaded = false;
  public int loadMode = -1; // 0: all libraries, 1: only hls libraries
  public List<Integer> speedSamples = new ArrayList<>();
  public int averageSpeed = 0;
  public int sampleCount = 0;
  public long lastSampleTime = 0;
  /**
   * Next slot in delaySamples to overwrite once it holds 8 values; recordSample wraps it back to 0
   * after 7.
   */
  public int ringIndex = 0;
  public List<Integer> delaySamples = new ArrayList<>();

  public long startTime;
  public long createdTime;

  public M3u8Proxy() {
    new ArrayList<>();
    startTime = 0;
    createdTime = 0;
  }

  /**
   * Loads only the two HLS libraries. loadMode becomes 1 unless a full load was already requested,
   * so stop keeps its full-load behaviour. A failed load is logged and leaves hlsLibsLoaded false,
   * so the next call tries again.
   */
  public void loadHlsLibraries() {
    if (!hlsLibsLoaded) {
      M3u8Utils.logDebug("m3u8", "proxy version: " + ProxyConfig.VERSION);
      if (loadMode != 0) {
        loadMode = 1;
      }
      try {
        M3u8Utils.logDebug("m3u8", "loading so(only hls)");
        System.loadLibrary("uitvenc");
        System.loadLibrary("uitvsock");
        M3u8Utils.logDebug("m3u8", "loaded so(only hls)");
        hlsLibsLoaded = true;
      } catch (Exception | UnsatisfiedLinkError e) {
        M3u8Utils.logError("m3u8", "load so failed(only hls): " + e.toString());
      }
    }
  }

  /**
   * With onlyHls this delegates to loadHlsLibraries; otherwise it loads the full set, in the
   * listed order, once per successful load. loadMode is set to 0 even if loading then fails.
   * context and cpuAbi are not read here.
   */
  public void init(Context context, CpuAbi cpuAbi, boolean onlyHls) {
    if (onlyHls) {
      loadHlsLibraries();
    } else {
      if (!soLoaded) {
        M3u8Utils.logDebug("m3u8", "proxy version: " + ProxyConfig.VERSION);
        loadMode = 0;
        try {
          M3u8Utils.logDebug("m3u8", "loading so");
          System.loadLibrary("glib-2.0");
          System.loadLibrary("gthread-2.0");
          System.loadLibrary("drmtsmux");
          System.loadLibrary("itvdrmmc");
          System.loadLibrary("uitvenc");
          System.loadLibrary("uitvsock");
          M3u8Utils.logDebug("m3u8", "loaded so");
          soLoaded = true;
        } catch (Exception | UnsatisfiedLinkError e) {
          M3u8Utils.logError("m3u8", "load so failed: " + e.toString());
        }
      }
    }
  }

  /**
   * Adjusts the delay parameter, restarts the local handler, clears the native session counters,
   * starts the source-specific manager, then builds the loopback URL. Returns an empty string for
   * an unknown offline task id or an unrecognised prefix.
   */
  public String resolveProxyUrl(String url, QualityLevel quality, boolean tsProxyOnDemand, int vodSeekTo, boolean needWait) {
    if (!M3u8Utils.isNullOrBlank(M3u8Utils.getQueryParam(url, "delay"))) {
      int delay = Integer.parseInt(M3u8Utils.getQueryParam(url, "delay"), 10);
      // Rounds toward zero to a multiple of 5, e.g. 13 gives 10, 4 gives 0 and -7 gives -5. A
      // non-numeric value throws NumberFormatException out of this method.
      delay = (delay / 5) * 5;
      if (delay != 0) {
        url = M3u8Utils.replaceQueryParam(url, "delay", String.valueOf(delay));
      } else {
        // remove param
        if (!M3u8Utils.isNullOrBlank(url)) {
          // Removes the pair while keeping the query well formed: in ?delay=0&a=1 the match
          // ?delay=0& becomes ?, giving ?a=1; &delay=0&b=2 becomes &b=2; a final pair with no
          // following & is replaced by nothing.
          Pattern p = Pattern.compile("([\\?\\&])" + "delay" + "=([^\\&]*)(\\&?)(\\&?)", Pattern.CASE_INSENSITIVE);
          Matcher m = p.matcher(url);
          if (m.find()) {
            url = m.replaceAll(m.group(1).equalsIgnoreCase("?") ? (m.group(3).equalsIgnoreCase("&") ? m.group(1) : "") : (m.group(3).equalsIgnoreCase("&") ? m.group(3) : ""));
          }
        }
      }
      M3u8Utils.logDebug("m3u8", "m3u8 url(adjusted): " + url);
    }

    // launch proxy
    stop();
    // stop() has just shut the handler down. It is reused only if it still reports running;
    // otherwise restarting the same instance is tried, and a new handler is created only if that
    // throws.
    if (proxy != null && proxy.isRunning()) {
      M3u8Utils.logDebug("m3u8", "m3u8 proxy started, port: " + String.valueOf(proxy.getPort()));
    } else {
      boolean restarted = false;
      if (proxy != null) {
        try {
          proxy.start();
          M3u8Utils.logDebug("m3u8", "m3u8 proxy started, port: " + String.valueOf(proxy.getPort()));
          restarted = true;
        } catch (IOException ex) {
        }
      }
      if (!restarted) {
        boolean launched = false;
        // Tries ports 57757 through 57999 in turn and keeps the first handler that starts; each
        // failed port is logged before the next is tried.
        for (int port = 57757; port < 58000; port++) {
          try {
            proxy = new M3u8ProxyHandler(port);
            proxy.start();
            M3u8Utils.logDebug("m3u8", "m3u8 proxy started, port: " + String.valueOf(port));
            launched = true;
            break;
          } catch (IOException e) {
            M3u8Utils.logWarn("m3u8", "launch m3u8 proxy failed，port: " + String.valueOf(port));
          }
        }
        if (!launched) {
          M3u8Utils.logError("m3u8", "retried many times, launch m3u8 proxy failed");
        }
      }
    }

    String cUrl = url;
    // Clears the shared native session's rate, delay and error fields so the previous stream's
    // readings do not carry over; mcDelayTime and fccEnabled are reset to -1 rather than 0.
    NativeSocketDrm socketDrm = BufferPool.drm;
    socketDrm.downloadSpeed = 0;
    socketDrm.currentLostRate = 0.0f;
    socketDrm.maxLostRate = 0.0f;
    socketDrm.avgLostRate = 0.0f;
    socketDrm.mcDelayTime = -1;
    socketDrm.liveServerTime = 0;
    socketDrm.errorType = 0;
    socketDrm.errorNo = 0;
    socketDrm.fccEnabled = -1;

    if (cUrl.toLowerCase().startsWith("udp")) {  // udp
      try {
        String ismIp = null;
        int ismPort = 0;
        cUrl = cUrl.substring(6); // udp://
        if (url.toLowerCase().startsWith("udp://@")) { // udp://@
          cUrl = url.substring(7);
        }

        // A bracket marks an IPv6 host; with ]: the text after the last colon is the port and the
        // rest, brackets included, the IP, e.g. [ff02::1]:1234 gives [ff02::1] and 1234.
        if (cUrl.contains("]")) { // ipv6
          if (cUrl.contains("]:")) {
            ismIp = cUrl.substring(0, cUrl.lastIndexOf(":"));
            ismPort = Integer.valueOf(cUrl.substring(cUrl.lastIndexOf(":") + 1), 10);
          } else {
            ismIp = "";
            ismPort = Integer.valueOf(url.substring(7), 10);
          }
        } else if (cUrl.contains(":")) { // ipv4
          ismIp = cUrl.split(":")[0];
          ismPort = Integer.valueOf(cUrl.split(":")[1], 10);
        } else {
          ismIp = "";
          ismPort = Integer.valueOf(cUrl, 10);
        }

        M3u8Utils.logDebug("m3u8", String.format("udp address: %s", url));

        if (M3u8Utils.isNullOrBlank(ismIp)) {
          ismIp = "127.0.0.1";
        }

        // 初始化
        int timeout = ProxyConfig.udpTimeout;
        // Only the primary address is passed, with empty cache and backup slots. Any parse failure
        // above, such as a non-numeric port, lands in the catch, and no session is started.
        BufferPool.drm.start(ismIp, ismPort, "", 0, "", 0);
      } catch (Exception e) {
        M3u8Utils.logDebug("m3u8", String.format("init multi failed: %s", e.toString()));
      }

    } else if (cUrl.toLowerCase().startsWith("multi")) { // multi
      String[] data = url.split("/");
      String ismIp = "";
      int ismPort = 0;
      String mcacheIp = "";
      int mcachePort = 0;
      String bakIp = "";
      int bakPort = 0;

      for (String d : data) {
        String[] vals = d.toLowerCase().split(":");
        if (vals.length > 1) {
          if (vals[0].equalsIgnoreCase("ip")) {
            ismIp = d.substring(3);
          } else if (vals[0].equalsIgnoreCase("port")) {
            ismPort = Integer.parseInt(vals[1], 10);
          } else if (vals[0].equalsIgnoreCase("mcache")) {
            mcacheIp = d.substring(7);
          } else if (vals[0].equalsIgnoreCase("mcacheport")) {
            mcachePort = Integer.parseInt(vals[1], 10);
          } else if (vals[0].equalsIgnoreCase("bakip")) {
            bakIp = d.substring(6);
          } else if (vals[0].equalsIgnoreCase("bakport")) {
            bakPort = Integer.parseInt(vals[1], 10);
          }
        }
      }

      // The session starts only when both a primary IP and a nonzero port were found.
      if (!ismIp.equalsIgnoreCase("") && ismPort != 0) {
        M3u8Utils.logDebug("m3u8", String.format("udp multi address: %s, %d, %s, %d, %s, %d",
          ismIp, ismPort, mcacheIp, mcachePort, bakIp, bakPort));

        if (M3u8Utils.isNullOrBlank(ismIp)) {
          ismIp = "127.0.0.1";
        }

        // 初始化
        int timeout = ProxyConfig.udpTimeout;
        BufferPool.drm.start(ismIp, ismPort,
          mcacheIp, mcachePort, bakIp, bakPort);
      } else {
        M3u8Utils.logError("m3u8", "parse udp address failed: " + url);
      }
    } else if (cUrl.toLowerCase().startsWith("http") && !cUrl.toLowerCase().endsWith(".ts")) {
      M3u8Manager.startOnlineManager(cUrl, quality);
    } else if (cUrl.toLowerCase().startsWith("taskid")) { // offline
      // Drops the first 9 characters. What remains is either resid|bitrate@savedir, which builds a
      // new task, or a bare id that is looked up in the store.
      String taskId = cUrl.substring(9);
      if (taskId.contains("@")) { // resid|bitrate@savedir
        String saveDir = taskId.substring(taskId.indexOf("@") + 1);
        taskId = taskId.substring(0, taskId.indexOf("@"));
        // E.g. r1|800@/sdcard/dl gives task id r1|800, resource r1, bitrate 800 and save dir
        // /sdcard/dl; a non-numeric bitrate falls back to 0.
        String resId = taskId.split("\\|")[0];
        String rate = taskId.split("\\|")[1];
        OfflineTask task = new OfflineTask();
        task.setTaskId(taskId);
        task.setResourceId(resId);
        int iRate = 0;
        try {
          iRate = Integer.parseInt(rate);
        } catch (Exception e) {
        }
        task.setBitrate(iRate);
        task.setSaveDir(saveDir);
        M3u8Manager.startOfflineManager(task);
      } else {
        OfflineTask task = OfflineTaskStore.findTask(null, taskId);
        if (task == null) {
          M3u8Utils.logDebug("m3u8", "not found, taskId:" + taskId);
          return "";
        }
        M3u8Manager.startOfflineManager(task);
      }
    } else if (cUrl.toLowerCase().startsWith("mediaid") || cUrl.toLowerCase().startsWith("channelid")) {
      M3u8Manager.startOnlineManager(cUrl, quality);
    }

    String playUrl = "";

    // The form is chosen from the prefix of url, not cUrl, and the original address travels
    // URL-encoded. HTTP playlist, media and channel forms also carry the quality ordinal as
    // proxyType.
    if (url.toLowerCase().startsWith("http")) {
      if (!url.toLowerCase().endsWith(".ts")) {
        playUrl = String.format(Locale.US, "http://127.0.0.1:%d/proxy.m3u8?m3u8Url=%s&proxyType=%d&tsProxyOnDemand=%b&needWait=%b&vodSeekTo=%d",
          proxy.getPort(), URLEncoder.encode(url), quality.ordinal(), tsProxyOnDemand, needWait, vodSeekTo);
      } else {
        playUrl = String.format(Locale.US, "http://127.0.0.1:%d/?tsUrl=%s",
          proxy.getPort(), URLEncoder.encode(url));
      }
    } else if (url.toLowerCase().startsWith("local")) {
      playUrl = String.format(Locale.US, "http://127.0.0.1:%d/?localUrl=%s",
        proxy.getPort(), URLEncoder.encode(url));
    } else if (url.toLowerCase().startsWith("udp")) {  // udp
      playUrl = String.format(Locale.US, "http://127.0.0.1:%d/?udpUrl=%s&ism=0&needWait=%b",
        proxy.getPort(), URLEncoder.encode(url), needWait);
    } else if (url.toLowerCase().startsWith("multi")) { // multi
      playUrl = String.format(Locale.US, "http://127.0.0.1:%d/?multiUrl=%s&ism=0&needWait=%b",
        proxy.getPort(), URLEncoder.encode(url), needWait);
    } else if (url.toLowerCase().startsWith("file")) {
      ProxyConfig.fileDir = new File(url.substring(7)).getParent();
      playUrl = String.format(Locale.US, "http://127.0.0.1:%d/?fileUrl=%s",
        proxy.getPort(), URLEncoder.encode(url));
    } else if (url.toLowerCase().startsWith("taskid")) { // offline
      playUrl = String.format(Locale.US, "http://127.0.0.1:%d/m3u8offline", proxy.getPort());
    } else if (url.toLowerCase().startsWith("mediaid")) {
      playUrl = String.format(Locale.US, "http://127.0.0.1:%d/proxy.m3u8?m3u8Url=%s&proxyType=%d&tsProxyOnDemand=%b&needWait=%b&vodSeekTo=%d",
        proxy.getPort(), URLEncoder.encode(url), quality.ordinal(), tsProxyOnDemand, needWait, vodSeekTo);
    } else if (url.toLowerCase().startsWith("channelid")) {
      playUrl = String.format(Locale.US, "http://127.0.0.1:%d/proxy.m3u8?m3u8Url=%s&proxyType=%d&tsProxyOnDemand=%b&needWait=%b&vodSeekTo=%d",
        proxy.getPort(), URLEncoder.encode(url), quality.ordinal(), tsProxyOnDemand, needWait, vodSeekTo);
    }

    M3u8Utils.logDebug("m3u8", "m3u8Proxy url: " + playUrl);
    return playUrl;
  }

  /**
   * Clears the per-stream statistics and shared ProxyConfig state, closes the handler's server
   * socket, shuts it down and waits for its thread. It then stops the native session (only after a
   * full-set request) and the manager. The handler object is kept, so the next resolution can try
   * to restart it.
   */
  public void stop() {
    M3u8Utils.logDebug("m3u8", "m3u8 proxy stopping");
    speedSamples.clear();
    averageSpeed = 0;
    sampleCount = 0;
    startTime = 0;
    lastSampleTime = 0;
    ringIndex = 0;
    delaySamples.clear();
    ProxyConfig.downloadSpeed = 0;
    ProxyConfig.averageDelay = 0;
    ProxyConfig.lastDelay = 0;
    // A fresh map replaces registered player callbacks, dropping those from the previous stream.
    ProxyConfig.playerCallbacks = new SparseArray<>();
    ProxyConfig.playerCallbackIndex = 0;
    ProxyConfig.ready = false;
    ProxyConfig.initialized = false;
    if (proxy != null) {
      proxy.lastSeqId = -1;
      proxy.timeOffset = 0;
      proxy.lastM3u8 = "";
      try {
        if (proxy.serverSocket != null) {
          try {
            proxy.serverSocket.close();
          } catch (IOException e) {
          }
        }
        proxy.shutdown();
        if (proxy.thread != null) proxy.thread.join();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (loadMode == 0) {
      BufferPool.drm.stop();
    }
    M3u8Manager.stopManager();
    ProxyApi.noop();
    M3u8Utils.logDebug("m3u8", "m3u8 proxy stopped");
  }

  /**
   * Integer mean of the held speed samples, falling back to ProxyConfig.downloadSpeed when the
   * list is empty.
   */
  public int getSpeedAverage() {
    int size = speedSamples.size();
    if (size > 0) {
      int total = 0;
      for (int i = 0; i < size; i++) {
        total += speedSamples.get(i);
      }
      return total / size;
    } else {
      return ProxyConfig.downloadSpeed;
    }
  }

  /**
   * Folds delay into a running mean over every sample since stop, e.g. a mean of 100 after 3
   * samples plus 140 gives (300+140)/4 = 110, with the product computed in long. It also records
   * the delay in an 8-slot ring and returns it unchanged.
   */
  public int recordSample(int delay) {
    sampleCount++;
    if (sampleCount < 2) {
      ProxyConfig.averageDelay = delay;
    } else {
      ProxyConfig.averageDelay = (int) ((((long) ProxyConfig.averageDelay * (sampleCount - 1) + delay) / sampleCount));
    }
    // Wraps before writing so only indices 0 to 7 are used: the first 8 samples are appended, and
    // the 9th overwrites slot 0.
    if (ringIndex > 7) ringIndex = 0;
    if (delaySamples.size() >= 8) delaySamples.set(ringIndex, delay);
    else delaySamples.add(delay);
    ringIndex++;
    lastSampleTime = System.currentTimeMillis();
    ProxyConfig.lastDelay = delay;
    return delay;
  }

  /**
   * Mean of at most the 8 most recent delays; 0 when none have been recorded since stop.
   */
  public int getDelayAverage() {
    int size = delaySamples.size();
    if (size > 0) {
      int total = 0;
      for (int i = 0; i < size; i++) {
        total += delaySamples.get(i);
      }
      return total / size;
    } else  {
      return 0;
    }
  }

}
