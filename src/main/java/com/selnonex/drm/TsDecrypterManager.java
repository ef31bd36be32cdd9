/*
 * Per-session DrmApi implementation that parses each HLS playlist it is given and keeps the last
 * ten parsed versions per playlist path. It creates at most one TsDecrypter per path and rewrites
 * the playlist text: EXT-X-KEY lines are removed and segment lines become local URLs built by
 * LocalUrlUtil. requestLicense takes the raw playlist bytes and fills playlists and decrypters.
 * getPayload, getInfo and findPlaylistByTsPath later search that history for a segment's IV and
 * method or for its playlist's decrypter, and release frees every decrypter. All public methods
 * are synchronized on the instance, so the two maps are shared under one lock.
 */
package com.selnonex.drm;

import com.selnonex.util.DrmLog;
import com.selnonex.util.LocalUrlUtil;
import com.selnonex.m3u8.M3u8Key;
import com.selnonex.m3u8.M3u8Playlist;
import com.selnonex.m3u8.M3u8Segment;
import java.io.StringReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * 加解密内部类
 */
public class TsDecrypterManager implements DrmApi {
    /**
     * History for the path last passed to requestLicense; reassigned on every call.
     */
    LinkedList playlist;
    private String tag = "MM3U8Impl3";
    /**
     * Keyed by playlist path and kept oldest first, with at most ten versions per path.
     * findKeyInfo reads only the newest version, while findPlaylistByTsPath scans from newest to
     * oldest.
     */
    Map<String,LinkedList<M3u8Playlist>> playlists = new HashMap<String,LinkedList<M3u8Playlist>>();
    private long sessionNo = -1;//表示请求此session对应的一次播放
    /**
     * The AES-128 branch builds a decrypter only while this is 0 or still its initial value;
     * otherwise it reports this value as the result code.
     */
    private int defaultRet = 0x4FFFFFFF;
    /**
     * The last value returned by requestLicense.
     */
    private Result<String> result;
    /**
     * Keyed by playlist path. An entry is created once and kept until release, so later versions
     * of the same playlist reuse the first decrypter.
     */
    Map<String, TsDecrypter> decrypters = new HashMap<String, TsDecrypter>();

    public TsDecrypterManager(long sessionNo)
    {
        this.sessionNo = sessionNo;
    }

    /**
     * A nonzero ret returns (ret,null) without reading content. Otherwise blank lines are dropped,
     * lines starting with '#' are kept, and every other line is taken as a segment URI.
     */
    private Result<String> buildClearContent(String content,int ret,String localhost, String url, long cdsData, int cpSessionNo, int epgServerCode,int userId)
    {
        if (0 != ret)
        {
            //出现异常错误码，替换错误码
            DrmLog.logError(tag, "------------ getClearContent 999 ------------" + "ret=+" + ret);
            return new Result<>(ret, null);
        }

        StringBuffer buffer = new StringBuffer();
        StringReader sr = new StringReader(content);
        Scanner scan = new Scanner(sr);
        while (scan.hasNextLine())
        {
            String line = scan.nextLine().trim();
            if (line.length() <= 0)
            {
                continue;
            }

            //回写m3u8内容
            if(line.startsWith("#EXT-X-KEY")){
                // Key tags are left out of the rewritten playlist.
                continue;
            }
            else if (line.startsWith("#")) {
                //原样回写
            }
            else {//分片ts
                //绝对路径or相对路径时，转换为绝对路径
                if (line.startsWith("/") || line.startsWith(".")) {
                    // A URI such as /a/seg1.ts or ./seg1.ts is first resolved against localhost,
                    // while seg1.ts goes to buildHttpUrl unchanged.
                    line = LocalUrlUtil.buildHttpUrl(sessionNo, url, cdsData, cpSessionNo,epgServerCode,userId,
                            LocalUrlUtil.resolveUrl(localhost, line),false);
                }
                //回写ts播放路径
                else {
                    line = LocalUrlUtil.buildHttpUrl(sessionNo, url, cdsData, cpSessionNo,epgServerCode,userId,line,false);
                }
            }
            // Every written line, the last one included, ends with \r\n in the returned text.
            buffer.append(line + "\r\n");
        }

        buffer.substring(0, buffer.length() - 2);

        return new Result<>(ret,buffer.toString());
    }

