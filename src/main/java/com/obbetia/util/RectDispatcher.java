/*
 * A single shared instance forwards rect-change notifications to one optional listener. The nested
 * forwarder sends a null rect through that instance on every animation frame, then passes the
 * frame to its wrapped listener.
 */
package com.obbetia.util;

import android.animation.ValueAnimator;
import android.graphics.Rect;

public class RectDispatcher {
	public interface RectListener {
		public void onRectChanged(Rect rect);
	}
	
	public static class AnimatorUpdateForwarder implements ValueAnimator.AnimatorUpdateListener {
		private ValueAnimator.AnimatorUpdateListener wrappedListener = null;
		
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			getInstance().notifyRectChanged(null);
			if(wrappedListener != null) {
				wrappedListener.onAnimationUpdate(animation);
			}
		}
	}
	
	/**
	 * notifyRectChanged does nothing while this is null.
	 */
	private RectListener listener = null;
	
	/**
	 * The holder class creates the instance on the first getInstance call, and JVM class
	 * initialization makes that creation thread-safe.
	 */
	private static class InstanceHolder {
		static RectDispatcher instance = new RectDispatcher();
	}
	
	public static RectDispatcher getInstance() {
		return InstanceHolder.instance;
	}
	
	private RectDispatcher() {
		
	}
	
	/**
	 * 通知监听者rect变化，rect可以为null
	 */
	public void notifyRectChanged(Rect rect) {
		if(listener != null) {
			listener.onRectChanged(rect);
		}
	}
}
