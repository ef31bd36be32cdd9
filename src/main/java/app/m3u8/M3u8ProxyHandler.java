/*
 * Runs a local HTTP proxy for a media player. Each request goes to one handler, chosen by its
 * query parameters or path. The handlers build HLS playlists, stream UDP and multi sources, serve
 * asset or file bytes with byte ranges, and relay single transport-stream segments. handleRequest
 * parses the Range header and the shared parameters, rejects requests from an older player
 * session, and then dispatches. buildRaPlaylist and buildBigTsPlaylist write segment URIs that
 * point back at this server, so the player's follow-up requests return to handleRequest, and
 * buildTsResponse wraps segment responses. State is shared through static fields of ProxyConfig
 * and BufferPool, the static proxyType, and instance fields that carry over between requests.
 */
package app.m3u8;

import android.content.res.AssetManager;
import android.os.SystemClock;
import android.util.SparseIntArray;

import app.hls.model.QualityLevel;
import app.hls.model.TsSegment;
import app.m3u8.M3u8Proxy;
import app.http.HttpServer;
import com.jaldelio.playProxy.utils.BufferPool;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

/**
 * Instance fields are not reset per request, so the session counter, segment offset bookkeeping
 * and cached playlist carry from one handleRequest call to the next.
 */
public class M3u8ProxyHandler extends HttpServer {

  /**
   * Static, so every handler instance shares it. buildRaPlaylist overwrites it with the requested
   * level, and the seqId branch reads it when the measured speed is zero.
   */
  public static QualityLevel proxyType = QualityLevel.RAWithLow;
  public static int packetSize;
  /**
   * Incremented once per handled request, rejected ones included. The new value is written into
   * the session's requestId and handed to the UDP and multi stream responses.
   */
  public int sessionId = 0;
  /**
   * Together with timeOffset, tracks the running total of segment sizes served, counted once per
   * change of seqId.
   */
  public int lastSeqId = -1;
  public int timeOffset = 0;
  /**
   * Last non-empty pool result from buildRaPlaylist, sent again when the segment pool is empty.
   */
  public String lastM3u8 = "";

  /**
   * Start of the current one-second window for rapidRequestCount; zero means no request has been
   * seen yet.
   */
  public long lastRequestTime = (long) 0;
  public int rapidRequestCount = 0;

  public M3u8ProxyHandler(int port) {
    super(port);
  }

