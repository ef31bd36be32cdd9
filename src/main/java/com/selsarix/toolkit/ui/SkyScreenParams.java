/*
 * Scales layout sizes and text sizes to the current screen, treating a 1920-pixel width as the
 * reference. The constructor picks a resolution divisor from the display width and multiplies it
 * by the display density to get a text divisor; getResolutionValue and getTextDpiValue divide
 * input values by these. getInstence keeps one shared instance, and other helpers read screen size
 * or set a text colour with alpha.
 */
package com.selsarix.toolkit.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import java.math.BigDecimal;

public class SkyScreenParams {
	private static SkyScreenParams screenParams;
	private float resolutionDiv;
	private float dipDiv;

	/**
	 * The first context passed in decides the divisors; later calls return the same instance even
	 * if the screen changes.
	 */
	public static SkyScreenParams getInstence(Context context) {
		if (screenParams == null) {
			screenParams = new SkyScreenParams(context);
		}
		return screenParams;
	}

	public SkyScreenParams(Context context) {
		setDpiDiv_Resolution(context);
	}

	private void setDpiDiv_Resolution(Context context) {
		int screenWidth = getDisplayWidth(context);
		// Widths other than the four listed use 1.0, e.g. 2560 scales like 1920; a null context
		// also yields 1920 through getDisplayWidth.
		switch (screenWidth) {
		case 1280: // 1280*720
			resolutionDiv = 1.5f;
			break;
		case 1366: // 1366*768
			resolutionDiv = 1.4f;
			break;
		case 1920: // 1920*1080
			resolutionDiv = 1.0f;
			break;
		case 3840: // 3840*2160
			resolutionDiv = 0.5f;
			break;
		default:
			resolutionDiv = 1.0f;
			break;
		}
		// e.g. a 1280-wide screen with density 1.5 gives 1.5 * 1.5 = 2.25.
		dipDiv = resolutionDiv * getDisplayDensity(context);
	}

	public int getResolutionValue(int srcResolutionValue) {
		if (srcResolutionValue < 0) {
			return 0;
		}
		// Passing the float through its decimal string lets BigDecimal round what is printed: 100
		// on a 1280-wide screen gives "66.666664", rounded half-up to 67.
		String s = String.valueOf(srcResolutionValue / resolutionDiv);
		BigDecimal decimal = new BigDecimal(s);
		return decimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
	}

	public int getTextDpiValue(int srcDpiValue) {
		if (srcDpiValue < 0) {
			return 0;
		}
		// The cast truncates, e.g. 30 / 2.25 = 13.33 gives 13.
		return (int) (srcDpiValue / dipDiv);
	}

	/**
	 * setTextAlpha
	 * 
	 * @param textView
	 * @param alpha 透明度(0-255)
	 * @param color 颜色的16进制值(RRGGBB)
	 * @return textView
	 */
	public TextView settextAlpha(TextView textView, int alpha, String color) {
		// color must start with six hex digits and no "#", e.g. "FF8800" gives red 255, green 136,
		// blue 0.
		String red = color.substring(0, 2); // red
		String green = color.substring(2, 4); // green
		String blue = color.substring(4, 6); // blue
		textView.setTextColor(Color.argb(alpha, Integer.valueOf(red, 16),
				Integer.valueOf(green, 16), Integer.valueOf(blue, 16)));
		return textView;
	}

	public int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	private int getDisplayWidth(Context context) {
		Display display = null;
		if (context != null) {
			display = ((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
		}
		// Keeps 1920x1080 when no display is available.
		Point point = new Point(1920, 1080);
		if (display != null) {
			display.getSize(point);
		}
		return point.x;
	}

	private float getDisplayDensity(Context context) {
		DisplayMetrics dm = null;
		if (context != null) {
			dm = context.getResources().getDisplayMetrics();
		}
		float density = 1;
		if (dm != null) {
			density = dm.density;
		}
		return density;
	}
}
