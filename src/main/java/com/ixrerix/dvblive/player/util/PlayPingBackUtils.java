/*
 * Turns a play event description into a Play protobuf message and sends it through the parent
 * pingback sender. sendPlayPingBack fills a shared static Play builder in a fixed order: base
 * data, the SiHorizontal device block, and the play and video types. It then sets each optional
 * field only when the parent's isInvalid check passes, and finally applies the video-stream
 * values, which override earlier ones. The Play and VideoStream builders are static and cleared on
 * every use, so one message must be built before the next call starts. Along the way a changed
 * access token is recorded and the event is marked as coming from a new user.
 */
package com.ixrerix.dvblive.player.util;

import android.content.Context;
import android.text.TextUtils;

import cn.ixrerix.dvblivesdk.android.Base;
import cn.ixrerix.dvblivesdk.android.Play;
import cn.ixrerix.dvblivesdk.android.SiHorizontal;
import cn.ixrerix.dvblivesdk.android.VideoStream;

import com.ixrerix.dvblive.base.utils.PingBackUtils;
import com.ixrerix.dvblive.player.protobuf.data.PlayDvbMessageBody;
import com.ixrerix.dvblive.player.protobuf.data.VideoStreamMessageBody;
import com.ixrerix.dvblive.player.protobuf.rule.PlayType;

public class PlayPingBackUtils extends PingBackUtils {

    /**
     * Reused across calls; buildVideoStream clears it each time, so the Play message holding it
     * must be built before the next call.
     */
    private static VideoStream.Builder videoStreamBuilder;
    private static Play.Builder playBuilder;

    static {

        videoStreamBuilder = VideoStream.newBuilder();
        playBuilder = Play.newBuilder();

    }

    public static void sendPlayPingBack(Context context, PlayDvbMessageBody playMessageBody, long playDuration, long downTime) {
        sendPlayPingBack(context, playMessageBody, playDuration, downTime, null);
    }

    /**
     * userId is optional and reaches the SiHorizontal block only when it passes isInvalid.
     */
    public static void sendPlayPingBack(Context context, PlayDvbMessageBody playMessageBody, long playDuration, long downTime, String userId) {
        if (playMessageBody == null) {
            return;
        }

        Base.BaseBuilder baseBuilder = getBaseBuilder("1.1.66", playDuration);

        // The static initializer already created the builder, so normally this branch only clears
        // leftover fields from the previous event.
        if (playBuilder == null) {
            playBuilder = Play.newBuilder();
        } else {
            playBuilder.clear();
        }

        boolean newUser = false;
        String accessToken = playMessageBody.getAccesstoken();
        // A non-empty token that differs from the stored one is saved and flags a new user. An
        // empty token, or the same token again, leaves newUser false, so only the first event
        // after a token change counts as new.
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.equals(accessToken, AccessTokenUtils.getAccessToken(context))) {
            AccessTokenUtils.saveAccessToken(context, accessToken);
            newUser = true;
        }

        SiHorizontal.Builder siBuilder = buildSiHorizontal(newUser, userId);
        // A downTime of zero or below becomes the parent's error value. The realtime set here is
        // overwritten below when the message body carries a valid real time.
        playBuilder
                .setBase(baseBuilder)
                .setSihorizontal(siBuilder)
                .setPt(getValue(playMessageBody.getPlayType()))
                .setVt(getValue(playMessageBody.getVideoType()))
                .setRealtime(downTime <= 0 ? getErrorInt() : downTime);

        if (!isInvalid(playMessageBody.getPlayDuration())) {
            playBuilder.setPl(playMessageBody.getPlayDuration());
        }
        if (!isInvalid(playMessageBody.getBlockType())) {
            playBuilder.setBt(getValue(playMessageBody.getBlockType()));
        }
        if (!isInvalid(playMessageBody.getBlockDuration())) {
            playBuilder.setBm(playMessageBody.getBlockDuration());
        }

        if (playMessageBody.getVideoStreamMessageBody() != null) {
            playBuilder.setVideostream(buildVideoStream(playMessageBody.getVideoStreamMessageBody()));
        }
        if (!isInvalid(playMessageBody.getDuration())) {
            playBuilder.setTl(playMessageBody.getDuration());
        }

