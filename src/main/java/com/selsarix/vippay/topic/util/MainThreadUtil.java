/*
 * Adapts plain Java Runnables to the Kotlin Function0 lambdas expected by ThreadUtilsKt, returning
 * Unit.INSTANCE so the lambdas satisfy that signature.
 */
package com.selsarix.vippay.topic.util;

import android.os.Handler;
import android.os.Looper;

import com.selsarix.app.core.utils.ThreadUtilsKt;

import kotlin.Unit;

public class MainThreadUtil {
	
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Which thread the runnable runs on is decided by ThreadUtilsKt.runOnMainThreadOrBackground,
	 * not here.
	 */
	public static void runOnMainThread(final Runnable runnable) {
        ThreadUtilsKt.runOnMainThreadOrBackground(() -> {
            runnable.run();
            return Unit.INSTANCE;
        });
	}

	/**
	 * Passes the delay in milliseconds unchanged to ThreadUtilsKt.runDelayed.
	 */
	public static void runOnMainThreadDelayed(final long delayMills, final Runnable runnable) {
        ThreadUtilsKt.runDelayed(delayMills, () -> {
            runnable.run();
            return Unit.INSTANCE;
        });
    }

}
