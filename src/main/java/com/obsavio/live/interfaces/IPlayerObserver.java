package com.obsavio.live.interfaces;

/**
 * Every callback is abstract, so each observer must implement all of them, even ones it ignores.
 */
public interface IPlayerObserver {

    /**
     * 播放器准备完成（鉴权后）
     * 准备完成,可以播放
     */
    void onPrepared();

    /**
     * 开始播放，第一帧显示出来时
     */
    void onStartPlaying();

    /**
     * 视频停止播放时（stop或release后的状态）
     */
    void onStopPlaying();

    /**
     * 视频暂停时（被动），如拨打电话
     */
    void onPausePlaying();

    /**
     * （暂停后）回到前台，继续播放
     */
    void onResumePlaying();

    /**
     * 当seek到的目标位置视频已经缓存完成时
     */
    void onSeekComplete();

    /**
     * 正在seek
     */
    void onSeeking();

    /**
     * 播放错误时（如数据错误，流中断等）
     * @param errorType 错误类型，见ErrorType
     * @param errorCode 错误码，见ErrorCode
     */
    void onError(int errorType, int errorCode);

    /**
     * combina返回的ts切片缓存进度
     * 注：视频未在播放时，不会回调
     */
    void onBufferingUpdate(int percent);

    /**
     * 当视频播放完成调用
     */
    void onComplete();

    /**
     * 当返回的视频分辨率有更新时
     * 注：若是seek中并且回来了插播结果，这时候没有seekComplete和onResumePlaying
     */
    void onInfo(int infoType, int infoExtra);

    /**
     * 请求预览视频结束
     */
    void onPreviewComplete();

    /**
     * 请求鉴权成功
     */
    void onAuthorizeSucceed();
    /**
     * 请求鉴权失败
     * @param code 失败码
     * @param message 失败信息
     */
    void onAuthorizeFailed(String code, String message);

    /**
     * SurfaceView or TextureView prepare complete;
     */
    void onPrepareComplete();
}
