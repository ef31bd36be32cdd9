/*
 * Holds process-wide settings, counters and listener slots as static fields that the proxy classes
 * read and write directly. M3u8Proxy.stop() zeroes the speed and delay figures, clears the ready
 * and initialized flags and swaps in a fresh callback array before each new play.
 * M3u8Proxy.recordSample writes averageDelay and lastDelay, and resolveProxyUrl sets fileDir for
 * file URLs. rewriteHost is the only method, cycling through hostList.
 */
package app.m3u8;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import app.hls.model.MediaInfo2;
import app.hls.model.PlayerType2;
import app.hls.model.SegmentList;
import app.hls.model.SegmentStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Global settings and counters shared by the proxy classes, reset in part by M3u8Proxy.stop().
 */
public class ProxyConfig {

  public static Context appContext;

  public static boolean streamingEnabled = true;
  public static boolean autoSwitch = true;
  public static boolean debugEnabled = false;
  public static boolean verbose = false;
  public static String proxyToken = "";
  /** Folder of the file or offline task being played: the proxy serves files from it alone. */
  public static String fileDir;

  public static String unavailableLabel = "unavailable";
  /**
   * Cleared together with ready by M3u8Proxy.stop().
   */
  public static boolean initialized = false;
  public static int bytesLoaded = 0;
  public static int probeCount = 0;
  public static long bytesServed;
  public static long bytesReceived;
  /**
   * Returned by M3u8Proxy.getSpeedAverage when it holds no speed samples.
   */
  public static int downloadSpeed = 0;
  /**
   * Running mean written by recordSample; since stop() also resets its sample count, the first
   * sample after a stop overwrites this value instead of averaging with the old one.
   */
  public static int averageDelay = 0;
  public static int lastDelay = 0;
  public static float speedFactor = 1.3f;
  public static int connectTimeout = 5000;
  public static int readTimeout = 5000;
  public static int maxRetries = 2;
  public static int retryCount = 2;
  public static int sendTimeout = 5000;
  public static int bufferSizeMs = 2000;
  public static int maxDelay = Integer.MAX_VALUE;
  public static int udpTimeout = 5000;
  public static int maxLatency = Integer.MAX_VALUE;
  public static int maxRate = Integer.MAX_VALUE;
  public static int pollInterval = 1000;
  public static float speedScale = 1.0f;
  public static int lowWatermark = 0;
  public static int highWatermark = 0;
  public static boolean keepAliveEnabled = true;
  /**
   * 1 MB expressed in bytes.
   */
  public static int maxCacheBytes = 1 * 1024 * 1024; // MB
  /**
   * 200 * 1024 = 204800 bytes.
   */
  public static int maxCacheWindow = 200 * 1024;
  public static int maxBitrate = Integer.MAX_VALUE;

  public static Map<String, byte[]> headerCache = new HashMap<>();
  public static List<String> hostList = new ArrayList<>();
  public static int hostIndex = 0;
  public static SparseIntArray tsCounters = new SparseIntArray();

  public static String VERSION = "400.20200730.01b";
  public static String APP_DESCRIPTION = "uitv android play proxy";
  public static String httpTokenDescription = "play proxy userToken http encrypted";
  public static String httpsTokenDescription = "play proxy userToken https encrypted";

  public static MediaInfo2 playerListener;
  /**
   * stop() replaces this with a new empty array and resets the index, so callbacks from one play
   * are not carried into the next.
   */
  public static SparseArray<SegmentStats> playerCallbacks;
  public static int playerCallbackIndex = 0;
  public static SegmentList drmListener;
  public static boolean ready = false;
  public static int timestampFlag = 0;
  public static boolean waitSegmentReady = false;

  static {
    PlayerType2 defaultPlayerType = PlayerType2.MediaPlayer;
    playerCallbacks = new SparseArray<>();
  }

  /**
   * Swaps the first host label for the current host from hostList; rotate steps to the next host,
   * wrapping to 0. An empty list returns url as is.
   */
  public static String rewriteHost(String url, boolean rotate) {
    // Example: hostList holds "h1" and "h2" and hostIndex is 1; with rotate, 2 exceeds the last
    // index 1, so it wraps to 0 and the first label after the scheme becomes "h1".
    if (hostList.size() > 0) {
      if (rotate) {
        hostIndex++;
        if (hostIndex > hostList.size() - 1) {
          hostIndex = 0;
        }
      }

      // A URL without an http or https scheme, or without a dot after it, does not match and comes
      // back unchanged.
      return url.replaceAll("(?i)(http:\\/\\/|https:\\/\\/)([^\\.]+)(\\..+)",
        "$1" + hostList.get(hostIndex) + "$3");
    } else {
      return url;
    }
  }
}
