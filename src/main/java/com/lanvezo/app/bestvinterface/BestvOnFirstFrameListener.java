package com.lanvezo.app.bestvinterface;

/**
 *
 * 视频首帧播放回调监听
 * 
 * 
 */
public interface BestvOnFirstFrameListener {
	/**
	 * 视频首帧开始播放
	 */
	public void onVideoFirstFrame(BestvIPlayerCore playerCore);
}
