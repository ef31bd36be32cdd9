/*
 * Builds player cores and forwards SDK initialization, third-party login and logout, the
 * init-complete check and the DID lookup to VideoViewShell or HisenseMediaPlayerCore. The three
 * shorter init overloads fill in defaults (an empty deviceId, versionType 0) and all end in the
 * four-argument init, so one method holds the choice between the two back ends. ThirdPartyLogin
 * and ThirdPartyLogout repeat the same literal comparison, so they reach the same back end that
 * init chose. The class keeps no state of its own.
 */
package com.lanvezo.app;

import android.content.Context;

import com.lanvezo.app.player.BestvPlayerWrapper;
import com.lanvezo.app.bestvinterface.BestvIPlayerCore;
import com.lanvezo.app.bestvinterface.BestvIPluginContext;
import com.lanvezo.app.view.InitShellApplicationContextListener;

/**
 * 创建系统需要的播放器。
 */
public class BestvPlayerFactory
{	
	/**
	 * 创建一个播放器，不是单例。可以创建多个实例。
	 */
	public static BestvIPlayerCore CreatPlayerCore(BestvIPluginContext pluginContext)
	{		
		// A null plugin context yields null instead of a wrapper, so callers must check the
		// result; each non-null call builds a separate BestvPlayerWrapper.
		if(pluginContext == null)
		{
			return null;
		}
		
		return new BestvPlayerWrapper(pluginContext);
	}

	public static void init(Context context, InitShellApplicationContextListener initShellApplicationContextListener)
	{
		// Supplies an empty deviceId here, and the next overload then supplies versionType 0.
		BestvPlayerFactory.init(context, "", initShellApplicationContextListener);
	}

	public static void init(Context context, String deviceId, InitShellApplicationContextListener initShellApplicationContextListener)
	{
		BestvPlayerFactory.init(context, deviceId, 0, initShellApplicationContextListener);
	}

	/**
	 * 初始化接口，必须调用，否则所有接口都不可用。
	 * @param context : 上下文。
	 * @param versionType : 版本类型。
	 */
	public static void init(Context context, int versionType, InitShellApplicationContextListener initShellApplicationContextListener)
	{
		// Only the deviceId is defaulted here; the caller's versionType is passed through
		// unchanged.
		BestvPlayerFactory.init(context, "", versionType, initShellApplicationContextListener);
	}

	/**
	 * 判断是否完成初始化
	 */
	public static boolean IsInitializedComplete()
	{
		return VideoViewShell.IsInitializedComplete();
	}

	/**
	 * 第三方的主动登录函数。
	 */
	public static void ThirdPartyLogin(String userName, com.lanvezo.app.view.ThirdPartyCallBack callback)
	{
		if("selsarix".equals("hisense"))
		{
			HisenseMediaPlayerCore.ThirdPartyLogin(userName, callback);
		}
		else
		{
			VideoViewShell.ThirdPartyLogin(userName, callback);
		}
	}

	/**
	 * 第三方的主动退出函数。
	 */
	public static void ThirdPartyLogout(com.lanvezo.app.view.ThirdPartyCallBack callback)
	{
		if("selsarix".equals("hisense"))
		{
			HisenseMediaPlayerCore.ThirdPartyLogout(callback);
		}
		else
		{
			VideoViewShell.ThirdPartyLogout(callback);
		}

	}

	/**
	 * 获取DID标识。
	 */
	public static String getDID()
	{
		return VideoViewShell.getDID();
	}

	/**
	 * 初始化接口，按渠道选择初始化方式
	 * @param context
	 * @param deviceId
	 * @param versionType
	 * @param initShellApplicationContextListener
	 */
	public static void init(Context context, String deviceId, int versionType, InitShellApplicationContextListener initShellApplicationContextListener)
	{
		// Uses the same literal comparison as ThirdPartyLogin and ThirdPartyLogout, so all three
		// methods route to the same back end.
		if("selsarix".equals("hisense"))
		{
			HisenseMediaPlayerCore.InitApplicationContext(context, initShellApplicationContextListener);
		}
		else
		{
			VideoViewShell.InitShellApplicationContext(context,deviceId, versionType, initShellApplicationContextListener);
		}
	}


}
