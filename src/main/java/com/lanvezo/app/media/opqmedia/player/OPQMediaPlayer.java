package com.lanvezo.app.media.opqmedia.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;

import com.lanvezo.app.view.IVideoViewHisenseListener;

/**
 * Facade that forwards every call to one PlayerCore2 chosen at construction; the core is never
 * replaced later.
 */
public class OPQMediaPlayer {
    private PlayerCore2 player = null;

    /**
     * True selects the Android built-in player core, false the OPQ native core.
     */
    public OPQMediaPlayer(Context ctx, boolean useBuildInPlayer) {
        if (useBuildInPlayer) {
            player = new AndroidMediaPlayerCore(ctx);
        } else {
            player = new OPQMediaPlayerCore(ctx);
        }
    }

    /**
     * 构造函数，使用默认播放器内核
     */
    public OPQMediaPlayer(Context ctx) {
        // The flag is fixed false here, so this constructor always builds an OPQMediaPlayerCore.
        boolean isHisense = false;
        if (!isHisense) {
            player = new OPQMediaPlayerCore(ctx);
        } else {
            player = new HiMediaPlayerCore(ctx);
        }
    }

    /**
     * 开启或关闭内核日志，即Android的Logcat信息
     *
     * @param enable 是否开启内核日志
     */
    public static void setDebugLogEnabled(boolean enable) {
        // Static; applies to the native core globally, not to this instance.
        OPQMediaPlayerCore.setDebugLogEnabled(enable);
    }

    /**
     * 内核日志输出到文件时的文件路径
     *
     * @param dumpFilePath 文件路径
     */
    public static void setDebugLogDumpToFile(String dumpFilePath) {
        OPQMediaPlayerCore.setDebugLogDumpToFile(dumpFilePath);
    }

    /**
     * 设置单一硬解码器模式
     *
     * @param singleHardwareVideoDecoder 是否启用
     */
    public static void setSingleHardwareVideoDecoderMode(boolean singleHardwareVideoDecoder) {
        // Static, so it affects every player, not only this one.
        OPQMediaPlayerCore.setSingleHardwareVideoDecoderMode(singleHardwareVideoDecoder);
    }

    /**
     * 是否开启在开始播放视频时首帧截屏
     *
     * @param enable true开启，否则关闭
     */
    public void enableFirstFramePicture(boolean enable) {
        player.enableFirstFramePicture(enable);
    }

    /**
     * 开启或关闭音频实时频谱
     *
     * @param enabled 实时频谱开关，true开启，否则关闭
     */
    public void enableAudioSpectrum(boolean enabled) {
        player.enableAudioSpectrum(enabled);
    }

    /**
     * 是否使用软件视频解码器
     *
     * @param softwareVideoDecoder true则使用软件解码器解码
     */
    public void setSoftwareVideoDecoderEnabled(boolean softwareVideoDecoder) {
        player.setSoftwareVideoDecoderEnabled(softwareVideoDecoder);
    }

    /**
     * 开启或关闭debug信息回调
     *
     * @param callbackEnabled 回调开关
     */
    public void setDebugInfoCallbackEnabled(boolean callbackEnabled) {
        player.setDebugInfoCallbackEnabled(callbackEnabled);
    }

    /**
     * 获取音频频谱数据
     */
    public int[] getAudioSpectrum() {
        return player.getAudioSpectrum();
    }

    /**
     * 启用或关闭纯音频模式
     *
     * @param audioOnlyMode 是否启用纯音频模式
     */
    public void setAudioOnlyMode(boolean audioOnlyMode) {
        player.setAudioOnlyMode(audioOnlyMode);
    }

    /**
     * 检查纯音频模式状态
     */
    public boolean getAudioOnlyMode() {
        return player.getAudioOnlyMode();
    }

    /**
     * 设置音频直通开关
     *
     * @param enable 设置AudioPassthrough开关，true开，false关
     */
    public void setAudioPassthroughEnabled(boolean enable) {
        player.setAudioPassthroughEnabled(enable);
    }

    /**
     * 设置渲染用的Surface
     *
     * @param surface 自定义Surface
     */
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    /**
     * 设置视频源
     *
     * @param path 视频地址
     */
    public void setVideoSource(String path) {
        player.setVideoSource(path);
    }

