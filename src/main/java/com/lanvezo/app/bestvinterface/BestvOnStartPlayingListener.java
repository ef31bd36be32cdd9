package com.lanvezo.app.bestvinterface;

/**
 *
 * 视频开始播放回调监听
 * 
 * 
 */
public interface BestvOnStartPlayingListener {

	/**
	 * 视频开始播放
	 */
	public void onVideoStartPlaying(BestvIPlayerCore playerCore);
}
