package com.lanvezo.app.bestvinterface;

import android.app.Activity;

/**
 *
 * 播放控制器上下文对象
 * 
 * 
 */
public interface BestvIPluginContext {

	/**
	 * 获取宿主Activity对象
	 * 
	 * @return 宿主Activity对象
	 */
	Activity getHostActivity();
}