    /**
     * 设置视频dtk
     *
     * @param dtk dtk串
     */
    public void setVideoDtk(String dtk) {
        player.setVideoDtk(dtk);
    }

    /**
     * 设置视频thd
     *
     * @param thd thd串
     */
    public void setVideoThd(String thd) {
        player.setVideoThd(thd);
    }

    /**
     * 给播放器指定一个外部语音地址的URL
     *
     * @param url 外部语音URL
     */
    public void setAudioDescriptionSource(String url) {
        player.setAudioDescriptionSource(url);
    }


    /**
     * 切换视频数据源
     *
     * @param path 视频资源路径
     */
    public void switchdatasource(String path) {
        player.switchdatasource(path);
    }


    /**
     * 暂停
     */
    public void pause() {
        player.pause();
    }

    /**
     * 播放
     */
    public void play() {
        player.play();
    }

    /**
     * 停止播放
     */
    public void stop() {
        player.stop();
    }

    public long getCurrentPosition() {
        // Position in milliseconds, like getDuration.
        return player.getCurrentPosition();
    }

    /**
     * 获取播放视频总时长
     *
     * @return 视频总时长, 单位：毫秒
     */
    public long getDuration() {
        return player.getDuration();
    }

    /**
     * 获取下载速度
     *
     * @return 下载速度
     */
    public int getDownloadSpeed() {
        return player.getDownloadSpeed();
    }

    /**
     * 获取视频宽度
     *
     * @return 视频宽度
     */
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    /**
     * 获取视频高度
     *
     * @return 视频高度
     */
    public int getVideoHeight() {
        return player.getVideoHeight();
    }


    /**
     * 是否已渲染视频
     *
     * @return 是否已渲染视频
     */
    public boolean isRenderedVideo() {
        return player.isRenderedVideo();
    }

    /**
     * 是否正在播放
     *
     * @return 是否正在播放
     */
    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * 是否暂停中
     *
     * @return 是否暂停中
     */
    public boolean isPaused() {
        return player.isPaused();
    }


    /**
     * 跳转
     *
     * @param pos 毫秒，开始跳转的位置
     * @return 是否成功跳转到<pos>位置
     */
    public boolean seek(long pos) {
        // Position is in milliseconds.
        return player.seek(pos);
    }

    /**
     * 资源准备工作已完成
     *
     * @return 是否已完成资源准备工作
     */
    public boolean isPrepared() {
        return player.isPrepared();
    }

    /**
     * 是否正处于数据缓冲状态
     *
     * @return 是否正处于数据缓冲状态
     */
    public boolean isBuffering() {
        return player.isBuffering();
    }

    /**
     * 是否播放完成
     *
     * @return 是否播放完成
     */
    public boolean isCompletion() {
        return player.isCompletion();
    }

    /**
     * 设置音频音量
     *
     * @param volume 音量
     */
    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    /**
     * 获取正在播放视频的音频音量
     *
     * @return 音频音量
     */
    public float getVolume() {
        return player.getVolume();
    }

    /**
     * 外部语音音量设置
     *
     * @param volume 音量
     */
    public void setAudioDescriptionVolume(float volume) {
        player.setAudioDescriptionVolume(volume);
    }

    /**
     * 获取外部语音当前音量
     *
     * @return 外部语音当前音量
     */
    public float getAudioDescriptionVolume() {
        return player.getAudioDescriptionVolume();
    }

    /**
     * 外部语音开启和关闭
     *
     * @param enabled 是否开启外部语音
     */
    public void setAudioDescriptionEnabled(boolean enabled) {
        player.setAudioDescriptionEnabled(enabled);
    }

    /**
     * 是否处于播放状态
     *
     * @return 是否处于播放状态
     */
    public boolean isInPlaybackState() {
        return player.isInPlaybackState();
    }

    /**
     * 设置字幕路径
     *
     * @param index 字幕编号
     * @param path  路径
     */
    public void setSrtTrack(int index, String path) {
        player.setSrtTrack(index, path);
    }

    /**
     * 清除字幕
     */
    public void cleanSrtTrack() {
        player.cleanSrtTrack();
    }

    /**
     * 播放器是否已经开始渲染视频
     *
     * @return 是否已经开始渲染视频
     */
    public boolean isStartedPlaying() {
        return player.isStartedPlaying();
    }

