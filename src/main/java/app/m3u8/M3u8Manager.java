/*
 * Fetches, decrypts and parses HLS playlists for a local playback proxy, keeping the results in
 * static fields and in ProxyConfig.drmListener. startOnlineManager or startOfflineManager runs one
 * background thread that resolves a play URL. The online thread calls parseMasterM3u8 to build the
 * variant list, then parseAllPlaylists, which runs decryptIndexM3u8 on each variant to put
 * playlist text into variant.url and parseMediaPlaylist to turn that text into segments. Each
 * thread loops only while its own id equals _managerThreadId, so stopManager resetting the id, or
 * a new start replacing it, ends the older thread. Clearing _masterM3u8 makes the next
 * parseMasterM3u8 fetch again, and key bytes are reused across calls through
 * ProxyConfig.headerCache, keyed by the "version" query value.
 */
package app.m3u8;

import app.hls.error.HttpStatusException;
import app.http.HttpRequester;
import app.hls.model.BitrateVariant;
import app.hls.model.QualityLevel;
import app.hls.model.ResponseData;
import app.hls.model.SegmentList;
import app.hls.model.SegmentStats;
import app.hls.ssl.SslHttpClient;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.util.SparseIntArray;

import com.selsarix.common.log.logger.ProxyLog;
import com.jaldelio.playProxy.LocalKeyParser;
import com.jaldelio.playProxy.OfflineTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * m3u8解析管理
 */
public class M3u8Manager {
    /**
     * Holds the response's url field, which parseMasterM3u8 then scans as the master playlist
     * body; blank means the next parseMasterM3u8 must fetch again.
     */
    public static String _masterM3u8 = "";
    /**
     * Set when the master response is already a media playlist, so decryptIndexM3u8 reuses that
     * body instead of making a second request; parseMasterM3u8 clears it on every call.
     */
    public static String _indexM3u8 = "";
    /**
     * Counts master fetches since the last stopManager; variants are added to the list only when
     * it is 1, so the periodic refetches do not add the same variants again.
     */
    public static int _masterParseCount = 0;

    /**
     * The thread started most recently; stopManager interrupts it and drops the reference.
     */
    public static Thread _managerThread = null;
    /**
     * Id of the thread that owns the shared state; -1 means no owner, and a running loop exits
     * once its own id no longer matches.
     */
    public static long _managerThreadId = -1;

    /**
     * Masks XORed with fetched key bytes in decryptIndexM3u8; at least 24 bytes are read from
     * each, and both stay null if loading fails.
     */
    public static byte[] _keyHttp = null;
    public static byte[] _keyHttps = null;

    /**
     * Maps a channel id to its resolved play URL without time-shift parameters, so repeat requests
     * skip the network; no code in this class removes entries.
     */
    public static HashMap<String, String> _epgUrlCache;
    static {
        try {
            // Both keys come Base64-encoded from the native parser; a failure is only logged and
            // leaves both arrays null.
            LocalKeyParser parser = new LocalKeyParser();
            _keyHttp = Base64.decode(parser.getKeyHttp(), Base64.DEFAULT);
            _keyHttps = Base64.decode(parser.getKeyHttps(), Base64.DEFAULT);
        } catch (Exception e) {
            M3u8Utils.logError("m3u8", "load key failed from so: " + e.toString());
        }
        // The cache is created outside the try so that it exists even when key loading throws.
        _epgUrlCache = new HashMap<>();
    }

    public static String requestPlayUrl(String id) throws Exception {
        String input = String.format("id=%s&ec=1&tz=-480&dt=4&pk=1&u=%s&pt=1&cc=0&version=%s&mc=1&lg=chinese&hs=2&oid=%s",
                id, ProxyConfig.playerListener.url, ProxyConfig.VERSION, ProxyConfig.playerListener.ip);
        String playUrl = String.format("%s/api/Play?checkkey=%s&data=%s",
                ProxyConfig.playerListener.host,
                ProxyConfig.playerListener.path,
                Uri.encode(Base64.encodeToString(input.getBytes(), Base64.NO_WRAP)));
        // Passes 0 as the last argument here, where requestEpgPlayUrl passes 3.
        String result = HttpRequester.getText(playUrl, ProxyConfig.connectTimeout, 0);
        M3u8Utils.logDebug("m3u8", "epg play result(base64): " + result);
        result = new String(Base64.decode(result.getBytes(), Base64.DEFAULT));
        M3u8Utils.logDebug("m3u8", "epg play result: " + result);

        JSONObject data = new JSONObject(result);
        String host = data.getString("MainDomain");
        String path = data.getString("Path");
        int resultCode = data.getInt("ResultCode");
        String resultDesc = data.getString("ResultDesc");
        // The URL is assembled before the result code is checked but is only returned when the
        // code is 0.
        result = "http://" + host + "/" + path;

        // Non-zero codes are moved into separate ranges: ResultCode 5 becomes 300005 and
        // ResultCode -7 becomes 310007, thrown with ResultDesc.
        if (resultCode != 0) {
            if (resultCode > 0) {
                resultCode += 300000;
            } else if (resultCode < 0) {
                resultCode = -resultCode + 310000;
            }
            throw new HttpStatusException(resultCode, resultDesc);
        }

        M3u8Utils.logDebug("m3u8", "m3u8 url: " + result);
        return result;
    }

