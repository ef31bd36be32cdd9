/*
 * Holds an HLS playlist in memory as an ordered list of segments with a running total duration,
 * and renders it back to m3u8 text. Segments are appended with addSegment or
 * addSegmentWithSequence, both of which add to totalDuration. removeSegment does not, so
 * recalcDuration must follow removals whenever the total matters. containsSegment and
 * containsSequence let callers compare playlists, and prefixUrls rewrites segment urls to go
 * through a proxy prefix.
 */
package app.m3u82;

import app.http2.SdkLog;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * m3u8 播放列表
 */
public class M3u8Playlist
{
    public static final String TAG = "M3u8Url";

    public boolean endList;                       ///< 为 true 时不输出 #EXT-X-ENDLIST
    public int     targetDuration;                ///< #EXT-X-TARGETDURATION 的值, -1 表示未设置
    public double  totalDuration;                 ///< 播放列表的总时长(所有小片的总时长)

    public ArrayList<Segment> segments = null;    ///< 播放列表

    public M3u8Playlist(){
        endList = false;
        targetDuration = -1;
        segments = new ArrayList<Segment>();
        reset();
    }

    /**
     * 去掉 url 中 ? 及其后的参数
     */
    public static String stripQuery(String target) {

        // Null and empty input both give an empty string. For example, a/b.ts?t=1 becomes a/b.ts,
        // and a url without ? is returned as it is.
        if(target == null || target.equals("")) {
            return "";
        }
        int index = target.indexOf("?");
        if(index != -1) {
            target = target.substring(0, index);
        }
        return target;
    }

    /**
     * 为所有片段 url 加上代理前缀
     */
    public void prefixUrls(String prefix) {

        int size = segments.size();
        if(size == 0) {
            return;
        }
        for(int i = 0; i < size; i++) {
            Segment s = segments.get(i);
            // Stops at the first segment that already carries the prefix, leaving it and any later
            // segments unchanged; a second call after a full pass changes nothing.
            if(s.url.startsWith(prefix)) {
                return;
            }
            else {
                String t = prefix + URLEncoder.encode(s.url);
                s.url = t;
            }
        }
    }

    public void addSegment(String url, double duration){
        Segment segment = new Segment(url, duration);
        this.totalDuration += duration;
        segments.add(segment);
    }

    public void addSegmentWithSequence(String url, double duration, long sequence){
        Segment segment = new Segment(url, duration, sequence);
        this.totalDuration += duration;
        segments.add(segment);
    }

    public M3u8Playlist copy(){
        // The copy keeps each url, duration and sequence plus endList, rebuilds totalDuration
        // through the adds, and leaves targetDuration at -1.
        M3u8Playlist newPlaylist = new M3u8Playlist();
        for (int i = 0; i < segments.size(); i++){
            Segment segment = segments.get(i);
            newPlaylist.addSegmentWithSequence(segment.url, segment.duration, segment.sequence);
        }
        newPlaylist.endList = this.endList;
        return newPlaylist;
    }