    /**
     * For each stored path only the newest version is searched, and the first path whose segment
     * map has a match wins. HashMap iteration order is unspecified, so with several paths the
     * winner is not fixed.
     */
    private final M3u8Segment findKeyInfo(String filePathName, Integer sequence) {
        DrmLog.logDebug(tag,"------------ getKeyInfo filePathName =" + filePathName);
        M3u8Playlist playlist;
        M3u8Segment segment = null;
        for(String handle : playlists.keySet())
        {
            playlist = playlists.get(handle).getLast();
            String uri = "";
            // Example: path /live/ch1/index.m3u8 gives prefix /live/ch1/, so /live/ch1/seg5.ts is
            // looked up as seg5.ts.
            String path = handle.substring(0, handle.lastIndexOf('/') + 1);
            if (filePathName.startsWith(path)) {
                uri = filePathName.substring(path.length());
                segment = playlist.getSegmentMap().get(uri);
            }

            // Falls back to the normalized full name when the prefix did not match or the relative
            // lookup found nothing.
            if (segment == null) {
                uri = LocalUrlUtil.normalizeUrl(filePathName);
                segment = playlist.getSegmentMap().get(uri);
            }
            DrmLog.logDebug(tag,"------------ getKeyInfo uri =" + "[" + uri + "]");
            if (null != segment) {
                break;
            }
        }

        if(segment == null) return null;

        DrmLog.logDebug(tag,"------------ getKeyInfo 222 " + "-----sequence["
                + segment.getSequence() + "]-------getURI=" + segment.getUri()
                + " isEncrypted=" + segment.isEncrypted());
        return segment;
    }
    /**
     * Reads only the first key. AES-128 maps to AES-128, IPTV-AES, SM4-CBC, NONE, SAMPLE-SM4 and
     * SAMPLE-AES all map to IPTV-AES, and anything else maps to unknown. Callers check for a
     * non-empty key list first, because get(0) would otherwise throw.
     */
    private String getEncryptionMethod(M3u8Playlist m3u8)
    {
        String encryptMethod = "unknown";
        if("IPTV-AES".equals(m3u8.getKeys().get(0).getMethod()))
        {
            encryptMethod = "IPTV-AES";
        }
        else if("AES-128".equals(m3u8.getKeys().get(0).getMethod()))
        {
            encryptMethod = "AES-128";
        }
        else if("SM4-CBC".equals(m3u8.getKeys().get(0).getMethod()))
        {
            encryptMethod = "IPTV-AES";
        }
        else if("NONE".equals(m3u8.getKeys().get(0).getMethod()))
        {
            encryptMethod = "IPTV-AES";
        }
        else if("SAMPLE-SM4".equals(m3u8.getKeys().get(0).getMethod()))
        {
            encryptMethod = "IPTV-AES";
        }
        else if("SAMPLE-AES".equals(m3u8.getKeys().get(0).getMethod()))
        {
            encryptMethod = "IPTV-AES";
        }
        return encryptMethod;
    }