    public static void parseAllPlaylists(SegmentList segmentList) throws Exception {
        // The cursor is reset before the loop so that parseMediaPlaylist can raise it to the
        // largest live duration found in this pass.
        segmentList.cursor = 0;
        for (BitrateVariant variant : segmentList.variants) {
            decryptIndexM3u8(variant);
            parseMediaPlaylist(segmentList, variant);
            // In debug mode only the first variant is fetched and parsed here; requestBitrateAsync
            // loads other variants later when measured speed allows.
            if (ProxyConfig.debugEnabled) {
                break;
            }
        }
        // Set after the loop, including when there are no variants; an exception from any variant
        // leaves the flag unchanged.
        segmentList.complete = true;
    }

    /**
     * 请求epg播放地址，结果按频道id缓存在内存中
     *
     * @param channelId 频道ID
     * @param openId 机顶盒ID(未使用)
     * @param delay 时移数值
     * @param start 时光机开始时间
     * @param end 时光机结束时间
     */
    public static String requestEpgPlayUrl(String channelId, String openId, int delay, int start, int end) throws HttpStatusException {
        try {
            String playUrl = "";
            // On a cache hit no request is made, and the delay, start and end values are still
            // appended below because the cached URL lacks them.
            if (_epgUrlCache.containsKey(channelId)) {
                playUrl = _epgUrlCache.get(channelId);
                M3u8Utils.logDebug("m3u8", "loaded url from memory: " + playUrl);
            } else {
                String input = String.format("id=%s&ec=1&tz=-480&dt=4&pk=1&u=%s&pt=1&cc=0&version=%s&mc=0&lg=chinese&hs=2&oid=%s", channelId,
                        ProxyConfig.playerListener.url, ProxyConfig.VERSION, ProxyConfig.playerListener.ip);
                // checkkey is "0x" followed by the current local time as yyyyMMddHHmmss.
                String path = String.format("/api/Play?checkkey=0x%s&data=%s", M3u8Utils.formatDate(new Date(), "yyyyMMddHHmmss"), Uri.encode(Base64.encodeToString(input.getBytes(), Base64.NO_WRAP)));
                playUrl = String.format("%s%s", ProxyConfig.playerListener.host, path);

                String result = HttpRequester.getText(playUrl, ProxyConfig.connectTimeout, 3);
                M3u8Utils.logDebug("m3u8", "epg play result(base64): " + result);
                result = new String(Base64.decode(result.getBytes(), Base64.DEFAULT));
                M3u8Utils.logDebug("m3u8", "epg play result: " + result);

                JSONObject data = new JSONObject(result);
                String host = data.getString("MainDomain");
                path = data.getString("Path");
                int resultCode = data.getInt("ResultCode");
                String resultDesc = data.getString("ResultDesc");
                playUrl = "http://" + host + "/" + path;

                // Same code mapping as requestPlayUrl: 5 becomes 300005 and -7 becomes 310007.
                if (resultCode != 0) {
                    if (resultCode > 0) {
                        resultCode += 300000;
                    } else if (resultCode < 0) {
                        resultCode = -resultCode + 310000;
                    }
                    throw new HttpStatusException(resultCode, resultDesc);
                }
                // Only URLs from a zero result code are cached.
                _epgUrlCache.put(channelId, playUrl);
            }

            // delay takes precedence; start and end are appended only when both are positive, so
            // delay=0, start=100, end=200 gives "&start=100&end=200", while delay=30 gives only
            // "&delay=30".
            if (delay > 0) {
                playUrl = playUrl + "&delay=" + delay;
            } else if (start > 0 && end > 0) {
                playUrl = playUrl + "&start=" + start + "&end=" + end;
            }
            M3u8Utils.logDebug("m3u8", "m3u8 url: " + playUrl);
            return playUrl;
        } catch (Exception ex){
            M3u8Utils.logDebug("m3u8", "request epg play error: " + ex.toString());
            // Any exception raised in the try, including the result-code error above, is rethrown
            // as code 1008 carrying the original text, so the 30xxxx codes do not reach callers.
            throw new HttpStatusException(1008, ex.toString());
        }
    }

