/*
 * Static wrapper over Util for screen-dependent sizes. The two scaling methods return 0 for
 * negative input and otherwise delegate to Util.Div or Util.Dpi, while the width, height and
 * configuration methods go through Util.instence or Util.configurationChanged.
 */
package com.selsarix.toolkit.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
  * @description UI相关工具类
  *
 */
public class UIUtil {
	private static final String TAG = UIUtil.class.getSimpleName();

	private static float cachedResolutionDiv = -1 ;
	public static float dipDiv = 1.0f;

	public static int getResolutionValue(int srcResolutionValue) {
		if(srcResolutionValue < 0) {
			return 0;
		}
		return Util.Div(srcResolutionValue);
	}

	public static int getTextDpiValue(int srcDpiValue) {
		if(srcDpiValue < 0) {
			return 0;
		}
		return Util.Dpi(srcDpiValue);
	}

	/**
	 * 初始化屏幕参数，返回缓存的分辨率比例
	 *
	 * @return cachedResolutionDiv
	 */
	public static float initResolutionDiv(Context context) {
		Util util = Util.instence(context);
		return cachedResolutionDiv;
	}

	public static void configurationChanged(Context context, Configuration config) {
		Util.configurationChanged(context, config);
	}

	public static int getDisplayWidth(Context context) {
		Util util = Util.instence(context);
		return util.getDisplayWidth();
	}

	public static float getDisplayDensity(Context context) {

		// The metrics come from the application context's resources, so the density is the
		// app-wide value, not one tied to the context passed in.
		DisplayMetrics metrics = new DisplayMetrics();

		Context context1 = context.getApplicationContext();

		Resources res = context1.getResources();

		metrics = res.getDisplayMetrics();

		return metrics.density;
	}

	public static int getDisplayHeight(Context context) {
		Util util = Util.instence(context);
		return util.getDisplayHeight();
	}
}
