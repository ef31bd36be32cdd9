package com.lanvezo.app.bestvinterface;

import com.lanvezo.app.model.AuthorizeResultModel;

/**
 * 播放鉴权回调
 * 
 * 用于获取当前可播放集数范围 ，可用于剧集的选集判断
 * 
 */
public interface BestvOnAuthorizeResultListener {

	/**
	 * 播放鉴权结果回调
	 * 
	 * @param playerCore
	 * @param model
	 */
	void onAuthorizeResult(BestvIPlayerCore playerCore, AuthorizeResultModel model);
}