    /**
     * Synchronized, so two callers cannot pick and start loads at the same moment; it does nothing
     * unless debugEnabled, which matches parseAllPlaylists parsing only the first variant in that
     * mode.
     */
    public synchronized static void requestBitrateAsync() {
        if (!ProxyConfig.debugEnabled) {
            return;
        }

        int bytesPerSecond = M3u8Proxy.Holder.INSTANCE.getSpeedAverage();
        ArrayList<BitrateVariant> variants = ProxyConfig.drmListener.variants;
        // Walks the variants from last to first and picks the first one whose bitrate times
        // speedFactor is below the measured bits per second and which is within maxBitrate; at
        // 250,000 B/s (2,000,000 bps) with speedFactor 1.5, a 1,200,000 variant qualifies because
        // 1,800,000 is below 2,000,000.
        for (int i = variants.size() - 1; i > -1; i--) {
            final BitrateVariant variant = variants.get(i);
            int bitrate = variant.bitrate;
            if (bytesPerSecond * 8 > bitrate * ProxyConfig.speedFactor && bitrate <= ProxyConfig.maxBitrate) {
                // A variant that already has segments is not loaded again, but the loop still
                // stops there, so each call starts at most one thread.
                if (variant.segments.size() == 0) {
                    // The daemon thread fetches and parses the chosen variant into
                    // ProxyConfig.drmListener; its failures are only logged.
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                M3u8Utils.logDebug("m3u8", String.format("request bitrate:%d", variant.bitrate));
                                decryptIndexM3u8(variant);
                                parseMediaPlaylist(ProxyConfig.drmListener, variant);
                            } catch (Exception ex) {
                                M3u8Utils.logWarn("m3u8", "m3u8OnDemand thread failed: " + ex.toString());
                            }
                        }
                    });
                    t.setDaemon(true);
                    t.setName("m3u8OnDemand thread");
                    t.start();
                }
                break;
            }
        }
    }

    public static void parseMasterM3u8(SegmentList segmentList) throws Exception {
        // Cleared first, so when _masterM3u8 is already set and no fetch happens, decryptIndexM3u8
        // fetches each variant URL instead of reusing an old body.
        _indexM3u8 = "";
        if (M3u8Utils.isNullOrBlank(_masterM3u8)) {
            ResponseData responseData = HttpRequester.getResponse(segmentList.url, ProxyConfig.connectTimeout, ProxyConfig.maxRetries);
            _masterM3u8 = responseData.url;
            _masterParseCount++;
            M3u8Utils.logVerbose("m3u8", "request master m3u8 result: " + _masterM3u8);

            // With no stream entries the response is itself a media playlist: one variant with
            // bitrate 0 points at the list URL, and the body is kept for decryptIndexM3u8.
            if (!_masterM3u8.contains("#EXT-X-STREAM-INF")) {
                segmentList.addVariant(0, 0, segmentList.url);
                _indexM3u8 = _masterM3u8;
                ProxyConfig.proxyToken = segmentList.url;
                M3u8Utils.logDebug("m3u8", "m3u8 is index m3u8");
            } else {
                boolean cache = responseData.cached;
                String newline = "\n";
                // The line separator is taken from the body so that split leaves no stray carriage
                // returns on the lines.
                if (_masterM3u8.contains("\r\n")) {
                    newline = "\r\n";
                }
                ArrayList<BitrateVariant> m3u8Items = new ArrayList<>();
                ArrayList<Integer> bitrates = new ArrayList<>();
                String[] ss = _masterM3u8.split(newline);
                for (int i = 0; i < ss.length; i++) {
                    String s = ss[i];
                    if (s.startsWith("#EXT-X-STREAM-INF")) {
                        long timestamp = 0;
                        int bitrate = 0;
                        // Drops the 18-character "#EXT-X-STREAM-INF:" prefix, leaving only the
                        // attribute list.
                        s = s.substring(18);
                        // The variant URI is expected on the line right after the tag.
                        String url = ss[i + 1];
                        // Attributes are split on commas and then on "=";
                        // "BANDWIDTH=800000,TOTALSIZE=12345" gives bitrate 800000 and 12345 stored
                        // in the timestamp field, and pieces that do not split into exactly two
                        // parts are ignored.
                        String[] items = s.split(",");
                        for (String item : items) {
                            String[] subItems = item.trim().split("=");
                            if (subItems.length == 2) {
                                if (subItems[0].equalsIgnoreCase("BANDWIDTH")) {
                                    bitrate = Integer.parseInt(subItems[1], 10);
                                } else if (subItems[0].equalsIgnoreCase("TOTALSIZE")) {
                                    timestamp = Long.parseLong(subItems[1], 10);
                                }
                            }
                        }
                        M3u8Utils.logDebug("m3u8", String.format("bitrate:%d, totalSize:%d", bitrate, timestamp));

                        if (!url.toLowerCase().startsWith("http")) {
                            String baseUrl = segmentList.url;
                            url = baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1) + ss[i + 1];
                        }

                        // Overwritten for every entry, so it ends up holding the last variant's
                        // URL.
                        ProxyConfig.proxyToken = url;

                        m3u8Items.add(new BitrateVariant(bitrate, timestamp, url));
                    }
                }

                // Variants are added only on the first fetch since stopManager; later periodic
                // refetches just refresh _masterM3u8 and the logs.
                if (_masterParseCount == 1 && m3u8Items.size() > 0) {
                    QualityLevel level = segmentList.level;
                    // The two Level2 values are mapped to the lowest and highest manual levels
                    // before the range check.
                    if (level == QualityLevel.Level2Low) {
                        level = QualityLevel.Bitrate0;
                    } else if (level == QualityLevel.Level2High) {
                        level = QualityLevel.Bitrate9;
                    }

                    // 手动码率只取对应序号的一路，否则全部加入
                    int code = level.code;
                    if (code >= QualityLevel.Bitrate0.code && code <= QualityLevel.Bitrate9.code) {
                        M3u8Utils.logDebug("m3u8", "m3u8Items size: " + m3u8Items.size());
                        // The position is the code minus 100, clamped to the last entry; code 105
                        // with three entries selects index 2.
                        int index = level.code - 100;
                        if (index > m3u8Items.size() - 1) {
                            index = m3u8Items.size() - 1;
                        }

                        M3u8Utils.logDebug("m3u8", "manual bitrate index: " + index);

                        BitrateVariant item = m3u8Items.get(index);
                        segmentList.addVariant(item.bitrate, item.timestamp, item.label);
                        bitrates.add(item.bitrate);
                    } else {
                        for (BitrateVariant item : m3u8Items) {
                            segmentList.addVariant(item.bitrate, item.timestamp, item.label);
                            bitrates.add(item.bitrate);
                        }
                    }
                }

                // The bitrate list is empty on every fetch after the first, because only the first
                // fetch fills it.
                M3u8Utils.logToCallback(401001, bitrates);

                // The JSON summary lists every parsed entry, not only the ones added to the list.
                ArrayList<JSONObject> tmpJson = new ArrayList<>();
                for (int i = 0; i < m3u8Items.size(); i++) {
                    BitrateVariant item = m3u8Items.get(i);
                    JSONObject json = new JSONObject();
                    json.put("bitrate", item.bitrate);
                    json.put("totalSize", item.timestamp);
                    tmpJson.add(json);
                }
                M3u8Utils.logInfo("m3u8_info_throw_M3u8Master", new JSONArray(tmpJson).toString());

                // enabled follows whether the response came from cache; the online manager stops
                // when this value changes between two passes.
                if (cache) {
                    segmentList.enabled = true;
                } else {
                    if (!cache) {
                        segmentList.enabled = false;
                    }
                }
            }
        }
    }

    /**
     * Here variant.url holds playlist text placed there by decryptIndexM3u8, not a URL; a blank
     * body means there is nothing to parse.
     */
    public static void parseMediaPlaylist(SegmentList segmentList, BitrateVariant variant) throws Exception {
        if (M3u8Utils.isNullOrBlank(variant.url)) {
            return;
        }

        M3u8Utils.logDebug("m3u8", "parse m3u8 begin");

        // One SegmentStats per bitrate is kept across refreshes, starting at -1 markers, so
        // sequence numbering can carry on after the server's sequence restarts.
        if (ProxyConfig.playerCallbacks.indexOfKey(variant.bitrate) < 0) {
            SegmentStats segmentStats = new SegmentStats();
            segmentStats.startSeq = 0;
            segmentStats.endSeq = 0;
            segmentStats.count = -1;
            segmentStats.duration = -1;
            segmentStats.offset = -1;
            segmentStats.size = -1;
            ProxyConfig.playerCallbacks.put(variant.bitrate, segmentStats);
        }

        SegmentStats segmentStats = ProxyConfig.playerCallbacks.get(variant.bitrate);

        int firstIndex = -1;
        int lastIndex = -1;
        int lastSequence = -1;
        int mediaSequence = -1;

        String newline = "\n";
        if (variant.url.contains("\r\n")) {
            newline = "\r\n";
        }
        String[] lines = variant.url.split(newline);
        int count = lines.length;

        // The live flag follows these tags as written and is left unchanged when neither tag is
        // present.
        if (variant.url.contains("#EXT-X-LASTTIMESTAMP")) {
            segmentList.live = false;
        } else if (variant.url.contains("#EXT-X-ENDLIST")) {
            segmentList.live = true;
        }

        // Reset on each parse and set to 1 only when a LASTTIMESTAMP tag is seen; the online
        // manager uses it to choose between buffering waits and 30-second master refetches.
        ProxyConfig.timestampFlag = 0;

        boolean stats = false;
        int cookie = 0;
        int duration = 0;
        String cacheKey = "";
        String keyIV = "";
        byte[] key = null;
        byte[] iv = null;
        for (int i = 0; i < count; i++) {
            String line = lines[i];
            if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                // Drops the 22-character "#EXT-X-MEDIA-SEQUENCE:" prefix.
                int sequence = Integer.parseInt(line.substring(22), 10);
                // Chooses the base for segment numbers: startSeq when the sequence is at or above
                // the first index recorded at the last restart, otherwise endSeq.
                stats = sequence >= segmentStats.duration;
                if (mediaSequence == -1) {
                    firstIndex = sequence;
                    // A first sequence more than 10 below the previous parse's first index is
                    // treated as a restart; with offset 500, size 520 and new sequence 3, endSeq
                    // becomes 0 + (520 + 1 - 3) = 518, so the segment is numbered 518 + 3 = 521,
                    // following 520.
                    if (sequence < segmentStats.offset - 10 && segmentStats.count != segmentStats.offset) {
                        segmentStats.startSeq = segmentStats.endSeq;
                        segmentStats.endSeq = segmentStats.startSeq + (segmentStats.size + 1 - sequence);
                        segmentStats.count = segmentStats.size;
                        segmentStats.duration = segmentStats.offset;
                        stats = false;
                        ProxyLog.debug("m3u8", String.format("sequence cycle: %d, %d, %d, %d, %d", segmentStats.count,
                                sequence,
                                segmentStats.startSeq, segmentStats.endSeq,
                                segmentStats.duration));
                    }
                } else {
                    // A second sequence tag in the same body: with startSeq 0, running sequence
                    // 300 and a new tag of 2, endSeq becomes 298, so the next segment is numbered
                    // 298 + 2 = 300 and the count continues.
                    if (sequence < mediaSequence - 10 && segmentStats.count != mediaSequence - 1) {
                        segmentStats.startSeq = segmentStats.endSeq;
                        segmentStats.endSeq = segmentStats.startSeq + (mediaSequence - sequence);
                        segmentStats.count = mediaSequence - 1;
                        segmentStats.duration = firstIndex;
                        stats = false;
                        ProxyLog.debug("m3u8", String.format("sequence cycle: %d, %d, %d, %d, %d", segmentStats.count,
                                sequence,
                                segmentStats.startSeq, segmentStats.endSeq,
                                segmentStats.duration));
                    }
                }
                mediaSequence = sequence;
            } else if (line.startsWith("#EXTINF:")) {
                // Only the duration before the comma is kept, and the 8-character "#EXTINF:"
                // prefix is dropped next.
                if (line.contains(",")) {
                    line = line.split(",")[0];
                }
                String s = line.substring(8);
                // Seconds become whole milliseconds: "#EXTINF:4.5," gives 4500.
                int milliseconds = (int) (Float.parseFloat(s)*1000);
                cookie += milliseconds;
                // Parsing stops once the running total passes maxLatency; the segment that crosses
                // the limit is not added.
                if (cookie > ProxyConfig.maxLatency) {
                    break;
                }

                // The segment URI is expected on the line right after #EXTINF.
                String segmentUrl = lines[i + 1];
                Uri uri = Uri.parse(segmentUrl);
                String extra = uri.getHost();
                // The segment host is reported once; nothing in this class sets the flag back to
                // false.
                if (!ProxyConfig.verbose) {
                    M3u8Utils.logToCallback(401003, extra);
                    ProxyConfig.verbose = true;
                }
                int timestamp = 0;
                if (!segmentList.live) {
                    // For non-live lists, the 10-digit second group of names like
                    // "/12_1234567890_3_4.ts" is read as the segment timestamp; other names keep
                    // 0.
                    Pattern pattern = Pattern.compile("/\\d{1,}_(\\d{10})_\\d{1,}_\\d{1,}\\.ts", Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(segmentUrl);
                    if (matcher.find()) {
                        timestamp = Integer.parseInt(matcher.group(1), 10);
                    }
                }

                // Key and IV from the most recent #EXT-X-KEY apply to every following segment
                // until another key tag changes them.
                if (!M3u8Utils.isNullOrBlank(cacheKey)) {
                    key = M3u8Utils.hexToBytes(cacheKey);
                }
                if (!M3u8Utils.isNullOrBlank(keyIV)) {
                    iv = M3u8Utils.hexToBytes(keyIV);
                }
                // The media sequence plus the chosen base gives a number that keeps growing across
                // server restarts.
                int segmentSeq = stats ? segmentStats.startSeq + mediaSequence : segmentStats.endSeq + mediaSequence;
                lastIndex = segmentSeq;
                lastSequence = mediaSequence;
                segmentList.addSegment(variant, segmentSeq, milliseconds, timestamp, segmentUrl, key, iv);
                // Tracks the highest segment number seen so far.
                if (ProxyConfig.lowWatermark < segmentSeq) {
                    ProxyConfig.lowWatermark = segmentSeq;
                }

                // Each later segment without its own tag takes the next sequence number.
                mediaSequence++;
                duration += milliseconds;
            } else if (line.startsWith("#EXT-X-KEY:")) {
                // METHOD=NONE clears the key and IV, so the segments that follow are added without
                // them.
                if (line.startsWith("#EXT-X-KEY:METHOD=NONE")) {
                    cacheKey = "";
                    keyIV = "";
                    key = null;
                    iv = null;
                } else {
                    // The URI runs from "URI=" to the end of the line with the quotes removed, so
                    // it must be the last attribute.
                    String uri = line.substring(line.indexOf("URI=") + 4).replaceAll("\"", "");
                    // The IV is a fixed 34 characters taken after "IV=".
                    keyIV = line.substring(line.indexOf("IV=") + 3, line.indexOf("IV=") + 3 + 34);
                    byte[] bytes;
                    // Key bytes are cached by the URI's "version" value and shared with
                    // decryptIndexM3u8, so each version is fetched once.
                    String keyVer = M3u8Utils.getQueryParam(uri, "version");
                    if (ProxyConfig.headerCache.containsKey(keyVer)) {
                        bytes = ProxyConfig.headerCache.get(keyVer);
                    } else {
                        try {
                            if (uri.toLowerCase(Locale.ENGLISH).startsWith("https")) {
                                bytes = SslHttpClient.postWithRetry(uri, ProxyConfig.httpsTokenDescription, ProxyConfig.connectTimeout, ProxyConfig.maxRetries);
                            } else {
                                bytes = HttpRequester.postBytes(uri, ProxyConfig.httpTokenDescription, ProxyConfig.connectTimeout, ProxyConfig.maxRetries);
                            }
                        } catch (Exception ex) {
                            // Logs 1101 and rethrows, so the whole parse fails and the caller's
                            // error handling takes over.
                            M3u8Utils.logError("m3u8_err_throw", String.valueOf(1101));
                            throw ex;
                        }
                        ProxyConfig.headerCache.put(keyVer, bytes);
                    }
                    // Stored as hex and turned back into bytes for each segment.
                    cacheKey = M3u8Utils.bytesToHex(bytes);
                }
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
            } else if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                ProxyConfig.sendTimeout = Integer.parseInt(line.substring(22), 10) * 1000;
            } else if (line.startsWith("#EXT-X-LASTTIMESTAMP:")) {
                // Drops the 21-character "#EXT-X-LASTTIMESTAMP:" prefix; decryptIndexM3u8 sends
                // this value as the "start" query parameter on the next fetch.
                variant.lastSeq = Integer.parseInt(line.substring(21), 10);
                ProxyConfig.timestampFlag = 1;
            }
        }

        // First and last media sequence are saved for restart detection on the next parse.
        segmentStats.offset = firstIndex;
        segmentStats.size = lastSequence;
        // The online manager waits up to sendTimeout between refreshes, so this sets its cycle to
        // 2 seconds.
        ProxyConfig.sendTimeout = 2000;
        // For live lists the cursor becomes the largest parsed duration among the variants.
        if (segmentList.live && duration > segmentList.cursor) {
            segmentList.cursor = duration;
        }

        M3u8Utils.logDebug("m3u8", String.format("parse m3u8 end(%d; %d; %d; %,d)", mediaSequence - 1, lastIndex, variant.segments.size(), variant.url.length()));
    }

    /**
     * Takes the body from _indexM3u8 or fetches it, then handles three forms: a key URL plus
     * encrypted body, an encrypted body alone, or plain text; the result goes into variant.url.
     */
    public static void decryptIndexM3u8(BitrateVariant variant) throws Exception {
        String indexM3u8 = _indexM3u8;
        if (M3u8Utils.isNullOrBlank(indexM3u8)) {
            String url = variant.label;
            // A recorded last timestamp tag makes the fetch resume from that value through the
            // "start" parameter.
            if (variant.lastSeq > -1) {
                url = M3u8Utils.replaceQueryParam(url, "start", String.valueOf(variant.lastSeq));
            }
            indexM3u8 = HttpRequester.getText(url, ProxyConfig.connectTimeout, ProxyConfig.maxRetries);
        }

        if (indexM3u8.startsWith("#KEYURI=")) {
            String newline = "\n";
            if (indexM3u8.contains("\r\n")) {
                newline = "\r\n";
            }
            String[] lines = indexM3u8.split(newline);
            // The first line minus the 8-character "#KEYURI=" prefix is the key URL, and the
            // second line minus its 6-character prefix is the encrypted body.
            String keyUrl = lines[0].substring(8);
            String data = lines[1].substring(6);

            byte[] bytes;
            byte[] key;
            String keyVer = M3u8Utils.getQueryParam(keyUrl, "version");
            if (keyUrl.toLowerCase(Locale.ENGLISH).startsWith("https")) {
                if (ProxyConfig.headerCache.containsKey(keyVer)) {
                    bytes = ProxyConfig.headerCache.get(keyVer);
                } else {
                    try {
                        bytes = SslHttpClient.postWithRetry(keyUrl, ProxyConfig.httpsTokenDescription, ProxyConfig.connectTimeout, ProxyConfig.maxRetries);
                    } catch (Exception ex) {
                        M3u8Utils.logError("m3u8_err_throw", String.valueOf(1101));
                        throw ex;
                    }
                    ProxyConfig.headerCache.put(keyVer, bytes);
                }
                // Only the first 24 fetched bytes are used, so the fetched key must be at least 24
                // bytes; each is XORed with the HTTPS mask.
                key = new byte[24];
                for (int i = 0; i < 24; i++) {
                    key[i] = (byte) (bytes[i] ^ _keyHttps[i]);
                }
            } else {
                if (ProxyConfig.headerCache.containsKey(keyVer)) {
                    bytes = ProxyConfig.headerCache.get(keyVer);
                } else {
                    try {
                        bytes = HttpRequester.postBytes(keyUrl, ProxyConfig.httpTokenDescription, ProxyConfig.connectTimeout, ProxyConfig.maxRetries);
                    } catch (Exception ex) {
                        M3u8Utils.logError("m3u8_err_throw", String.valueOf(1101));
                        throw ex;
                    }
                    ProxyConfig.headerCache.put(keyVer, bytes);
                }
                // Plain HTTP keys are XORed with the HTTP mask instead.
                key = new byte[24];
                for (int i = 0; i < 24; i++) {
                    key[i] = (byte) (bytes[i] ^ _keyHttp[i]);
                }
            }

            M3u8Utils.logDebug("m3u8", "m3u8 decrypting");
            variant.url = M3u8Utils.decryptDesString(data, key);
            M3u8Utils.logDebug("m3u8", "m3u8 decrypted");
        } else if (indexM3u8.startsWith("#BODY=")) {
            String data = indexM3u8.substring(6);
            M3u8Utils.logDebug("m3u8", "m3u8 decrypting.");
            // With no key URL the key is built locally from the two masks, and nothing is fetched.
            byte[] key = new byte[24];
            for (int i = 0; i < 24; i++) {
                key[i] = (byte) (_keyHttp[i] ^ _keyHttps[i]);
            }
            new String(Base64.encode(key, Base64.NO_WRAP));
            variant.url = M3u8Utils.decryptDesString(data, key);
            M3u8Utils.logDebug("m3u8", "m3u8 decrypted.");
        } else {
            // Text without either prefix is used as it is.
            variant.url = indexM3u8;
        }

        M3u8Utils.logVerbose("m3u8", String.format("request index m3u8 result: %s", variant.url));
    }

    public static void startOfflineManager(final OfflineTask task) {
        M3u8Utils.logDebug("m3u8", "start offline m3u8 manager");

        // Stops any previous thread and resets shared state before the new thread takes ownership.
        stopManager();

        _managerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs only while this thread owns _managerThreadId; the pass ends with the break
                // below, so the playlist is loaded once.
                while (Thread.currentThread().getId() == _managerThreadId) {
                    try {
                        ProxyConfig.drmListener = new SegmentList("i am offline vod", QualityLevel.Unavailable);
                        // One variant with bitrate 0 and an empty label is added; its body comes
                        // from the stored offline file rather than the network.
                        ProxyConfig.drmListener.live = true;
                        //设置默认码率
                        ProxyConfig.drmListener.addVariant(0, 0, "");
                        BitrateVariant variant = ProxyConfig.drmListener.variants.get(0);
                        String dir = OfflineTaskStore.getTaskDir(task);
                        variant.url = OfflineTaskStore.readDecryptedFile(dir + "/offline");

                        String newline = "\n";
                        if (variant.url.contains("\r\n")) {
                            newline = "\r\n";
                        }
                        String[] lines = variant.url.split(newline);
                        int count = lines.length;
                        int segmentSequence = 0;
                        byte[] key = null;
                        byte[] iv = null;
                        String cacheKey = "";
                        String keyIV = "";
                        for (int i = 0; i < count; i++) {
                            String line = lines[i];
                            if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                                // The tag sets the starting number; unlike parseMediaPlaylist, no
                                // restart handling is applied.
                                segmentSequence = Integer.parseInt(line.substring(22), 10);
                            } else if (line.startsWith("#EXTINF:")) {
                                if (line.contains(",")) {
                                    line = line.split(",")[0];
                                }
                                String s = line.substring(8);
                                int duration = (int) (Float.parseFloat(s)*1000);
                                String segmentUrl = lines[i + 1];
                                if (!M3u8Utils.isNullOrBlank(cacheKey)) {
                                    key = M3u8Utils.hexToBytes(cacheKey);
                                }
                                if (!M3u8Utils.isNullOrBlank(keyIV)) {
                                    iv = M3u8Utils.hexToBytes(keyIV);
                                }
                                ProxyConfig.drmListener.addSegment(variant, segmentSequence, duration, 0, segmentUrl, key, iv);
                                segmentSequence++;
                            } else if (line.startsWith("#EXT-X-KEY-OFFLINE:")) {
                                // Offline key lines carry a 34-character IV and a KEY value
                                // decrypted with the stored HTTP key into the hex form used for
                                // segments.
                                keyIV = line.substring(line.indexOf("IV=") + 3, line.indexOf("IV=") + 3 + 34);
                                byte[] bytes = Base64.decode(new LocalKeyParser().getKeyHttp(), Base64.DEFAULT);
                                String keyEnc = line.substring(line.indexOf("KEY=") + 4);
                                cacheKey = M3u8Utils.decryptDesString(keyEnc, bytes);
                            }
                        }

                        // Marks the list complete once the whole file has been read.
                        ProxyConfig.drmListener.complete = true;
                        if (!ProxyConfig.drmListener.live) {
                            continue;
                        }
                    } catch (Exception ex) {
                        //任务异常结束
                        M3u8Utils.logError("m3u8", "backgroud m3u8 task stopped request: " + ex.toString());
                        if (ProxyConfig.drmListener != null) {
                            // A failure marks the list with 1004 so that readers can see why
                            // playback stopped.
                            ProxyConfig.drmListener.skipped = 1004;
                        }
                        M3u8Utils.logError("m3u8_err_throw", "1004");
                    }
                    break;
                }
            }
        });
        // The id is recorded before start so the thread's first ownership check passes.
        _managerThreadId = _managerThread.getId();
        _managerThread.setDaemon(true);
        _managerThread.setName("offline m3u8 manager");
        _managerThread.start();
    }

    public static void startOnlineManager(final String playUrl, final QualityLevel level) {
        M3u8Utils.logDebug("m3u8", "start online m3u8 manager");

        stopManager();

        _managerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // -1: 尚未解析过master，0/1: 上次解析的enabled状态
                int enabledState = -1;
                long refreshTick = 0;
                while (Thread.currentThread().getId() == _managerThreadId) {
                    long currentMilles = System.currentTimeMillis();
                    // Without a LASTTIMESTAMP tag, the master is cleared every 30 seconds so
                    // parseMasterM3u8 fetches it again; refreshTick starts at 0, so the first pass
                    // clears it too.
                    if (ProxyConfig.timestampFlag == 0 && currentMilles - refreshTick > 30000) {
                        refreshTick = currentMilles;
                        _masterM3u8 = "";
                    }

                    try {
                        if (ProxyConfig.drmListener != null) {
                            // Compares time since the list was created with the largest variant
                            // size; with a LASTTIMESTAMP tag and more than 5 seconds buffered
                            // ahead, the thread waits 1 second instead of refreshing.
                            long timeFragment = SystemClock.elapsedRealtime() - ProxyConfig.drmListener.createdAt;
                            long duration = 0;
                            for (BitrateVariant tmp : ProxyConfig.drmListener.variants) {
                                if (tmp.size > duration) {
                                    duration = tmp.size;
                                }
                            }

                            if (duration > timeFragment + 5000 && ProxyConfig.timestampFlag == 1) {
                                ProxyLog.debug("M3u8", String.format("m3u8 buffer total duration: %d, play total duraion: %d", duration, timeFragment));
                                Thread.sleep(1000);
                                continue;
                            }
                        } else {
                            String url = playUrl;
                            if (playUrl.toLowerCase().startsWith("mediaid://")) {
                                url = requestPlayUrl(playUrl.substring(10));
                            } else if (playUrl.toLowerCase().startsWith("channelid://")) {
                                String bodyString = playUrl.substring(12);
                                String channelId = M3u8Utils.getQueryParam(bodyString, "channelId");
                                String openId = M3u8Utils.getQueryParam(bodyString, "openId");
                                String delayString = M3u8Utils.getQueryParam(bodyString, "delay");
                                int delay = 0;
                                try {
                                    delay = Integer.parseInt(delayString);
                                } catch (Exception ex) {
                                    // 时移参数无效时按0处理
                                }
                                String startString = M3u8Utils.getQueryParam(bodyString, "start");
                                String endString = M3u8Utils.getQueryParam(bodyString, "end");
                                // Unlike delay, start and end are parsed without a fallback, so a
                                // missing or non-numeric value throws and ends the thread with
                                // code 1004.
                                int start = Integer.parseInt(startString);
                                int end = Integer.parseInt(endString);
                                url = requestEpgPlayUrl(channelId, openId, delay, start, end);
                            }
                            ProxyConfig.drmListener = new SegmentList(url, level);
                        }

                        parseMasterM3u8(ProxyConfig.drmListener);
                        // Ownership is checked again after network work, because stopManager may
                        // have run during the request.
                        if (Thread.currentThread().getId() != _managerThreadId) {
                            break;
                        }

                        if (enabledState == -1) {
                            enabledState = ProxyConfig.drmListener.enabled ? 1 : 0;
                        } else if (enabledState != (ProxyConfig.drmListener.enabled ? 1 : 0)) {
                            ProxyConfig.tsCounters = new SparseIntArray();
                            ProxyConfig.drmListener.clear();
                            M3u8Utils.logError("m3u8_err_throw", String.valueOf(1003));
                            break;
                        }
                        enabledState = ProxyConfig.drmListener.enabled ? 1 : 0;
                        parseAllPlaylists(ProxyConfig.drmListener);
                        if (Thread.currentThread().getId() != _managerThreadId) {
                            break;
                        }

                        // Non-live lists keep refreshing; a live list ends the thread after one
                        // pass.
                        if (!ProxyConfig.drmListener.live) {
                            if (Thread.currentThread().getId() != _managerThreadId) {
                                break;
                            }

                            // More segments than maxDelay stops the thread with code 1006.
                            if (ProxyConfig.drmListener.getSegmentSizes().size() > ProxyConfig.maxDelay) {
                                M3u8Utils.logError("m3u8_err_throw", String.valueOf(1006));
                                break;
                            }
                            // Sleeps so that a cycle lasts about sendTimeout: with 2000 and 700 ms
                            // already spent it sleeps 1300; at 2000 or more spent it sleeps 1000,
                            // and a negative value after a clock change sleeps the full 2000.
                            int passed = (int) (System.currentTimeMillis() - currentMilles);
                            if (passed < 0) {
                                Thread.sleep(ProxyConfig.sendTimeout);
                            } else if (ProxyConfig.sendTimeout > passed) {
                                Thread.sleep(ProxyConfig.sendTimeout - passed);
                            } else {
                                Thread.sleep(1000);
                            }
                        } else {
                            break;
                        }
                    } catch (InterruptedException ex) {
                        // An interrupt from stopManager ends the loop without logging an error.
                        break;
                    } catch (Exception ex) {
                        //任务异常结束
                        M3u8Utils.logError("m3u8", "backgroud m3u8 task stopped request: " + ex.toString());
                        // An HttpStatusException's own code is stored in skipped and logged; any
                        // other error uses 1004.
                        if (ex instanceof HttpStatusException) {
                            int responseCode = ((HttpStatusException) ex).responseCode;
                            if (ProxyConfig.drmListener != null) {
                                ProxyConfig.drmListener.skipped = responseCode;
                            }
                            M3u8Utils.logError("m3u8_err_throw", String.valueOf(responseCode));
                        } else {
                            if (ProxyConfig.drmListener != null) {
                                ProxyConfig.drmListener.skipped = 1004;
                            }
                            M3u8Utils.logError("m3u8_err_throw", "1004");
                        }
                        break;
                    }
                }
            }
        });
        // Recorded before start, as in startOfflineManager, so the first loop check passes.
        _managerThreadId = _managerThread.getId();
        _managerThread.setDaemon(true);
        _managerThread.setName("online m3u8 manager");
        _managerThread.start();
    }

    /**
     * Cancels in-flight requests on both clients so a blocked fetch returns, interrupts the
     * thread, and resets the id to -1 so any loop still running exits at its next check; it does
     * not wait for the thread to finish.
     */
    public static void stopManager() {
        if (_managerThread != null) {
            try {
                HttpRequester.cancelAll();
                SslHttpClient.cancelAll();
                _managerThread.interrupt();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                _managerThread = null;
            }
        }
        // The master text and parse count are reset, so the next manager fetches the master again
        // and adds its variants once more.
        _masterM3u8 = "";
        _masterParseCount = 0;

        ProxyConfig.drmListener = null;
        ProxyConfig.tsCounters = new SparseIntArray();
        _managerThreadId = -1;
    }
}
