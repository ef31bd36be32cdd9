package com.lanvezo.app.bestvinterface;

/**
 *
 * 播放器准备就绪回调监听
 * 
 *
 */
public interface BestvOnPreparedListener {

	/**
	 * 视频播放准备就绪后回调
	 * 
	 * @param duration
	 *            播放时长:单位-秒
	 * @param videoWidth
	 *            视频宽度
	 * @param videoHeight
	 *            视频高度
	 */

    public void onVideoPrepared(BestvIPlayerCore playerCore, long duration, int videoWidth, int videoHeight);

}
