/*
 * Plain mutable holder for one playback request: source and referer page, start, end and seek
 * positions, and a live flag.
 */
package mhttp.play;

public class PlayInfo {
    /**
     * 播放资源
     */
    public String source = "";
    /**
     * 播放资源对应的Referer信息
     */
    public String pageUrl = "";
    /**
     * 起始播放位置
     */
    public long startPositionMillis;
    /**
     * 结束播放位置
     */
    public long endPositionMillis;
    /**
     * 起始 seek 位置
     */
    public long seekTime;
    /**
     * 视频是否是直播
     */
    public boolean live;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PlayInfo{");
        sb.append("source='").append(source).append('\'');
        sb.append(", pageUrl='").append(pageUrl).append('\'');
        // These labels are fixed strings that differ from the field names, so renaming a field
        // does not change this output.
        sb.append(", startPostionMilsec=").append(startPositionMillis);
        sb.append(", endPostionMilsec=").append(endPositionMillis);
        sb.append(", seekTime=").append(seekTime);
        sb.append(", isLive=").append(live);
        sb.append('}');
        return sb.toString();
    }
}
