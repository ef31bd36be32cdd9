/*
 * Carries one playback report: where the data came from, the playback event (PlayType), the kind
 * of video, play and programme durations, block state, codec and stream details, identifiers, and
 * a nested VideoStreamMessageBody. Callers fill it through the setters and read it back through
 * the getters. Nothing is validated, converted or derived, so each getter returns exactly what was
 * last set. Boxed fields (Long, Integer, enums, strings) stay null until set. The primitives
 * isH265, realTime and isPreview start at 0, so a reader cannot tell an unset primitive from a
 * real zero. toString renders the fields it lists into one line for logging.
 */
package com.ixrerix.dvblive.player.protobuf.data;

import com.ixrerix.dvblive.player.protobuf.rule.BlockType;
import com.ixrerix.dvblive.player.protobuf.rule.DvbLiveSource;
import com.ixrerix.dvblive.player.protobuf.rule.PlayType;
import com.ixrerix.dvblive.player.protobuf.rule.VideoType;

public class PlayDvbMessageBody {

    private DvbLiveSource dataSource;//数据来源
    /**
     * PlayType and BlockType return their ordinal from intValue, so inserting or reordering
     * constants in those enums changes the numbers reported. VideoType uses fixed codes instead,
     * so its order does not matter.
     */
    private PlayType playType;//播放类型
    private VideoType videoType;//视频类型
    /**
     * This is a boxed Long in milliseconds, so null means the value was never set, while 0 means a
     * reported zero-length play.
     */
    private Long playDuration;//播放时长ms
    private BlockType blockType;//播放阻断开始类型
    private Integer blockDuration;//播放阻断时长
    private Long duration;//节目时长ms
    /**
     * This is kept as an int flag rather than a boolean. The class accepts any int, so the meaning
     * of each value is fixed by whoever sets it.
     */
    private int isH265;//是否支持H265
    private String codeRate;//码流类型
    private Integer playOrder;//播放逻辑序号
    /**
     * The nested body repeats the content ID, token and info strings that are also held directly
     * here (contentid, accesstoken, mediainfo, extinfo). Nothing in this class keeps the two
     * copies in step, so setting one leaves the other unchanged.
     */
    private VideoStreamMessageBody videoStreamMessageBody;//tvservice信息
    private String trit;//端上分配的流水号
    /**
     * This is a primitive long, so it reads 0 until setRealTime is called.
     */
    private long realTime;//上报时的系统时间ms
    private Integer pchange;//节目切换编码
    private String mediainfo;//额外信息
    private String extinfo;//额外信息
    private String accesstoken;//播放内容鉴权字
    private String contentid;//播放视频ID
    private Integer streamtype;//视频流类型
    private int isPreview;//是否试看

    public String getAccesstoken() {
        return accesstoken;
    }

    public Integer getBlockDuration() {
        return blockDuration;
    }

    public BlockType getBlockType() {
        return blockType;
    }

    public String getCodeRate() {
        return codeRate;
    }

    public String getContentid() {
        return contentid;
    }

    public DvbLiveSource getDataSource() {
        return dataSource;
    }

    public Long getDuration() {
        return duration;
    }

    public String getExtinfo() {
        return extinfo;
    }

    public int getIsH265() {
        return isH265;
    }

    public int getIsPreview() {
        return isPreview;
    }

    public String getMediainfo() {
        return mediainfo;
    }

    public Integer getPchange() {
        return pchange;
    }

    public Long getPlayDuration() {
        return playDuration;
    }

    public Integer getPlayOrder() {
        return playOrder;
    }

    public PlayType getPlayType() {
        return playType;
    }

    public long getRealTime() {
        return realTime;
    }

    public Integer getStreamtype() {
        return streamtype;
    }

    public String getTrit() {
        return trit;
    }

    public VideoStreamMessageBody getVideoStreamMessageBody() {
        return videoStreamMessageBody;
    }

    public VideoType getVideoType() {
        return videoType;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setBlockDuration(Integer blockDuration) {
        this.blockDuration = blockDuration;
    }

    public void setBlockType(BlockType blockType) {
        this.blockType = blockType;
    }

    public void setCodeRate(String codeRate) {
        this.codeRate = codeRate;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setDataSource(DvbLiveSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setExtinfo(String extinfo) {
        this.extinfo = extinfo;
    }

    public void setIsH265(int isH265) {
        this.isH265 = isH265;
    }

    public void setIsPreview(int isPreview) {
        this.isPreview = isPreview;
    }

    public void setMediainfo(String mediainfo) {
        this.mediainfo = mediainfo;
    }

    public void setPchange(Integer pchange) {
        this.pchange = pchange;
    }

    public void setPlayDuration(Long playDuration) {
        this.playDuration = playDuration;
    }

    public void setPlayOrder(Integer playOrder) {
        this.playOrder = playOrder;
    }

    public void setPlayType(PlayType playType) {
        this.playType = playType;
    }

    public void setRealTime(long realTime) {
        this.realTime = realTime;
    }

    public void setStreamtype(Integer streamtype) {
        this.streamtype = streamtype;
    }

    public void setTrit(String trit) {
        this.trit = trit;
    }

    public void setVideoStreamMessageBody(VideoStreamMessageBody videoStreamMessageBody) {
        this.videoStreamMessageBody = videoStreamMessageBody;
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and print as 'null' when unset. The nested
        // body is printed through its own toString, which VideoStreamMessageBody does not
        // override, so it appears in Object's default class-name-and-hash form rather than showing
        // its fields.
        return "PlayDvbMessageBody{" +
                "dataSource=" + dataSource +
                ", playType=" + playType +
                ", videoType=" + videoType +
                ", playDuration=" + playDuration +
                ", blockType=" + blockType +
                ", blockDuration=" + blockDuration +
                ", duration=" + duration +
                ", isH265=" + isH265 +
                ", codeRate='" + codeRate + '\'' +
                ", playOrder=" + playOrder +
                ", videoStreamMessageBody=" + videoStreamMessageBody +
                ", trit='" + trit + '\'' +
                ", realTime=" + realTime +
                ", pchange=" + pchange +
                ", mediainfo='" + mediainfo + '\'' +
                ", extinfo='" + extinfo + '\'' +
                ", accesstoken='" + accesstoken + '\'' +
                ", contentid='" + contentid + '\'' +
                ", streamtype=" + streamtype +
                '}';
    }
}
