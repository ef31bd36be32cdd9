package com.lanvezo.app.bestvinterface;

/**
 *
 * 播放缓冲状态回调监听
 * 
 * 可用于视频播放缓冲状态的监听
 * 
 */
public interface BestvOnBufferListener {
	/**
	 * 视频缓冲更新
	 * 
	 * @param percent
	 *            百分比
	 */
	public void onVideoBufferUpdate(BestvIPlayerCore playerCore, int percent);

	/**
	 * 视频开始缓冲
	 */
	public void onVideoBufferStart(BestvIPlayerCore playerCore);

	/**
	 * 视频缓冲结束
	 */
	public void onVideoBufferEnd(BestvIPlayerCore playerCore);
}
