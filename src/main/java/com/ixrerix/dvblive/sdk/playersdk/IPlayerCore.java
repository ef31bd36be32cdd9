package com.ixrerix.dvblive.sdk.playersdk;

import android.content.Context;
import android.view.View;

import com.ixrerix.dvblive.sdk.IPluginContext;

import java.util.Map;

/**
 * Player control surface. Most setters return a String result, and playback errors arrive as
 * PlayErrorCode strings through OnErrorListener.
 */
public interface IPlayerCore {

	/**
	 * 获取播放器版本号
	 *
	 * @return 返回一个字符串标记版本
	 */
	String getVersion();

	/**
	 * 初始化播放器
	 *
	 * @param pluginContext 播放控件上下文
	 * @param context       context
	 */
	String init(IPluginContext pluginContext, Context context);

	/**
	 * 初始化播放器
	 *
	 * @param pluginContext 播放控件上下文
	 */
	String init(IPluginContext pluginContext);

	/**
	 * @return 播放器显示视频的View
	 */
	View getDisplayView();

	/**
	 * @return 播放器提供的广告View
	 */
	View getProvideAdView();

	/**
	 * 调整播放器提供的广告View
	 * 
	 * @param offsetXAxis X轴位置
	 * @param offsetYAxis Y轴位置
	 * @param fullScreen true：全屏 false：小窗口
	 * @param layType 布局类型
	 */
	void adjustProvideAdViewParam(int offsetXAxis, int offsetYAxis, boolean fullScreen, int layType);

	/**
	 * 页面启动通知
	 */
	void onActivityStart(boolean isOn, boolean isAc3Only);

	/**
	 * 页面停止通知
	 */
	void onActivityStop();

	/**
	 * @return 播放状态
	 */
	int getPlayerStatus();

	/**
	 * 设置缓冲状态
	 *
	 * @param started true:开始缓冲，false:停止缓冲
	 */
	String setBufferStatus(boolean started);

	/**
	 * 播放准备
	 *
	 * @param playUrl 视频播放url
	 * @param playInfo 视频播放信息
	 */
	void prepare(String playUrl, String playInfo);

	/**
	 * 开始播放
	 */
	void start();

	/**
	 * 暂停播放
	 */
	void pause();

	/**
	 * 继续播放
	 */
	void play();

	/**
	 * 停止播放
	 */
	void stop();

	/**
	 * 释放播放器
	 */
	void release();

	/**
	 * 跳转到某个时间去播放
	 *
	 * @param time 需要seek到的目的时间位置
	 */
	void seekTo(int time);

	/**
	 * 设置画面比例
	 */
	String setAspectRatio(int ratio);

	/**
	 * @return 视频当前播放时间
	 */
	int getCurrentPosition();

	/**
	 * @return 缓存区当前位置
	 */
	int getBufferPosition();

	/**
	 * 设置音量
	 *
	 * @param volume 设置音量
	 */
	String setVolume(int volume);

	/**
	 * 设置静音状态
	 *
	 * @param mute mute为true，表示设置静音，否则取消静音
	 */
	String setMute(boolean mute);

	/**
	 * @return 播放音量
	 */
	int getVolume();

	/**
	 * @return 载入速度
	 */
	long getLoadingSpeed();

	/**
	 * 更新广告信息
	 *
	 * @param adInfo see {@link PlayerAdInfo}
	 */
	void updatePlayerAdInfo(PlayerAdInfo adInfo);

	/**
	 * 设置书签
	 */
	String setBookmark(int timeStamp);

	/**
	 * 设置播放类型
	 */
	void setPlayType(PlayerType playType);

	/**
	 * 设置播放器属性
	 *
	 * @param propertyId 属性ID
	 * @param property   数据
	 */
	String setProperties(int propertyId, Object property);

	/**
	 * 切换分辨率
	 *
	 * @param stream see {@link StreamInfo}
	 */
	void switchResolution(StreamInfo stream);

	/**
	 * 获取当前分辨率
	 */
	StreamInfo getCurrentResolution();

	/**
	 * @return 返回字幕列表
	 */
	String[] getSubtitleList();

	/**
	 * @return 返回当前正在使用的字幕
	 */
	String getCurrentSubtitle();

	/**
	 * @param subtitle 字幕名称
	 */
	String setSubtitle(String subtitle);

	/**
	 * @return 倍速列表
	 */
	float[] getPlaySpeedList();

	/**
	 * @return 返回当前的播放倍速
	 */
	float getCurrentPlaySpeed();

	/**
	 * @param speed 需要设置的播放倍速
	 */
	String setPlaySpeed(float speed);

	/**
	 * @return 当前视频信息
	 */
	PlayerVideoInfo getCurrentVideoInfo();

	/**
	 * 获取当前播放的广告
	 * 
	 * @return see {@link PlayerAdInfo}
	 */
	PlayerAdInfo getCurrentAdInfo();

	/**
	 * 探测网络
	 *
	 * @param streamId streamId
	 * @param mcodeId mcodeId
	 * @return 见 {@link DetectNetworkResult}
	 */
	int detectNetwork(String streamId, String mcodeId);

	/**
	 * 广告播放倒计时监听
	 * 
	 * @param onAdCountdownListener onAdCountdownListener
	 */
	void setOnAdCountdownListener(OnAdCountdownListener onAdCountdownListener);

	/**
	 * 播放错误监听
	 * 
	 * @param onErrorListener onErrorListener
	 */
	void setOnErrorListener(OnErrorListener onErrorListener);