        if (!isInvalid(playMessageBody.getPlayOrder())) {
            playBuilder.setPo(playMessageBody.getPlayOrder());
        }

        if (!isInvalid(playMessageBody.getCodeRate())) {
            playBuilder.setCra(playMessageBody.getCodeRate());
        }

        if (!isInvalid(playMessageBody.getTrit())) {
            playBuilder.setTrit(playMessageBody.getTrit());
        }

        // Runs after the chained setRealtime, so a valid value from the body replaces the
        // downTime-based one.
        if (!isInvalid(playMessageBody.getRealTime())) {
            playBuilder.setRealtime(playMessageBody.getRealTime());
        }

        if (!isInvalid(playMessageBody.getPchange())) {
            playBuilder.setPchange(playMessageBody.getPchange());
        }

        if (!isInvalid(playMessageBody.getExtinfo())) {
            playBuilder.setExtinfo(playMessageBody.getExtinfo());
        }

        if (!isInvalid(playMessageBody.getAccesstoken())) {
            playBuilder.setAccesstoken(playMessageBody.getAccesstoken());
        }

        if (!isInvalid(playMessageBody.getContentid())) {
            playBuilder.setContentid(playMessageBody.getContentid());
            LogUtils2.info("PlayPingBackUtils",
                    "playMessageBody.getContentid()=" + playMessageBody.getContentid());
        }

        if (!isInvalid(playMessageBody.getStreamtype())) {
            playBuilder.setStreamtype(playMessageBody.getStreamtype());
        }

        playBuilder.setIsexperi(playMessageBody.getIsPreview());
        playBuilder.setIsh265(playMessageBody.getIsH265());
        // Applied last, so when a video-stream body exists, whatever getValue returns for its
        // access token, content id, media info and extra info replaces the values set above from
        // the play body.
        if (playMessageBody.getVideoStreamMessageBody() != null) {
            VideoStreamMessageBody videoStreamMessageBody = playMessageBody.getVideoStreamMessageBody();
            LogUtils2.info("PlayPingBackUtils",
                    "videoStreamMessageBody.getContentId()=" + videoStreamMessageBody.getContentId());
            playBuilder.setAccesstoken(getValue(videoStreamMessageBody.getAccessToken()));
            playBuilder.setContentid(getValue(videoStreamMessageBody.getContentId()));
            playBuilder.setMediainfo(getValue(videoStreamMessageBody.getMediaInfo()));
            playBuilder.setExtinfo(getValue(videoStreamMessageBody.getExtraInfo()));
        }

        // Only a resume after a block is flagged to sendPingBack; every other play type sends with
        // false.
        boolean isResume = playMessageBody.getPlayType() == PlayType.RESUME_AFTER_BLOCK;

        sendPingBack(playBuilder.build(), isResume);
    }

    /**
     * Builds a new SiHorizontal on each call with fixed identity fields. The region is the
     * lowercased "chn", newuser is 1 for a new user and the parent's error value otherwise, and
     * ptype is always 2.
     */
    private static SiHorizontal.Builder buildSiHorizontal(boolean newUser, String userId) {
        SiHorizontal.Builder siBuilder = SiHorizontal.newBuilder();
        siBuilder.setHmci("02")
                .setHmcn("ACMEVISION")
                .setRegion("CHN".toLowerCase())
                .setNewuser(newUser ? 1 : getErrorInt())
                .setPtype(2);
        if (!isInvalid(userId)) {
            siBuilder.setUserid(userId);
        }

        return siBuilder;
    }

    /**
     * Returns null for null input. Otherwise it returns the cleared shared builder, with cc set
     * only when the content id passes isInvalid, so an invalid id yields an empty VideoStream.
     */
    private static VideoStream.Builder buildVideoStream(VideoStreamMessageBody videoStreamMessageBody) {
        if (videoStreamMessageBody == null) {
            return null;
        }
        videoStreamBuilder.clear();
        if (!isInvalid(videoStreamMessageBody.getContentId())) {
            videoStreamBuilder.setCc(videoStreamMessageBody.getContentId());
        }

        return videoStreamBuilder;
    }

}
