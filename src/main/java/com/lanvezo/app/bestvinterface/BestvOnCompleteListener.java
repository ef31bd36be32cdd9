package com.lanvezo.app.bestvinterface;

/**
 *
 * 播放完成回调监听 
 * 
 * 
 * 播放器播放完成时，被回调
 * 
 */
public interface BestvOnCompleteListener {

	/**
	 * 视频播放完成后回调
	 * 
	 */
	public void onVideoComplete(BestvIPlayerCore playerCore);
}
