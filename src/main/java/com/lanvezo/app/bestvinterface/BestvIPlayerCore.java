package com.lanvezo.app.bestvinterface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvezo.app.model.VideoInfo;
import com.lanvezo.app.view.VideorateInfo;

import java.util.List;

/**
 *
 * 播放控制器核心类
 * 
 * 
 * 使用前需要先调用prepare接口设置播放数据源
 * 
 */
public interface BestvIPlayerCore {

	/**
	 * Passed as playType to prepare and prepareHisense to select live playback; for live, startPos
	 * is the start of the whole progress bar rather than a seek point.
	 */
	public static final int TYPE_LIVE = 0;			// 直播标志
	/**
	 * Passed as playType to select on-demand playback, where startPos is the start point in
	 * seconds.
	 */
	public static final int TYPE_REVIEW = 1;		// 点播标志

	/** VIDEO_LAYOUT_SCALE：保持视频原始比例，按照宽高比显示视频，可能有黑边。 */
	public int VIDEO_LAYOUT_SCALE = 1;
	/** VIDEO_LAYOUT_STRETCH ：拉伸视频，占满容器。  */
	public int VIDEO_LAYOUT_STRETCH = 2;
	/**VIDEO_LAYOUT_ZOOM：按照视频原始比例有黑边，再按同比例放大，以填充整个载体(可设置MATCH_PARENT或固定值中)，可能有裁切。*/
	public int VIDEO_LAYOUT_ZOOM = 3;

	
	/**
	 * 获取播放器状态
	 * 
	 * @return 0－释放状态，1-准备播放（数据源未就绪状态），
	 *         2-准备播放（数据源就绪状态），3-播放中，4-暂停
	 */
	int getPlayerStatus();

	/**
	 * 获取版本号
	 * 
	 * @return 版本号
	 */
	String getVersion();

	/**
	 * 启动视图
	 */
	void start();

	/**
	 * 暂停
	 */
	void pause();

	/**
	 * 停止播放
	 */
	void stop();

	/**
	 * 播放
	 */
	void play();

	/**
	 * 释放播放器
	 */
	void release();

	/**
	 * 获取当前播放进度
	 * 
	 * <p>
	 * <strong>注意：该方法不支持在onErrorListener中监听到时回调后使用，另提供当前播放进度参数。</strong>
	 * </p>
	 * 
	 * @return 当前播放进度
	 */
	int getCurrentPosition();

	/**
	 * 获取插件当前播放进度百分比
	 *
	 * <p>
	 * <strong>注意：此方法于getCurrentPosition()得到的当前播放进度时间不同，此方法返回的是插件播放器播放的百分比。</strong>
	 * </p>
	 *
	 * @return 当前播放进度百分比
	 */
	int getBufferPosition();

	/**
	 * 获取当前播放的视频信息
	 * 
	 * @return 获取当前播放的视频信息
	 */
	VideoInfo getCurrentVideoInfo();

	/**
	 * 设置播放器准备成功监听
	 * 
	 * @param onPreparedListener
	 */
	void setOnPreparedListener(BestvOnPreparedListener onPreparedListener);

	/**
	 * 设置播放完成监听
	 * 
	 * @param completeListener
	 */
	void setOnCompleteListener(BestvOnCompleteListener completeListener);

	/**
	 * 播放器错误回调监听
	 * 
	 * @param errorListener
	 */
	void setOnErrorListener(BestvOnErrorListener errorListener);

	/**
	 * 设置视频加载监听
	 *
	 * @param loadingListener
	 */
	void setOnLoadingListener(BestvOnLoadingListener loadingListener);

	/**
	 * 播放器Buffer隐形监听回调
	 * 
	 * <p>
	 * 用于监听视频是否在停顿状态
	 * 
	 * @param bufferListener
	 */
	void setOnBufferListener(BestvOnBufferListener bufferListener);

	/**
	 * The listener is called with this core when the first video frame is shown, which can be
	 * later than onVideoStartPlaying.
	 */
	void setOnFirstFrameListener(BestvOnFirstFrameListener listener);

	/**
	 * 播放鉴权回调监听
	 * 
	 * @param authorizeResultListener
	 *            播放权限回调类
	 */
	void setOnAuthorizeResultListener(
			BestvOnAuthorizeResultListener authorizeResultListener);