    /**
     * 是否正处于Seek状态
     *
     * @return 是否正处于Seek状态
     */
    public boolean isSeeking() {
        return player.isSeeking();
    }

    /**
     * 设置播放倍速
     *
     * @param speed 速率, 相对速度
     */
    public void setPlaybackSpeed(float speed) {
        player.setPlaybackSpeed(speed);
    }

    /**
     * 获取播放速率
     *
     * @return 播放速率, 相对速度
     */
    public float getPlaybackSpeed() {
        return player.getPlaybackSpeed();
    }

    /**
     * 异步截取当前画面
     *
     * @param futureUS 时间偏移
     * @param jpgPath  截图保存路径
     */
    public void getPictureFromBufferAsync(int futureUS, String jpgPath) {
        // The result arrives through the listener set with setOnAsyncPictureListener, not as a
        // return value.
        player.getPictureFromBufferAsync(futureUS, jpgPath);
    }

    /**
     * 异步截取当前画面
     *
     * @param jpgPath 截图保存路径
     */
    public void getPictureFromBufferAsync(String jpgPath) {
        player.getPictureFromBufferAsync(jpgPath);
    }

    /**
     * 截取当前画面
     *
     * @param futureUS 时间偏移
     */
    public Bitmap getPictureFromBuffer(int futureUS) {
        return player.getPictureFromBuffer(futureUS);
    }

    public Bitmap getPictureFromBuffer() {
        return player.getPictureFromBuffer();
    }

    public long getLoadedPosition() {
        return player.getLoadedPosition();
    }

    /*
     * 异步准备播放
     * @param startMediaTimeMS 起始播放位置，毫秒
     */
    public void prepareAsync(long startMediaTimeMS) {
        // Set listeners and the source before this call so the prepared callback is not missed.
        player.prepareAsync(startMediaTimeMS);
    }

    /**
     * 释放播放器资源
     */
    public void release() {
        // After release no other method should be called on this instance.
        player.release();
    }


    /**
     * 准备好，可以开始播放
     */
    public interface OnPreparedListener {
        /**
         * 资源准备完成
         *
         * @param startPositionMs 准备好时，真实播放的媒体位置毫秒
         * @param width           视频宽度
         * @param height          视频高度
         */
        void onPrepared(long startPositionMs, int width, int height);
    }


    /**
     * 播放完成
     */
    public interface OnCompletionListener {
        void onCompletion();
    }

    /**
     * 注册播放准备好监听器
     *
     * @param list 播放准备好监听器
     */
    public void setOnPreparedListener(final OnPreparedListener list) {
        player.setOnPreparedListener(list);
    }

    /**
     * 播放器信息监听器
     */
    public interface OnInfoListener {

        void onInfo(int what, int extra);

        /**
         * @param data 附带信息
         */
        void onInfoWithMessage(int what, int extra, String data);
    }

    public void setHisenseListener(final IVideoViewHisenseListener listener) {
        player.setHisenseListener(listener);
    }

    /**
     * 注册播放信息监听器
     *
     * @param listener 播放信息监听器
     */
    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener(listener);
    }

    /**
     * 播放错误监听器
     */
    public interface OnErrorListener2 {

        void onError(int what, int extra);
    }


    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }


    /**
     * 注册错误信息监听器
     *
     * @param listener 错误信息监听器
     */
    public void setOnErrorListener(final OnErrorListener2 listener) {
        player.setOnErrorListener(listener);
    }

    public interface OnAsyncPictureListener {
        void onPicture(String jpgPath, Bitmap jpgBitmap);
    }


    /**
     * Plain holder for a saved picture path and its bitmap; fields are public and mutable.
     */
    public static class PictureResult {

        public PictureResult(String path, Bitmap map) {
            this.path = path;
            this.bitmap = map;
        }

        public String path;
        public Bitmap bitmap;
    }


    /**
     * 设置异步截图监听器，截图完成时通过Listener返回图片结果
     *
     * @param listener 异步截图监听器
     */
    public void setOnAsyncPictureListener(final OnAsyncPictureListener listener) {
        // Receives the results of getPictureFromBufferAsync.
        player.setOnAsyncPictureListener(listener);
    }
}