    /**
     * Returns the playlist's segments as an array, or null when the playlist has no segment list.
     */
    private M3u8Segment[] getKeyArray(M3u8Playlist m3u8){

        if(m3u8.getSegments() == null) return null;
        List<M3u8Segment> list=m3u8.getSegments();
        return list.toArray(new M3u8Segment[list.size()]);
    }
    /**
     * filePathName names the playlist. There are three outcomes: AES-128 builds an IV-based
     * decrypter; any other method outside the IPTV-AES group returns code 0x40000016 with null
     * content; no keys or an IPTV-AES-group method builds a handle-based decrypter when the first
     * segment has a key.
     */
    @Override
    public synchronized Result<String> requestLicense(String filePathName, byte[] data,String localhost, String url, long cdsData, int cpSessionNo,int epgServerCode,int userId) {
        try {
            DrmLog.logDebug(tag,"-----------getClearContent 000 --------------- filePathName=" + filePathName);

            // The bytes are decoded with the platform default charset.
            String content = new String(data);
            DrmLog.logInfo(tag,"------------ getClearContent 222" + " content.length=" + content.length());
            DrmLog.logVerbose(tag,"m3u8 content is " + content);

            M3u8Playlist m3u8;
            try{
                m3u8 = M3u8Playlist.parse(content);

                playlist = playlists.get(filePathName);
                if (null == playlist) {
                    playlist = new LinkedList();
                } else {
                    // At ten stored versions the oldest is dropped before the new one is added, so
                    // each path keeps at most ten.
                    if (playlist.size() >= 10) {
                        playlist.removeFirst();
                    }
                }
                playlist.add(m3u8);
                playlists.put(filePathName, playlist);

                DrmLog.logInfo(tag,"------------ getClearContent 333 " + "------------" + ",LinkedListPlaylistSize:"+playlist.size());

            }catch (Exception e){
                e.printStackTrace();
                DrmLog.logError(tag,"m3u8 catch exception: " + e.getMessage());
                // A parse failure returns code 0 with null content and stores nothing for this
                // call.
                result = new Result<String>(0,null);
                return result;
            }
            // An empty key list skips both method branches and goes to the IPTV path below.
            int size=m3u8.getKeys().size();
            if (m3u8.getKeys() != null && size != 0 && "AES-128".equals(getEncryptionMethod(m3u8))) {
                DrmLog.logInfo(tag,"keyUrl Encryption AES-128 enter");
                int keyResult = 0;
                if (defaultRet == 0 || defaultRet == 0x4FFFFFFF) {
                    TsDecrypter decry = decrypters.get(filePathName);
                    if (decry == null) {
                        byte[] newiv = new byte[16];

                        //只使用第一个key
                        Iterator<M3u8Key> it = m3u8.getKeys().iterator();
                        if(it.hasNext()){
                            M3u8Key pkey = it.next();
                            TsDecrypter entity = new TsDecrypter(pkey.getMethod(),pkey.getIv(),pkey.getIv().length,pkey.getUri().toString());
                            // A trial decrypt of 16 zero bytes with the key's IV; its code becomes
                            // keyResult, so a failing key makes buildClearContent return null
                            // content with that code. When a decrypter already exists, keyResult
                            // stays 0.
                            Result rst = entity.decrypt(pkey.getIv(),newiv,16);
                            decrypters.put(filePathName,entity);
                            keyResult = rst.result;
                        }
                    }
                }
                else {
                    keyResult = defaultRet;
                }

                DrmLog.logInfo(tag,"keyUrl Encryption AES-128 exit, ret = " + keyResult);

                result = buildClearContent(content,keyResult,localhost, url, cdsData, cpSessionNo,epgServerCode,userId);
                return result;
            }
            else if (m3u8.getKeys()!=null && size != 0 && !"IPTV-AES".equals(getEncryptionMethod(m3u8)))
            {
                DrmLog.logWarn(tag,"keyUrl Encryption no support algorithm, ret = " + 0x40000016);
                result = new Result<>(0x40000016, null);
                return result;
            }
            //新建IPTV解密器，只支持单密钥
            DrmLog.logInfo(tag,"keyUrl Encryption none or IPTV-AES enter");
            M3u8Segment[] key = getKeyArray(m3u8);
            if(key == null || key.length == 0)
            {
                DrmLog.logWarn(tag,"keyUrl Encryption none or IPTV-AES, element = null");
                result = buildClearContent(content,0,localhost, url, cdsData, cpSessionNo,epgServerCode,userId);
                return result;
            }
            // Only the first segment decides whether an IPTV decrypter is needed.
            if(key[0].hasKey()){
                TsDecrypter decrypter = decrypters.get(filePathName);
                if(decrypter == null) {
                    // The session number becomes the native handle, and keyInfo and extra are
                    // parsed from the playlist path by LocalUrlUtil.
                    TsDecrypter entity = new TsDecrypter("IPTV-AES",sessionNo, LocalUrlUtil.getStringSegment3(filePathName), LocalUrlUtil.getLongSegment(filePathName));
                    decrypters.put(filePathName,entity);
                }
            }

            result =  buildClearContent(content,0,localhost, url, cdsData, cpSessionNo,epgServerCode,userId);
            return result;
        }catch (Exception e){
            DrmLog.logError(tag,"Exception: " + e);
            e.printStackTrace();
            return new Result<String>(0,null);
        }
    }

    /**
     * Returns null when no playlist is stored, when the segment is not found, or when it is not
     * encrypted. The returned Payload reads the segment's encryption info each time it is called.
     */
    @Override
    public synchronized Payload getPayload(String filePathName) {
        DrmLog.logDebug(tag,"------------ getKeyInfo 111 ------------" + filePathName);
        if(playlists.size() <= 0) return null;

        Integer sequence = 0;
        final M3u8Segment segment = findKeyInfo(filePathName, sequence);
        if(segment == null)
            return null;
        if (!segment.isEncrypted()) {
            DrmLog.logInfo(tag,"------------ getKeyInfo 222 not encrypted");
            return null;
        }
        final int sequenceNo = segment.getSequence();
        if (segment != null) {
            DrmLog.logInfo(tag,"------------ getKeyInfo 333 " + "------------ getEncryptionInfo=" + segment.getEncryptionInfo());
            return new Payload() {
                @Override
                public byte[] getBytes() {
                    //未提供IV时，由序号生成16字节IV
                    if (segment.getEncryptionInfo().getIv() == null) {
                        byte[] iv = new byte[16];
                        Arrays.fill(iv, (byte) 0);
                        // The sequence number fills the last four bytes in big-endian order;
                        // sequence 258 (0x102) gives iv[14]=1 and iv[15]=2, with every other byte
                        // 0.
                        iv[15] = (byte) (sequenceNo & 0xff);
                        iv[14] = (byte) (sequenceNo >> 8 & 0xff);
                        iv[13] = (byte) (sequenceNo >> 16 & 0xff);
                        iv[12] = (byte) (sequenceNo >> 24 & 0xff);
                        return iv;
                    }
                    return segment.getEncryptionInfo().getIv();
                }

                @Override
                public String getMimeType() {
                    // Returns the encryption method string, not a media type.
                    return segment.getEncryptionInfo().getMethod();
                }
            };
        }
        return null;
    }

