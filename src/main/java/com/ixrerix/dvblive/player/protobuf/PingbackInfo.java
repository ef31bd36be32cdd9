/*
 * Holds one playback pingback record as a mutable bean. Callers fill it through setters and read
 * it back through getters, and no method checks, converts or validates a value. Each field has its
 * own accessor pair. The int playOrder and the String playerOrder are separate fields with
 * separate accessors, and setPlayUrl returns the instance so calls can be chained. Unset fields
 * keep Java defaults, except duration, which starts at -1. toString renders a fixed subset of the
 * fields for logging.
 */
package com.ixrerix.dvblive.player.protobuf;

import com.ixrerix.dvblive.player.protobuf.rule.BlockType;
import com.ixrerix.dvblive.player.protobuf.rule.DvbLiveSource;
import com.ixrerix.dvblive.player.protobuf.rule.PlayType;
import com.ixrerix.dvblive.player.protobuf.rule.VideoType;

public class PingbackInfo {
    /**
     * accessToken and accessUserId are left out of toString, so logging the record through it does
     * not print them.
     */
    private String accessToken;
    private String accessUserId;
    /**
     * playType, blockType and videoType stay null until their setters run; toString prints them
     * through their own toString, or as the word null.
     */
    private PlayType playType;
    private BlockType blockType;
    private VideoType videoType;
    private String epgTitle;//节目名字
    /**
     * Starts at -1 instead of 0, so getDuration on a record whose setter was never called returns
     * -1, which is distinguishable from a duration set to 0.
     */
    private long duration = -1;//节目时长
    /**
     * Distinct from the int playOrder declared further down: setPlayerOrder and setPlayOrder write
     * different fields, and toString prints only this String one.
     */
    private String playerOrder;
    private String chnCode;//频道code
    private String extraInfo;
    private String channelId;
    /**
     * Primitive int fields such as blockDuration and playDuration default to 0 when unset, unlike
     * duration.
     */
    private int blockDuration;
    private String albumId;
    private String tvId;
    private int playDuration;//playtime
    private String contentId;
    /**
     * Kept as an int rather than a boolean, so the setter accepts any number; isPreview and isH265
     * are stored the same way.
     */
    private int isDrm;
    /**
     * Separate from channelName further down; each has its own accessors, setting one leaves the
     * other unchanged, and only chnName appears in toString.
     */
    private String chnName;//频道名
    private String playUrl;
    private String playClarity;
    /**
     * startTime is kept as a String that the class neither parses nor formats, so whatever text
     * the caller sets is returned and printed unchanged.
     */
    private String startTime;

