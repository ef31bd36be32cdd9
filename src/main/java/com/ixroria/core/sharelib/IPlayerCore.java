/*
 * Contract a player core offers its host: it is initialised with a plugin context, prepared with a
 * url, then driven by start, play, pause, seek and release, while it reports position, status,
 * volume and details of the current video. Events reach the host through listener setters, and
 * most of those listeners receive the player itself. Several control calls return a String instead
 * of void.
 */
package com.ixroria.core.sharelib;

import android.view.View;

/**
 * 播放器核心接口
 */
public interface IPlayerCore {

    /**
     * 测试当前设备播放地址的就绪情况
     * @return {@link DetectNetworkResult}
     * */
    int detectNetwork(String url, String reason);

    /**获取当前缓存位置*/
    int getBufferPosition();
    /**获取当前播放位置*/
    int getCurrentPosition();
    /**获取播放器中,当前的播放地址,标清高清信息,是否支持dlna等附加信息*/
    PlayerVideoInfo getCurrentVideoInfo();
    /**获取当前播放器展示view*/
    View getDisplayView();
    /**获取网络状态,速度*/
    long getLoadingSpeed();
    /**获取当前播放器状态*/
    int getPlayerStatus();
    /**获取视频试看信息*/
    PreviewInfo getPreviewInfo();
    /**获取当前播放器版本*/
    String getVersion();
    int getVolume();

    /**初始化操作*/
    String init(IPluginContext context);

    //生命周期
    void onActivityStart(boolean surfaceCreatedOrRebound, boolean restart);
    void onActivityStop();

    void pause();
    void play();
    void prepare(String videoUrl, String userId);
    /**释放播放器*/
    void release();
    void seekTo(int millisecond);
    String setMute(boolean bMute);

    //回调监听
    void setOnAuthorizeResultListener(OnAuthorizeResultListener listener);
    void setOnErrorListener(OnErrorListener listener);
    void setOnPreviewTimeListener(OnPreviewTimeListener listener);
    void setOnVideoCompleteListener(OnVideoCompleteListener listener);
    void setOnVideoFirstFrameListener(OnVideoFirstFrameListener listener);
    void setOnVideoLoadingListener(OnVideoLoadingListener listener);
    void setOnVideoPreparedListener(OnVideoPreparedListener listener);
    void setOnVideoStartPlayingListener(OnVideoStartPlayingListener listener);

    /**
     * The key is an int and the value an untyped Object, so each implementation decides which keys
     * it accepts and what value type each one takes.
     */
    String  setProperties(int key, Object propertyValue);
    String setVolume(int volume);
    void start();
}