    /**
     * 如果有问号 切一下
     * 检查segment是否相同　根据url 和　时长 （完全相同 或者　去掉问号后的url相同）
     * @param url      该字符串小片的ｕｒｌ
     * @param duration　该片长度
     * @return
     */
    public boolean containsSegment(String url, double duration){

        int size = segments.size();
        boolean ret = false;
        for(int i = 0; i < size; i++) {
            Segment s = segments.get(i);
            String segmentUrl = s.url;
            double segmentDuration = s.duration;
            // Durations are compared with exact double equality.
            if (segmentUrl.equals(url) && segmentDuration == duration){
                ret = true;
                break;
            }
            else {
                // The looser matches apply only when both urls carry a query; otherwise only an
                // exact match counts.
                if(url.indexOf("?") == -1 || segmentUrl.indexOf("?") == -1 ) {
                    continue;
                }
                String strip1 = stripQuery(url);
                String strip2 = stripQuery(segmentUrl);
                if(strip1.equals(strip2)) {
                    ret = true;
                    break;
                }
                else {
                    // As a last try, the file names after the final slash are compared.
                    // h1/x/7.ts?t=1 and h2/y/7.ts?t=2 match because both end in 7.ts, and
                    // durations are ignored.
                    try {
                        int index1 = strip1.lastIndexOf("/");
                        int index2 = strip2.lastIndexOf("/");
                        String sub1 = strip1.substring(index1 + 1, strip1.length());
                        String sub2 = strip2.substring(index2 + 1, strip2.length());
                        if(sub1.equals(sub2)) {
                            ret = true;
                            break;
                        }
                    }
                    catch(IndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return ret;
    }

    public boolean containsSequence(Segment aSegment) {

        int size = segments.size();
        boolean ret = false;
        for(int i = 0; i < size; i++) {
            Segment s = segments.get(i);
            // Only sequence numbers are compared, so two segments added without a sequence both
            // hold -1 and match.
            if (aSegment.sequence == s.sequence){
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Rebuilds the total from scratch; segments of 4.0 and 6.0 seconds give 10.0.
     */
    public void recalcDuration(){
        this.totalDuration = 0;
        for (int i = 0; i < segments.size(); i++){
            Segment segment = segments.get(i);
            this.totalDuration += segment.duration;
        }
    }

    public void removeSegment(String url){
        int size = segments.size();
        for(int i = 0; i < size; i++) {
            Segment s = segments.get(i);
            String segmentUrl = s.url;
            // Removes only the first segment with exactly this url.
            if(url.equals(segmentUrl)) {
                segments.remove(i);
                break;
            }
        }
    }

	////////////////////////////////////////////////////////////
	/// 播放列表中的一个小片段
    public class Segment{
        public String url;
        public double duration;
        public long sequence;

        /**
         * @param url  片的实际访问地址
         * @param s    片的时长
         */
        public Segment(String url, double s){
            // A sequence of -1 means none, and toString and printLog then skip the
            // #EXT-X-MEDIA-SEQUENCE line.
            this.sequence = -1;
            this.url = url;
            this.duration = s;
        }

        /**
         * @param url      小片的访问地址
         * @param s        小片的时长
         * @param sequence 小片的序列号
         */
        public Segment(String url, double s, long sequence){
            this.url = url;
            this.duration = s;
            this.sequence = sequence;
        }
    }

    /**
     * 清空播放列表并恢复默认值
     */
    public void reset(){
        // The constructor also calls this, so a new playlist starts empty with these defaults.
        this.segments.clear();
        this.totalDuration = 0;
        this.endList = false;
        this.targetDuration = -1;
    }

    /**
     *  打印日志 (日志等级<内部调试使用>)
     */
    public void printLog() {
        SdkLog.info(TAG, "==#EXTM3U");
        for(int i = 0; i < segments.size(); i++){
            Segment segment = segments.get(i);
            if (segment.sequence != -1){
                SdkLog.info(TAG, "#EXT-X-MEDIA-SEQUENCE:" + segment.sequence);
            }
            SdkLog.info(TAG, "==#EXTINF:" + segment.duration + ",");
            SdkLog.info(TAG, segment.url);
        }
        if (!endList)
            SdkLog.info(TAG, "==#EXT-X-ENDLIST");
    }

    @Override
    public String toString(){
        StringBuffer output = new StringBuffer();
        // Lines end in CRLF. targetDuration is written only when it is not -1, and each segment
        // with a sequence gets its own #EXT-X-MEDIA-SEQUENCE line before its #EXTINF.
        final String newline = "\r\n";
        output.append("#EXTM3U").append(newline);
        if (targetDuration != -1)
            output.append("#EXT-X-TARGETDURATION:")
                .append(targetDuration).append(newline);
        for(int i = 0; i < segments.size(); i++){
            Segment segment = segments.get(i);
            if (segment.sequence != -1){
               output.append("#EXT-X-MEDIA-SEQUENCE:")
                        .append(segment.sequence).append(newline);
            }
            output.append("#EXTINF:")
                    .append(segments.get(i).duration)
                    .append(",").append(newline);
            output.append(segment.url + newline);
        }
        // #EXT-X-ENDLIST is written when endList is false, with no trailing newline.
        if (!endList)
            output.append("#EXT-X-ENDLIST");
        return output.toString();
    }

}