	/**
	 * 鉴权结果回调监听
	 * 
	 * @param onAuthorizeResultListener OnAuthorizeResultListener
	 */
	void setOnAuthorizeResultListener(OnAuthorizeResultListener onAuthorizeResultListener);

	/**
	 * 广告预加载监听
	 * 
	 * @param onAdPreparedListener OnAdPreparedListener
	 */
	void setOnAdPreparedListener(OnAdPreparedListener onAdPreparedListener);

	/**
	 * 广告播放开始监听
	 * 
	 * @param onAdStartPlayingListener OnAdStartPlayingListener
	 */
	void setOnAdStartPlayingListener(OnAdStartPlayingListener onAdStartPlayingListener);

	/**
	 * 广告加载监听
	 * 
	 * @param onAdLoadingListener OnAdLoadingListener
	 */
	void setOnAdLoadingListener(OnAdLoadingListener onAdLoadingListener);

	/**
	 * 广告为空监听
	 * 
	 * @param onAdEmptyListener OnAdEmptyListener
	 */
	void setOnAdEmptyListener(OnAdEmptyListener onAdEmptyListener);

	/**
	 * 广告播放完毕
	 * 
	 * @param onAdCompleteListener OnAdCompleteListener
	 */
	void setOnAdCompleteListener(OnAdCompleteListener onAdCompleteListener);

	/**
	 * 广告点击监听
	 * 
	 * @param onAdClickListener OnAdClickListener
	 */
	void setOnAdClickListener(OnAdClickListener onAdClickListener);

	/**
	 * 媒体文件预加载
	 * 
	 * @param onVideoPreparedListener OnVideoPreparedListener
	 */
	void setOnVideoPreparedListener(OnVideoPreparedListener onVideoPreparedListener);

	/**
	 * 媒体开始播放监听
	 * 
	 * @param onVideoStartPlayingListener OnVideoStartPlayingListener
	 */
	void setOnVideoStartPlayingListener(OnVideoStartPlayingListener onVideoStartPlayingListener);

	/**
	 * 媒体加载监听
	 * 
	 * @param onVideoLoadingListener OnVideoLoadingListener
	 */
	void setOnVideoLoadingListener(OnVideoLoadingListener onVideoLoadingListener);

	/**
	 * @param onVideoResolutionChangingListener OnVideoResolutionChangingListener
	 */
	void setOnVideoResolutionChangingListener(OnVideoResolutionChangingListener onVideoResolutionChangingListener);

	/**
	 * @param onVideoResolutionChangedListener OnVideoResolutionChangedListener
	 */
	void setOnVideoResolutionChangedListener(OnVideoResolutionChangedListener onVideoResolutionChangedListener);

	/**
	 * 分辨率自动切换监听
	 * 
	 * @param onVideoResolutionAutoChangedListener OnVideoResolutionAutoChangedListener
	 */
	void setOnVideoResolutionAutoChangedListener(
			OnVideoResolutionAutoChangedListener onVideoResolutionAutoChangedListener);

	/**
	 * 媒体播放完成
	 * 
	 * @param onVideoCompleteListener onVideoCompleteListener
	 */
	void setOnVideoCompleteListener(OnVideoCompleteListener onVideoCompleteListener);

	/**
	 * 首帧渲染监听
	 * 
	 * @param OnVideoFirstFrameListener OnVideoFirstFrameListener
	 */
	void setOnVideoFirstFrameListener(OnVideoFirstFrameListener OnVideoFirstFrameListener);

	/**
	 * logo位置监听
	 * 
	 * @param onLogoPositionListener OnLogoPositionListener
	 */
	void setOnLogoPositionListener(OnLogoPositionListener onLogoPositionListener);

	/**
	 * 查看广告是否可跳过
	 */
	String adSkip();

	/**
	 * 暂停广告预加载完成监听
	 * 
	 * @param onPauseAdPreparedListener OnPauseAdPreparedListener
	 */
	void setOnPauseAdPreparedListener(OnPauseAdPreparedListener onPauseAdPreparedListener);

	/**
	 * 关闭广告
	 * 
	 * @param adType 广告类型
	 */
	void adClose(int adType);

	/**
	 * 展示广告
	 * 
	 * @param adType 广告类型
	 */
	void adDisplay(int adType);

	/**
	 * 后贴片广告监听
	 * 
	 * @param onPostRollAdListener OnPostRollAdListener
	 */
	void setOnPostRollAdListener(OnPostRollAdListener onPostRollAdListener);

	/**
	 * 前贴片广告监听
	 * 
	 * @param onPreAdListener OnPreAdListener
	 */
	void setOnPreAdListener(OnPreAdListener onPreAdListener);

	/**
	 * 中插广告监听
	 * 
	 * @param onMidAdListener OnMidAdListener
	 */
	void setOnMidAdListener(OnMidAdListener onMidAdListener);

	/**
	 * 广告按钮点击
	 * 
	 * @param params 自定义参数
	 */
	void adButtonClick(Map<String, String> params);

	/**
	 * 广告按钮点击
	 * 
	 * @param params 自定义参数
	 * @param adType 广告类型
	 */
	void adButtonClick(Map<String, String> params, int adType);

	/**
	 * 播放器提供的广告View点击监听
	 * 
	 * @param onProvideAdClickListener OnProvidedAdViewClickedListener
	 */
	void setOnProvidedAdViewClickedListener(OnProvidedAdViewClickedListener onProvideAdClickListener);

	/**
	 * 锚点广告监听
	 * 
	 * @param onAnchorAdListener OnAnchorAdListener
	 */
	void setOnAnchorAdListener(OnAnchorAdListener onAnchorAdListener);
}