    /**
     * Writes the int playOrder, not the String playerOrder that setPlayerOrder writes; it can sit
     * above the field's declaration because Java resolves fields per class, not in source order.
     */
    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }

    private int playOrder;
    private String tag;


    private String albumTitle;
    private String topicId;
    private String mediaInfo;
    /**
     * Holds one of the PlayChangeType constants, or null if setPlayChangeType was never called;
     * toString does not print it.
     */
    private PlayChangeType playChangeType;
    private String playCdn;

    public PlayType getPlayType() {
        return playType;
    }

    public void setPlayType(PlayType playType) {
        this.playType = playType;
    }

    public BlockType getBlockType() {
        return blockType;
    }

    public void setBlockType(BlockType blockType) {
        this.blockType = blockType;
    }

    public VideoType getVideoType() {
        return videoType;
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    public String getEpgTitle() {
        return epgTitle;
    }

    public void setEpgTitle(String epgTitle) {
        this.epgTitle = epgTitle;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPlayerOrder() {
        return playerOrder;
    }

    public void setPlayerOrder(String playerOrder) {
        this.playerOrder = playerOrder;
    }

    public String getChnCode() {
        return chnCode;
    }

    public void setChnCode(String chnCode) {
        this.chnCode = chnCode;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getBlockDuration() {
        return blockDuration;
    }

    public void setBlockDuration(int blockDuration) {
        this.blockDuration = blockDuration;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getIsDrm() {
        return isDrm;
    }

    public void setIsDrm(int isDrm) {
        this.isDrm = isDrm;
    }

    public void setChnName(String chnName) {
        this.chnName = chnName;
    }

    /**
     * Unlike the other setters, this returns the same instance, so a call such as
     * info.setPlayUrl(url).setTag(tag) chains on one object; passing null just clears the field.
     */
    public PingbackInfo  setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
        return this;
    }

    public String getPlayClarity() {
        return playClarity;
    }

    public void setPlayClarity(String playClarity) {
        this.playClarity = playClarity;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * Writes jfet, which is declared much further down with the other jf fields; its position in
     * the class body does not affect access.
     */
    public void setJfet(int jfet) {
        this.jfet = jfet;
    }

    public int getPlayOrder() {
        return playOrder;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getChnName() {
        return chnName;
    }


    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(String mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public PlayChangeType getPlayChangeType() {
        return playChangeType;
    }

    public void setPlayChangeType(PlayChangeType playChangeType) {
        this.playChangeType = playChangeType;
    }

    public String getPlayCdn() {
        return playCdn;
    }

    public void setPlayCdn(String playCdn) {
        this.playCdn = playCdn;
    }

    public String getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(String tvTitle) {
        this.tvTitle = tvTitle;
    }
    /**
     * tvTitle and tvName are two independent fields; no code copies or derives one from the other.
     */
    private String tvTitle;

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }
    private String tvName;

    /**
     * The accessors keep the field name as it stands, giving getmRtp and setmRtp.
     */
    private int mRtp;

    public int getmRtp() {
        return mRtp;
    }

    public void setmRtp(int mRtp) {
        this.mRtp = mRtp;
    }

    private String chnNum;
    /**
     * The jf fields are plain values set one by one; the class keeps no link between related ones
     * and checks no ranges.
     */
    private int jfx;
    private int jfy;
    private String jfsmnid;
    private int jfpos;
    private int jfsmnp;
    private String jfswi;
    private String jfswn;

    public String getChnNum() {
        return chnNum;
    }

    public void setChnNum(String chnNum) {
        this.chnNum = chnNum;
    }

    public int getJfx() {
        return jfx;
    }

    public void setJfx(int jfx) {
        this.jfx = jfx;
    }

    public int getJfy() {
        return jfy;
    }

    public void setJfy(int jfy) {
        this.jfy = jfy;
    }

    public String getJfsmnid() {
        return jfsmnid;
    }

    public void setJfsmnid(String jfsmnid) {
        this.jfsmnid = jfsmnid;
    }

    public int getJfpos() {
        return jfpos;
    }

    public void setJfpos(int jfpos) {
        this.jfpos = jfpos;
    }

    public int getJfsmnp() {
        return jfsmnp;
    }

    public void setJfsmnp(int jfsmnp) {
        this.jfsmnp = jfsmnp;
    }

    public String getJfswi() {
        return jfswi;
    }

    public void setJfswi(String jfswi) {
        this.jfswi = jfswi;
    }

    public String getJfswn() {
        return jfswn;
    }

    public void setJfswn(String jfswn) {
        this.jfswn = jfswn;
    }

    public int getJfet() {
        return jfet;
    }

    public String getJfsmns() {
        return jfsmns;
    }

    public void setJfsmns(String jfsmns) {
        this.jfsmns = jfsmns;
    }

    public Integer getJfsmnps() {
        return jfsmnps;
    }

    public void setJfsmnps(Integer jfsmnps) {
        this.jfsmnps = jfsmnps;
    }

    public String getJfpn() {
        return jfpn;
    }

    public void setJfpn(String jfpn) {
        this.jfpn = jfpn;
    }

    public String getJfsp() {
        return jfsp;
    }

    public void setJfsp(String jfsp) {
        this.jfsp = jfsp;
    }

    public String getJffswi() {
        return jffswi;
    }

    public void setJffswi(String jffswi) {
        this.jffswi = jffswi;
    }

    public String getJffswn() {
        return jffswn;
    }

    public void setJffswn(String jffswn) {
        this.jffswn = jffswn;
    }

    private int jfet;
    private String jfsmn;
    private String jfsmns;
    /**
     * jfsmnps is a boxed Integer while jfsmnp is a primitive int, so only jfsmnps can be null; it
     * reads as null until set and toString prints it as null.
     */
    private Integer jfsmnps;
    private String jfpn;
    private String jfsp;
    private String jffswi;
    private String jffswn;
    private int isPreview;
    private String trit;

    public String getTrit() {
        return trit;
    }

    public void setTrit(String trit) {
        this.trit = trit;
    }

    public int getIsPreview() {
        return isPreview;
    }

    public void setIsPreview(int isPreview) {
        this.isPreview = isPreview;
    }

    public String getJfsmn() {
        return jfsmn;
    }

    public void setJfsmn(String jfsmn) {
        this.jfsmn = jfsmn;
    }

    private int isH265;

    public int getIsH265() {
        return isH265;
    }

    public void setIsH265(int isH265) {
        this.isH265 = isH265;
    }

    public String getJfid() {
        return jfid;
    }

    public void setJfid(String jfid) {
        this.jfid = jfid;
    }

    private String jfid;

    public DvbLiveSource getLiveSource() {
        return liveSource;
    }

    public void setLiveSource(DvbLiveSource liveSource) {
        this.liveSource = liveSource;
    }

    /**
     * liveSource stays null until set and is not printed by toString.
     */
    private DvbLiveSource liveSource;


    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    /**
     * screenId and screenName are set independently; nothing checks that they describe the same
     * screen.
     */
    private String screenId;
    private String screenName;

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    /**
     * Kept apart from albumTitle; setting one leaves the other unchanged, and neither is printed
     * by toString.
     */
    private String albumName;

    /**
     * pos, areaType, x and y are boxed Integers, so their getters can return null; unboxing one
     * into an int before it is set throws NullPointerException.
     */
    public Integer getPos() {
        return pos;
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }

    private Integer pos;

    public Integer getAreaType() {
        return areaType;
    }

    public void setAreaType(Integer areaType) {
        this.areaType = areaType;
    }

    private Integer areaType;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    private String topicName;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaPos() {
        return areaPos;
    }

    public void setAreaPos(String areaPos) {
        this.areaPos = areaPos;
    }

    /**
     * areaPos is a String while pos is an Integer; the class does not convert between them or keep
     * them in step.
     */
    private String areaName;
    private String areaId;
    private String areaPos;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    private String channelName;

    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    private Integer x;
    private Integer y;

    public String getSubTagId() {
        return subTagId;
    }

    public void setSubTagId(String subTagId) {
        this.subTagId = subTagId;
    }

    public String getSubTagName() {
        return subTagName;
    }

    public void setSubTagName(String subTagName) {
        this.subTagName = subTagName;
    }

    /**
     * subTagId and subTagName are stored separately with no check that they match each other.
     */
    private String subTagId;
    private String subTagName;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessUserId() {
        return accessUserId;
    }

    public void setAccessUserId(String accessUserId) {
        this.accessUserId = accessUserId;
    }

    public String getBsc() {
        return bsc;
    }

    public void setBsc(String bsc) {
        this.bsc = bsc;
    }

    /**
     * bsc, like the area, screen and topic fields, is not included in toString output.
     */
    private String bsc;


    @Override
    public String toString() {
        // String concatenation prints unset object fields as the word null. The output covers the
        // playback, channel, tag, CDN and jf fields, but leaves out the album, tv, content and
        // channel ids, extraInfo, and several other fields.
        return "PingbackInfo{" +
                ", playType=" + playType +
                ", blockType=" + blockType +
                ", videoType=" + videoType +
                ", epgTitle='" + epgTitle + '\'' +
                ", duration=" + duration +
                ", playerOrder='" + playerOrder + '\'' +
                ", chnCode='" + chnCode + '\'' +
                ", blockDuration=" + blockDuration +
                ", playDuration=" + playDuration +
                ", tag='" + tag + '\'' +
                ", playCdn='" + playCdn + '\'' +
                ", startTime='" + startTime + '\'' +
                ", chnName='" + chnName + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", playClarity='" + playClarity + '\'' +
                ", jfid='" + jfid + '\'' +
                ", jfx=" + jfx +
                ", jfy=" + jfy +
                ", jfsmn='" + jfsmn + '\'' +
                ", jfsmnid='" + jfsmnid + '\'' +
                ", jfpos=" + jfpos +
                ", jfsmnp=" + jfsmnp +
                ", jfswi='" + jfswi + '\'' +
                ", jfswn='" + jfswn + '\'' +
                ", jfet=" + jfet +
                ", jfsmns='" + jfsmns + '\'' +
                ", jfsmnps=" + jfsmnps +
                ", jfpn='" + jfpn + '\'' +
                ", jfsp='" + jfsp + '\'' +
                ", jffswi='" + jffswi + '\'' +
                ", jffswn='" + jffswn + '\'' +
                ", trit=" + trit +
                '}';
    }

}
