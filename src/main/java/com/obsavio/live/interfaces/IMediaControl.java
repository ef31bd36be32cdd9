package com.obsavio.live.interfaces;

import android.content.Context;
import android.view.View;

import com.obsavio.live.player.info.MediaInfo;
import com.obsavio.live.player.info.PlayerVideoInfo;

public interface IMediaControl {

    /**
     * Called before any other method; the Context is the only input the player receives for setup.
     */
    void init(Context context);

    /**
     * 播放器注册观察者回调函数(播放器使用)
     * @param playerObserver 观察者
     */
    void addPlayerObserver(IPlayerObserver playerObserver);

    /**
     * 播放器注销观察者回调函数(播放器使用)
     * @param playerObserver 观察者
     */
    void removePlayerObserver(IPlayerObserver playerObserver);

    /**
     * 获取播放器视图
     * @return 播放器视图
     */
    View getDisplayView();

    /**
     * Activity 生命控制
     */
    void onActivityStart(boolean autoRelease, boolean playCompleteIsForceRelease);

    void onActivityStop();


    /**
     * 获取当前播放的视频信息
     * @return 播放的视频信息
     */
    PlayerVideoInfo getCurrentVideoInfo();


    /**
     * 获取当前播放器状态
     * @return 播放器状态
     */
    @PlayerCoreStatus
    int getPlayerStatus();

    /**
     * 设置属性
     * @param key 索引
     * @param value 值
     */
    void setProperties(int key, Object value);

    /**
     * 设置音量
     */
    void setVolume(int volume);

    int getVolume();

    /**
     * play player,真正开始播放
     */
    void play();

    /**
     * Only hands over the media description; play() is declared separately as the call that
     * actually begins playback.
     */
    void prepare(MediaInfo mediaInfo);

    void start();

    void stop();

    void reset();

    void release();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * The position is an int while getCurrentPosition returns a long, so very large positions
     * cannot be sought to.
     */
    void seekTo(int start);

    int getDuration();

    long getCurrentPosition();

    /**
     *  获取缓冲区当前进度
     */
    long getBufferPosition();

    /**
     * 获取缓冲速度
     */
    long getLoadingSpeed();

    /**
     * 获取当前SDK的版本
     * @return SDK的版本
     */
    String getVersion();

    /**
     * 静音
     */
    void setMute(boolean isMute);

}