    /**
     * Frees every decrypter and empties the map but keeps the playlists, so a later requestLicense
     * for a stored path creates a new decrypter.
     */
    public synchronized void release() {
        for(Map.Entry<String,TsDecrypter> ee:decrypters.entrySet()) {
            if(ee.getValue() != null) {
                DrmLog.logDebug(tag,"mTsDecrypterMap release key =" + ee.getKey());
                ee.getValue().release4();
            }
        }

        DrmLog.logInfo(tag,"before clear,mTsDecrypterMap.size=" + decrypters.size());
        decrypters.clear();
        DrmLog.logInfo(tag,"after clear,mTsDecrypterMap.size=" + decrypters.size());
    }

    /**
     * Lookup result: the playlist path, the media sequence and encrypted flag of the matching
     * playlist version (not of the segment), and the decrypter that getInfo attaches.
     */
    class TsEntry
    {
        int sequence;
        String playlistPath;
        TsDecrypter decrypter;
        boolean encrypted;
        TsEntry(String playlistPath, int sequence, boolean encrypted)
        {
            this.sequence = sequence;
            this.playlistPath = playlistPath;
            this.encrypted = encrypted;
        }

        void setDecrypter(TsDecrypter value)
        {
            decrypter = value;
        }
    }

    /**
     * The attached decrypter is null when requestLicense created none for that path.
     */
    @Override
    public synchronized TsEntry getInfo(String tsPath)
    {
        DrmLog.logDebug(tag,"m3u8 object TsDecrypter num:"+decrypters.size());
        TsEntry value = findPlaylistByTsPath(tsPath);
        if(value == null){
            return null;
        }

        TsDecrypter decrypter = decrypters.get(value.playlistPath);

        value.setDecrypter(decrypter);
        return value;
    }

    /**
     * For each stored path it rebuilds the local URL of every segment in every version, newest
     * first, and returns the first exact match with tsPath.
     */
    public synchronized TsEntry findPlaylistByTsPath(String tsPath)
    {
        M3u8Playlist m3u8Temp;
        LinkedList linkedplayList;
        for(String handle : playlists.keySet())
        {
            linkedplayList = playlists.get(handle);

            for(int j = linkedplayList.size() - 1; j >= 0; j--) {
                m3u8Temp = (M3u8Playlist) linkedplayList.get(j);
                DrmLog.logError(tag,"findm3u8Path in mLinkedplayList index:"+j+"    size:"+linkedplayList.size());
                for (String tsref : m3u8Temp.getSegmentMap().keySet()) {
                    // The session number, key info and other parts are parsed back out of the
                    // stored path; a non-numeric session part makes Long.parseLong throw.
                    String mHlsLocalHost = LocalUrlUtil.buildHttpUrl(Long.parseLong(LocalUrlUtil.getStringSegment2(handle)),LocalUrlUtil.getStringSegment3(handle),LocalUrlUtil.getLongSegment(handle), LocalUrlUtil.getIntSegment1(handle), LocalUrlUtil.getIntSegment2(handle), LocalUrlUtil.getIntSegment3(handle),LocalUrlUtil.resolveUrl(LocalUrlUtil.normalizeUrl(handle),tsref),false);

                    if (tsPath.equals(mHlsLocalHost)) {
                        DrmLog.logDebug(tag,"findm3u8Path use:"+handle+" TSPath:"+tsPath+" localHost:"+mHlsLocalHost);
                        TsEntry entry = new TsEntry(handle, m3u8Temp.getMediaSequence(), m3u8Temp.isEncrypted());
                        return entry;
                    }
                }
            }
        }
        DrmLog.logDebug(tag,"findm3u8Path failed " + "tsPath:"+tsPath);
        return null;
    }
}