  @Override
  public HttpResponse2 handleRequest(HttpSession session) {
    long now = System.currentTimeMillis();
    // lastRequestTime only moves when a request falls outside the window, so the window is
    // measured from the first request of a burst. Requests at 0, 300 and 900 ms all count against
    // the window that started at 0, and every request past the tenth inside it logs a warning.
    if (lastRequestTime != (long) 0) {
      if (now - lastRequestTime <= 1000) {
        rapidRequestCount++;
        if (rapidRequestCount > 10)
          M3u8Utils.logWarn("m3u8", "mediaPlayer request data is too frequently");
      } else {
        rapidRequestCount = 0;
        lastRequestTime = now;
      }
    } else {
      lastRequestTime = now;
    }

    HttpResponse2.HttpStatus ht = HttpResponse2.HttpStatus.OK;
    this.sessionId++;
    HttpSessionImpl httpSessionImpl = (HttpSessionImpl) session;
    httpSessionImpl.requestId = this.sessionId;
    Map<String, String> headers = httpSessionImpl.headers;
    // MIN_VALUE marks no usable range. 'bytes=100-199' gives 100 and 199, and 'bytes=100-' gives
    // 100 and MAX_VALUE, which the file branch later turns into the file's end. A suffix form such
    // as 'bytes=-500' leaves both unset, so the whole file is sent.
    int rangeStart = Integer.MIN_VALUE;
    int rangeEnd = Integer.MIN_VALUE;
    if (headers.containsKey("range")) {
      String rangeStr = headers.get("range").toLowerCase().replace("bytes=", "");
      if (rangeStr.endsWith("-")) {
        rangeStart = Integer.parseInt(rangeStr.replace("-", ""), 10);
        rangeEnd = Integer.MAX_VALUE;
      } else if (!rangeStr.startsWith("-") && rangeStr.contains("-")) {
        rangeStart = Integer.parseInt(rangeStr.split("-")[0], 10);
        rangeEnd = Integer.parseInt(rangeStr.split("-")[1], 10);
      }
    }
    Socket socket = httpSessionImpl.socket;
    String uri = httpSessionImpl.path;
    Map<String, String> parms = httpSessionImpl.params;
    QualityLevel qualityLevel = QualityLevel.Level2Low;

    // Host written into segment and key URIs of generated playlists; loopback by default.
    String localIp = "127.0.0.1";
    if (parms.containsKey("localIp")) {
      localIp = URLDecoder.decode(parms.get("localIp"));
    }

    // 1 makes playlist entries point back at this server; 0 writes each segment's own URL plus an
    // EXT-X-KEY line, see buildRaPlaylist.
    int tsProxyType = 1;
    if (parms.containsKey("tsProxyType")) {
      tsProxyType = Integer.parseInt(URLDecoder.decode(parms.get("tsProxyType")), 10);
    }

    if (parms.containsKey("playerSessionId")) {
      int requestedPlayerSessionId = Integer.parseInt(parms.get("playerSessionId"), 10);
      M3u8Utils.logDebug("m3u8", String.format("m3u8HttpServer playerSessionId: %d", requestedPlayerSessionId));
      // 判断目前是想请求原来的数据, 还是想请求新的media player, 将requestedPlayerSessionId与playerCount比较
      int currentPlayerSessionId = ProxyMediaPlayer.playerCount;
      // 如果请求的与现在的不一致, 说明请求旧的数据, 旧的数据已经被释放, 应返回500
      if (currentPlayerSessionId != requestedPlayerSessionId) {
        M3u8Utils.logWarn("m3u8", String.format("media player request the data was released, so return 500, currentPlayerSessionId: %d, requestedPlayerSessionId: %d", currentPlayerSessionId, requestedPlayerSessionId));
        return new HttpResponse2(HttpResponse2.HttpStatus.INTERNAL_ERROR, "text/html", "");
      }
    }
    // Branches are tried in this order and the first matching key wins, so a request carrying
    // several of these parameters is handled by the earliest one.
    if (parms.containsKey("m3u8Url")) {
      String m3u8Url = URLDecoder.decode(parms.get("m3u8Url"));
      // proxyType is an ordinal into QualityLevel, so a value outside its range throws. The
      // request must carry proxyType, needWait and vodSeekTo, because each is decoded without a
      // containsKey check.
      QualityLevel proxyType1 = QualityLevel.values()[Integer.parseInt(URLDecoder.decode(parms.get("proxyType")), 10)];
      boolean tsProxyOnDemand = Boolean.parseBoolean(URLDecoder.decode(parms.get("tsProxyOnDemand")));
      boolean needWait = Boolean.parseBoolean(URLDecoder.decode(parms.get("needWait")));
      int vodSeekTo = Integer.parseInt(URLDecoder.decode(parms.get("vodSeekTo")), 10);
      if (proxyType1 == QualityLevel.Level2Low || proxyType1 == QualityLevel.Level2High) {
        return buildRaPlaylist(m3u8Url, proxyType1, needWait, vodSeekTo, localIp, tsProxyType);
      }
      return buildRaPlaylist(m3u8Url, proxyType1, needWait, vodSeekTo, localIp, tsProxyType);

    } else if (parms.containsKey("multiUrl")) {
      String multiUrl = URLDecoder.decode(parms.get("multiUrl"));
      String ism = URLDecoder.decode(parms.get("ism"));
      boolean needWait = Boolean.parseBoolean(URLDecoder.decode(parms.get("needWait")));
      // ism=1 asks for a one-entry playlist that wraps the stream; that entry comes back with
      // ism=0 and reaches the streaming code below.
      if (ism.equalsIgnoreCase("1")) {
        return buildBigTsPlaylist(multiUrl, needWait);
      }

      M3u8Utils.logDebug("m3u8", String.format("proxy received multi request: %s, sessionId: %d", multiUrl, this.sessionId));
      // Polls every 40 ms until the buffered bytes, writtenPackets times bufferSize, reach
      // maxCacheWindow. After udpTimeout / 40 + 1 polls (76 for a 3000 ms timeout), switchToBackup
      // decides whether to restart the count or give up. The loop also ends once the server is no
      // longer alive.
      if (needWait) {
        // 等待接收到足够的udp数据
        int i = 0;
        while (true) {
          if (BufferPool.writtenPackets != 0 && BufferPool.writtenPackets * BufferPool.bufferSize >= ProxyConfig.maxCacheWindow) {
            break;
          }

          if (i >= (ProxyConfig.udpTimeout / 40) + 1) {
            // check passed: start another wait period
            if (BufferPool.drm.switchToBackup("2001")) {
              i = 0;
              continue;
            } else {
              break;
            }
          }

          try {
            if (!isAlive()) {
              M3u8Utils.logDebug("m3u8", "proxy server is not alive");
              break;
            } else {
              M3u8Utils.logDebug("m3u8", String.format("udp not ready(received:%dKB, desired:%dKB), wait 40 ms", BufferPool.writtenPackets * BufferPool.bufferSize / 1024, ProxyConfig.maxCacheWindow / 1024));
              Thread.sleep(40L);
              i += 1;
            }
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }

      HttpResponse2 response2;
      // Reached with nothing buffered, either after the wait ran out or when needWait was false;
      // the player gets 404 and code 2001 is logged.
      if (BufferPool.writtenPackets == 0) {
        M3u8Utils.logError("m3u8_err_throw", String.valueOf(2001));
        response2 = new HttpResponse2(HttpResponse2.HttpStatus.NOT_FOUND, "video/mp2t", "");
      } else {
        HttpResponse2.HttpStatus status = HttpResponse2.HttpStatus.OK;
        String urlIp = "";
        int urlPort = 0;
        // multiUrl is split on '/', and a part such as 'ip:<address>' or 'port:<number>' sets the
        // target. substring(3) keeps everything after 'ip:', so an address with its own colons
        // survives the ':' split, which only reads the key. An empty ip or a zero port yields a
        // 500.
        String[] split = multiUrl.split("/");
        for (String s : split) {
          String[] split1 = s.toLowerCase().split(":");
          if (split1.length > 1) {
            if (split1[0].equalsIgnoreCase("ip")) {
              urlIp = s.toLowerCase().substring(3);
            } else if (split1[0].equalsIgnoreCase("port")) {
              urlPort = Integer.parseInt(split1[1], 10);
            }
          }
        }
        if (urlIp.equalsIgnoreCase("") || urlPort == 0) {
          status = HttpResponse2.HttpStatus.INTERNAL_ERROR;
        }
        if (status == HttpResponse2.HttpStatus.INTERNAL_ERROR) {
          response2 = new HttpResponse2(status, "video/mp2t", "");
        } else {
          response2 = new HttpResponse2(status, "video/mp2t", urlIp, urlPort, this.sessionId, socket);
        }
      }
      return response2;
    } else if (parms.containsKey("udpUrl")) {

      String udpUrl = URLDecoder.decode(parms.get("udpUrl"));
      String ism = URLDecoder.decode(parms.get("ism"));
      boolean needWait = Boolean.parseBoolean(URLDecoder.decode(parms.get("needWait")));
      if (ism.equalsIgnoreCase("1")) {
        return buildBigTsPlaylist(udpUrl, needWait);
      }

      M3u8Utils.logDebug("m3u8", String.format("proxy received udp request: %s, sessionId: %d", udpUrl, this.sessionId));
      // Same buffering wait as in the multiUrl branch: 40 ms polls, udpTimeout / 40 + 1 polls per
      // period, and switchToBackup decides whether another period starts.
      if (needWait) {
        // 等待接收到足够的udp数据
        int i = 0;
        while (true) {
          if (BufferPool.writtenPackets != 0 && BufferPool.writtenPackets * BufferPool.bufferSize >= ProxyConfig.maxCacheWindow) {
            break;
          }

          if (i >= (ProxyConfig.udpTimeout / 40) + 1) {
            // check passed: start another wait period
            if (BufferPool.drm.switchToBackup("2001")) {
              i = 0;
              continue;
            } else {
              break;
            }
          }

          try {
            if (!isAlive()) {
              M3u8Utils.logDebug("m3u8", "proxy server is not alive");
              break;
            } else {
              M3u8Utils.logDebug("m3u8", String.format("udp not ready(received:%dKB, desired:%dKB), wait 40 ms", BufferPool.writtenPackets * BufferPool.bufferSize / 1024, ProxyConfig.maxCacheWindow / 1024));
              Thread.sleep(40L);
              i += 1;
            }
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }

      HttpResponse2 response2;
      if (BufferPool.writtenPackets == 0) {
        M3u8Utils.logError("m3u8_err_throw", String.valueOf(2001));
        response2 = new HttpResponse2(HttpResponse2.HttpStatus.NOT_FOUND, "video/mp2t", "");
      } else {
        HttpResponse2.HttpStatus status = HttpResponse2.HttpStatus.OK;
        String udpIp = "";
        int udpPort = 0;
        try {
          String udpWithPort;
          if (udpUrl.toLowerCase().startsWith("udp://@")) {
            udpWithPort = udpUrl.substring(7);
          } else {
            udpWithPort = udpUrl.substring(6);
          }
          if (udpWithPort.contains("]")) {
            if (udpWithPort.contains("]:")) {
              udpIp = udpWithPort.substring(0, udpWithPort.lastIndexOf(":"));
              udpPort = Integer.valueOf(udpWithPort.substring(udpWithPort.lastIndexOf(":") + 1), 10);
            } else {
              udpPort = Integer.valueOf(udpUrl.substring(7), 10);
            }
          } else {
            if (udpWithPort.contains(":")) {
              udpIp = udpWithPort.split(":")[0];
              udpPort = Integer.valueOf(udpWithPort.split(":")[1], 10);
            } else {
              udpPort = Integer.valueOf(udpWithPort, 10);
            }
          }
        } catch (Exception e) {
          status = HttpResponse2.HttpStatus.INTERNAL_ERROR;
        }
        if (status == HttpResponse2.HttpStatus.INTERNAL_ERROR) {
          response2 = new HttpResponse2(status, "video/mp2t", "");
        } else {
          response2 = new HttpResponse2(status, "video/mp2t", udpIp, udpPort, this.sessionId, socket);
        }
      }
      return response2;
    } else if (parms.containsKey("localUrl")) {
      String localUrl = URLDecoder.decode(parms.get("localUrl"));
      M3u8Utils.logDebug("m3u8", String.format("proxy received local request: %s, sessionId: %d", localUrl, this.sessionId));
      ht = HttpResponse2.HttpStatus.OK;
      InputStream assetInputStream = null;

      // The first eight characters of localUrl are dropped and the rest is opened as an asset
      // path; on failure the stream stays null and the status becomes 500.
      String fileName = localUrl.substring(8);
      AssetManager assetManager = ProxyConfig.appContext.getAssets();
      try {
        assetInputStream = assetManager.open(fileName);
      }  catch (Exception e) {
        ht = HttpResponse2.HttpStatus.INTERNAL_ERROR;
        M3u8Utils.logError("m3u8", "open local file failed: " + localUrl);
      }
      return new HttpResponse2(ht, "video/mp2t", assetInputStream);
    } else if (parms.containsKey("fileUrl")) {

      String fileUrl = parms.get("fileUrl");
      String contentType = parms.get("contentType");
      M3u8Utils.logDebug("m3u8", String.format("proxy received file request: %s, rangeStart: %d, rangeEnd: %d, sessionId: %d", fileUrl, rangeStart, rangeEnd, this.sessionId));
      InputStream fileInputStream = null;

      // The first seven characters of fileUrl are dropped to get a filesystem path. fileUrl is
      // used as received, without the URL decoding the other parameters get.
      String fileName = fileUrl.substring(7);
      try {
        // only files inside the folder of the file or offline task being played are served
        if (ProxyConfig.fileDir == null || !new File(fileName).getCanonicalPath().startsWith(new File(ProxyConfig.fileDir).getCanonicalPath() + File.separator)) {
          throw new FileNotFoundException(fileName);
        }
        fileInputStream = new FileInputStream(fileName);
        if (rangeEnd == Integer.MAX_VALUE) {  // request header "Range: bytes=178537-" should fix the real range end
          // On a freshly opened FileInputStream, available() gives the bytes remaining, so for a
          // 1,000,000-byte file 'bytes=178537-' becomes the range 178537 to 999999.
          rangeEnd = fileInputStream.available() - 1;
          M3u8Utils.logDebug("m3u8", String.format("fixed range end: %d", rangeEnd));
        }
      }  catch (Exception e) {
        ht = HttpResponse2.HttpStatus.INTERNAL_ERROR;
        M3u8Utils.logError("m3u8", "open local file failed: " + fileUrl);
      }
      HttpResponse2 response2;
      // Without both bounds the whole file goes out with the current status. With them, an OK
      // becomes 206, while a 500 from a failed open stays 500.
      if (rangeStart == Integer.MIN_VALUE || rangeEnd == Integer.MIN_VALUE) {
        response2 = new HttpResponse2(ht, contentType, fileInputStream);
      } else {
        if (ht == HttpResponse2.HttpStatus.OK) {
          ht = HttpResponse2.HttpStatus.PARTIAL_CONTENT;
        }
        response2 = new HttpResponse2(ht, contentType, fileInputStream, rangeStart, rangeEnd);
      }
      return response2;
    } else if (parms.containsKey("tsUrl")) {

      String tsUrl = URLDecoder.decode(parms.get("tsUrl"));

      byte[] aesKey = null;
      // Key and IV arrive hex-encoded; an absent or blank value leaves the array null.
      if (parms.containsKey("aesKey") && !M3u8Utils.isNullOrBlank(parms.get("aesKey"))) {
        aesKey = M3u8Utils.hexToBytes(URLDecoder.decode(parms.get("aesKey")));
      }
      byte[] aesIv = null;
      if (parms.containsKey("aesIv") && !M3u8Utils.isNullOrBlank(parms.get("aesIv"))) {
        aesIv = M3u8Utils.hexToBytes(URLDecoder.decode(parms.get("aesIv")));
      }

      // seqId 0 is passed, so a direct tsUrl request sets ProxyConfig.highWatermark to 0 in
      // buildTsResponse.
      return buildTsResponse(tsUrl, aesKey, aesIv, 0, socket);
    } else if (uri.equalsIgnoreCase("/keyurl")) {

      // Reached from the EXT-X-KEY URI that buildRaPlaylist writes as '/keyUrl', which the
      // case-insensitive test accepts. This branch must stay ahead of the seqId branch, because
      // key requests also carry seqId. The body is the picked segment's data bytes.
      int seqId = Integer.parseInt(URLDecoder.decode(parms.get("seqId")), 10);
      TsSegment tsSegment = ProxyConfig.drmListener.pickSegment(seqId, Integer.MAX_VALUE);
      byte[] allBytes = tsSegment.data;
      InputStream inputStream = new ByteArrayInputStream(allBytes);
      return new HttpResponse2(ht, "application/x-mpegURL", inputStream);
    } else if (parms.containsKey("seqId")) {

      // Average speed, passed to isLowBitrateReady and pickSegment.
      int curr = M3u8Proxy.Holder.INSTANCE.getSpeedAverage();
      // 如果测速为0, 则使用最高码率
      if (curr == 0 && proxyType == QualityLevel.RAWithHigh) {
        curr = 214748364;
      }

      int seqId = Integer.parseInt(URLDecoder.decode(parms.get("seqId")), 10);

      // Without a listener there is no segment source, so an empty 200 body is returned.
      if (ProxyConfig.drmListener == null) {
        return new HttpResponse2(ht, "video/mp2t", "");
      }

      // 等待自适应码率相关参数初始化
      if (ProxyConfig.waitSegmentReady) {
        // Waits up to 20 polls of 50 ms, about one second, for isLowBitrateReady, then goes on
        // whether or not it became ready.
        int i = 0;
        while (true) {
          if (!ProxyConfig.drmListener.isLowBitrateReady(curr)) {
            if (i < 20) {
              i += 1;
              try {
                M3u8Utils.logVerbose("m3u8", "wait m3u8");
                Thread.sleep(50L);
              } catch (InterruptedException e) {
                e.printStackTrace();
              }
            } else {
              break;
            }
          } else {
            break;
          }
        }
      }

      TsSegment tsSegment = ProxyConfig.drmListener.pickSegment(seqId, curr);
      // An unknown seqId also gets an empty 200 body rather than an error status.
      if (tsSegment == null) {
        return new HttpResponse2(ht, "video/mp2t", "");
      }

      M3u8Utils.logToCallback(401002, tsSegment.bitrate);
      // A repeated request for the same seqId leaves timeOffset unchanged, so the key written
      // below stays that segment's start offset. With sizes 100 then 200 for ids 5 and 6, id 5
      // records key 0 and id 6 records key 100, each mapped to its bitrate.
      if (lastSeqId != seqId) {
        lastSeqId = seqId;
        timeOffset = timeOffset + tsSegment.size;
      }

      if (tsSegment.duration > 0) {
        M3u8Utils.logInfo("m3u8_info_throw_TsTimestamp", String.valueOf(tsSegment.duration));
      }

      ProxyConfig.tsCounters.put(timeOffset - tsSegment.size, tsSegment.bitrate);

      String tsUrl = tsSegment.url;
      if (!tsUrl.toLowerCase().startsWith("http") && !M3u8Utils.isNullOrBlank(ProxyConfig.proxyToken)) {
        tsUrl = ProxyConfig.proxyToken.substring(0, ProxyConfig.proxyToken.lastIndexOf("/") + 1) + tsUrl;
      }

      return buildTsResponse(tsUrl, tsSegment.data, tsSegment.key, tsSegment.seqId, socket);
    } else if (uri.equalsIgnoreCase("/m3u8offline")) {

      // Builds from the existing segment pool with the live wait enabled; passing Unavailable also
      // overwrites the static proxyType.
      return buildRaPlaylist("", QualityLevel.Unavailable, true, 0, localIp, tsProxyType);
    } else if (uri.equalsIgnoreCase("/m")) {

      String res = ProxyConfig.unavailableLabel;
      return new HttpResponse2(ht, "text/html", res);

    } else {
      return new HttpResponse2(ht, "text/html", "");
    }
  }

  public HttpResponse2 buildBigTsPlaylist(String multiUrl, boolean needWait) {

    M3u8Utils.logDebug("m3u8", String.format("proxy received m3u8(big ts), sessionId: %d", this.sessionId));

    if (needWait) {
      // 等待接收到足够的udp数据
      int i = 0;
      while (true) {
        if (BufferPool.writtenPackets != 0 && BufferPool.writtenPackets * BufferPool.bufferSize >= ProxyConfig.maxCacheWindow) {
          break;
        }

        if (i >= (ProxyConfig.udpTimeout / 40) + 1) {
          // check passed: start another wait period
          if (BufferPool.drm.switchToBackup("2001")) {
            i = 0;
            continue;
          } else {
            break;
          }
        }

        try {
          if (!isAlive()) {
            M3u8Utils.logDebug("m3u8", "proxy server is not alive");
            break;
          } else {
            M3u8Utils.logDebug("m3u8", String.format("udp not ready(received:%dKB, desired:%dKB), wait 40 ms", BufferPool.writtenPackets * BufferPool.bufferSize / 1024, ProxyConfig.maxCacheWindow / 1024));
            Thread.sleep(40L);
            i += 1;
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }

    if (BufferPool.writtenPackets == 0) {
      M3u8Utils.logError("m3u8_err_throw", String.valueOf(2001));
      return new HttpResponse2(HttpResponse2.HttpStatus.NOT_FOUND, "video/mp2t", "");
    }

    DecimalFormat df = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));
    StringBuilder tsBuilder = new StringBuilder();
    tsBuilder.append("#EXTM3U\n");
    tsBuilder.append("#EXT-X-VERSION:" + 3 + "\n");
    tsBuilder.append("#EXT-X-TARGETDURATION:" + String.valueOf(Integer.MAX_VALUE) + "\n");
    tsBuilder.append("#EXT-X-MEDIA-SEQUENCE:");
    tsBuilder.append(0);
    tsBuilder.append("\n");
    tsBuilder.append("#EXTINF:");
    tsBuilder.append(df.format(Integer.MAX_VALUE));
    tsBuilder.append(",\n");
    if (multiUrl.toLowerCase().startsWith("udp")) {
      tsBuilder.append(String.format(Locale.US, "http://127.0.0.1:%d/?udpUrl=%s&ism=0", getPort(), URLEncoder.encode(multiUrl)));
    } else if (multiUrl.toLowerCase().startsWith("multi")) {
      tsBuilder.append(String.format(Locale.US, "http://127.0.0.1:%d/?multiUrl=%s&ism=0", getPort(), URLEncoder.encode(multiUrl)));
    }

    String res = tsBuilder.toString();

    HttpResponse2.HttpStatus status = HttpResponse2.HttpStatus.OK;

    M3u8Utils.logVerbose("m3u8", String.format("m3u8 proxy response result(m3u8 with big ts): %s", res));
    return new HttpResponse2(status, "audio/x-mpegurl", res);
  }

  /**
   * Builds an HLS playlist from the listener's segment pool once the listener reports complete.
   * The pool is a SparseIntArray mapping segment id to duration in milliseconds, read in ascending
   * key order. Entries point at this server as '<id>.ts?seqId=<id>', which the seqId branch
   * serves, or at each segment's own URL when tsProxyType is 0. The status is 404 when the server
   * has stopped, the text is blank, or the listener reports skipped segments.
   */
  public HttpResponse2 buildRaPlaylist(String m3u8Url, QualityLevel proxyType1, boolean isLive, int seekTo, String localIp, int tsProxyType) {
    // proxyType is static, so this changes the level seen by every handler instance.
    this.proxyType = proxyType1;
    M3u8Utils.logDebug("m3u8", String.format("proxy received m3u8 ra request: %s, sessionId: %d", m3u8Url, this.sessionId));
    if (isLive) {
      // 等待
      int i = 0;
      while (true) {
        if (ProxyConfig.drmListener != null && ProxyConfig.drmListener.complete) {
          break;
        }
        // Allows one connect timeout per attempt. With connectTimeout 5000 and maxRetries 2 that
        // is 15000 / 40 + 1 = 376 polls of 40 ms.
        if (i >= (ProxyConfig.connectTimeout * (ProxyConfig.maxRetries + 1) / 40) + 1) {
          break;
        }
        try {
          if (!isAlive()) {
            M3u8Utils.logDebug("m3u8", "proxy server is not alive");
            break;
          } else {
            M3u8Utils.logDebug("m3u8", "m3u8 not ready, wait 40 ms");
            Thread.sleep(40L);
            i += 1;
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }

    String tsRes = "";
    StringBuilder tsBuilder = new StringBuilder();
    DecimalFormat df = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));
    int seqId = 0;
    int indexStart = 0;
    int tsCount = 0;
    int length = 0;
    if (ProxyConfig.drmListener != null && ProxyConfig.drmListener.complete) {
      tsBuilder.append("#EXTM3U\n");
      tsBuilder.append("#EXT-X-VERSION:" + 3 + "\n");

      // size可能为0
      SparseIntArray segmentPool = ProxyConfig.drmListener.getSegmentSizes();
      length = segmentPool.size();
      // when not live: a single segment while ready and fewer than two are unrequested, otherwise at most three
      if (ProxyConfig.ready && ProxyConfig.drmListener.countSegmentsAfterStart() < 2 && !ProxyConfig.drmListener.live) {
        if (length > 0) {
          length = 1;
        }
      } else if (length > 3 && !ProxyConfig.drmListener.live) {
        length = 3;
      }

      M3u8Utils.logDebug("m3u8", "unrequested ts num(" + String.valueOf(ProxyConfig.drmListener.countSegmentsAfterStart()) + ") in buffer");

      int totalDuration = 0;
      int targetDuration = 0;
      for (int i = 0; i < length; i++) {
        seqId = segmentPool.keyAt(i);
        int duration = segmentPool.valueAt(i);
        totalDuration += duration;
        if (i == 0) {
          indexStart = seqId;
          tsBuilder.append("#EXT-X-MEDIA-SEQUENCE:");
          tsBuilder.append(String.valueOf(seqId));
          tsBuilder.append("\n");

          // set fixed aesKey uri
          if (tsProxyType == 0) {
            TsSegment tsSegment = ProxyConfig.drmListener.pickSegment(seqId, Integer.MAX_VALUE);
            if (tsSegment.key != null && tsSegment.data != null) {  // encrypted video
              tsBuilder.append(String.format(Locale.US, "#EXT-X-KEY:METHOD=AES-128,IV=0X%s,URI=\"http://%s:%d/keyUrl?seqId=%d\"", M3u8Utils.bytesToHex(tsSegment.key), localIp, getPort(), seqId));
              tsBuilder.append("\n");
            }
          }
        } else {
          // When not live, a gap in ids discards everything built so far and restarts at the id
          // after the gap, so only the last contiguous run stays. Ids 4, 5, 7 yield media sequence
          // 7 with one entry, and the rebuilt header has no EXT-X-KEY line.
          if (seqId != segmentPool.keyAt(i - 1) + 1) {
            if (!ProxyConfig.drmListener.live) {
              tsBuilder = new StringBuilder();
              tsBuilder.append("#EXTM3U\n");
              tsBuilder.append("#EXT-X-VERSION:" + 3 + "\n");
              tsBuilder.append("#EXT-X-MEDIA-SEQUENCE:");
              tsBuilder.append(String.valueOf(seqId));
              tsBuilder.append("\n");
            }
          }
        }

        // Only when live. seekTo is in seconds and durations are in milliseconds. With three 10000
        // ms segments and seekTo 25, the first is skipped because 25000 reaches past the next
        // one's end at 20000, while the second is kept, so one segment before the seek point
        // stays.
        boolean skipSegment = false;
        if (ProxyConfig.drmListener.live) {
          if (seekTo * 1000 > totalDuration) {  // 当前的seekTo在当前的这个ts之后, 会跳过它
            if (i == length - 1) {
              skipSegment = true;
            } else if (seekTo * 1000 >= totalDuration + segmentPool.valueAt(i + 1)) {
              skipSegment = true;
            }
          }
        }
        if (!skipSegment) {
          tsBuilder.append("#EXTINF:");
          // Milliseconds to seconds with three decimals in US format, so 6006 ms becomes '6.006'.
          tsBuilder.append(df.format(((float) duration / 1000.0f)));
          tsBuilder.append(",\n");
          if (tsProxyType == 0) {
            TsSegment tsSegment = ProxyConfig.drmListener.pickSegment(seqId, Integer.MAX_VALUE);
            tsBuilder.append(tsSegment.url).append("\n");
          } else {
            tsBuilder.append(String.format(Locale.US, "http://%s:%d/%d.ts?seqId=%d", localIp, getPort(), seqId, seqId)).append("\n");
          }
          tsCount++;
          if (duration > targetDuration)
            targetDuration = duration;
        }
      }
      // Offset 25 is the length of '#EXTM3U\n' (8) plus '#EXT-X-VERSION:3\n' (17), so the tag
      // lands right after the version line in both the first and the rebuilt header. Integer
      // division plus one gives 7 for a longest kept segment of 6000 ms, and 1 when none is kept.
      tsBuilder.insert(25, "#EXT-X-TARGETDURATION:" + String.valueOf(targetDuration / 1000 + 1) + "\n");

      if (ProxyConfig.drmListener.live) {
        tsBuilder.append("#EXT-X-ENDLIST\n");
      }

      tsRes = tsBuilder.toString();

      // length counts pool entries, not kept ones, so a pool whose entries were all skipped by
      // seekTo still replaces lastM3u8 with a header-only playlist.
      if (length == 0) {
        M3u8Utils.logWarn("m3u8", "buffer no m3u8 data, in order to not return empty, so returned the previous results");
        tsRes = lastM3u8;
      } else {
        lastM3u8 = tsRes;
      }
      if (!ProxyConfig.drmListener.live) {
        ProxyConfig.drmListener.lastModified = SystemClock.elapsedRealtime();  // 每次返回的m3u8文件, 该值是在改变的
      }
    }

    HttpResponse2.HttpStatus status = HttpResponse2.HttpStatus.OK;
    // Checked after building, so a server stopped during the wait answers 404 even when a playlist
    // was built.
    if (!isAlive()) {
      status = HttpResponse2.HttpStatus.NOT_FOUND;
    } else {
      if (M3u8Utils.isNullOrBlank(tsRes)) {
        status = HttpResponse2.HttpStatus.NOT_FOUND;
        M3u8Utils.logError("m3u8_err_throw", String.valueOf(1001));
      } else if (ProxyConfig.drmListener != null && ProxyConfig.drmListener.skipped > 0) {
        status = HttpResponse2.HttpStatus.NOT_FOUND;
        M3u8Utils.logError("m3u8_err_throw", String.valueOf(1002));
      }
    }

    M3u8Utils.logDebug("m3u8", String.format("m3u8 proxy response result(%d, %d, %d): %s", status.code, indexStart, tsCount, tsRes));
    return new HttpResponse2(status, "audio/x-mpegurl", tsRes);
  }

  /**
   * Stores seqId as ProxyConfig.highWatermark on every call, so it holds the most recently
   * requested id, not the largest one.
   */
  public HttpResponse2 buildTsResponse(String tsUrl, byte[] tsData, byte[] key, int seqId, Socket socket) {

    ProxyConfig.highWatermark = seqId;
    M3u8Utils.logDebug("m3u8", String.format("proxy received ts request: %s, sessionId: %d, seqId: %d", tsUrl, this.sessionId, seqId));

    HttpResponse2.HttpStatus status = HttpResponse2.HttpStatus.OK;
    return new HttpResponse2(status, "video/mp2t", tsUrl, tsData, key, socket);
  }
}