	/**
	 * 准备播放
	 * 
	 * 可能耗时较长，建议在prepare前后做一些前置和后置处理<br/>
	 * 前置处理如：维持屏幕常亮，跑马灯效果等<br/>
	 * 后置处理如：关闭缓冲进度条<br/>
	 * 前置和后置可以和KeyguardManager以及ProgressDialog结合使用 <br/>
	 * 
	 * @param url
	 *            数据源
	 * @param startPos
	 *            点播:视频起始播放点，单位-
	 *            秒；直播:进度条整个移动时的开始位置
	 */
	public abstract void prepare(String url, int playType,
								 int videoRate, int startPos);


	/**
	 * Same parameters as prepare, plus a Context, a channel id and a total size that prepare does
	 * not take.
	 */
	public abstract void prepareHisense(Context mContext,
                                        String url,
                                        int playType,
                                        int videoRate,
                                        int startPos,
                                        String channelId,
                                        int totalSize);

	/**
	 * 视频跳转至当前播放视频的指定进度(单位:毫秒)
	 * 
	 * @param pos
	 */
	public abstract void seekTo(int pos);

	/**
	 * 获取当前播放倍速
	 * 
	 * @return 当前播放倍速
	 */
	public abstract float getCurrentPlaySpeed();

	/**
	 * 获取视频加载速度
	 *
	 * @return 视频加载速度
	 */
	long getLoadingSpeed();

	/**
	 * 播放视频比例
	 * 
	 * @param mode
	 *            VIDEO_LAYOUT_ZOOM:按比例放大：填充整个载体;
	 *            VIDEO_LAYOUT_SCALE：原图比例，最小一边撑满、大边滚动;
	 *            VIDEO_LAYOUT_STRETCH：拉伸视频框占满整个容器
	 */
	public abstract String setAspectRatio(int mode);

	/**
	 * 设置固定比例值
	 * 
	 * @param ratio
	 * @return 设置结果
	 */
	public abstract String setAspectRatio(float ratio);


	/**
	 * 设置视频码率
	 * @param videoBitrate
	 */
	public abstract void setVideoBitrate(int videoBitrate);


	/**
	 * 设置视频开始播放监听
	 *
	 * @param onStartPlayingListener
	 */
	public abstract void setOnStartPlayingListener(BestvOnStartPlayingListener onStartPlayingListener);

	/**
	 * 设置播放静音
	 * <p>
	 * 如果需要设置静音需要调用此方法设置
	 *
	 * @param button
	 *
	 * @return 设置结果
	 */
	public abstract String setMute(boolean button);

	/**
	 * 设置音量大小，在此之前需要调用setMute(false)才能调用此方法
	 *
	 * @param volume
	 *            音量大小，从0-1调整,0为静音，1位最大声音
	 *
	 * @return 设置结果
	 */
	public abstract String setVolume(float volume);

	/**
	 * 获取播放器音量
	 */
	public abstract float getVolume();

	/**
	 * 设置播放倍速
	 *
	 * @param playSpeed
	 *            播放倍速
	 *
	 * @return 设置结果
	 */
	String setPlaySpeed(float playSpeed);

	/**
	 * 获取当前视频比特率
	 * 
	 * @return 获取当前视频比特率
	 */
	VideorateInfo getCurrentVideorate();

	/**
	 * 获取当前播放视频可用的码率集合
	 * 
	 * @return 获取当前播放视频可用的码率集合
	 */
	List<VideorateInfo> getAvailableVideorates();

	/**
	 * 设置显示视图大小（组件中嵌入播放组件时使用）
	 * 
	 * @param layoutParams
	 *            视图大小
	 */
	void setLayoutParams(ViewGroup.LayoutParams layoutParams);

	/**
	 * 获取显示视图（组件中嵌入播放组件时使用）
	 * 
	 * @return 显示视图
	 */
	View getDisplayView();


    /**
     * The listener receives the what and extra info codes from the player, together with this
     * core.
     */
    void setOnInfoHisense(BestvOnInfoHisenseListener onInfoHisenseListener);

	/**
	 * 视图暂停
	 */
	void onActivityPause();

	/**
	 * 视图恢复（重新回到视图时调用）
	 * 
	 * @param isCurrentHome
	 */
	void onActivityResume(boolean isCurrentHome);

}
