/*
 * Runs a Runnable through Bolts tasks, either right away on the Bolts background executor or after
 * a delay. The result is always null and the task is not kept, so an exception thrown by the
 * runnable stays in that task and is not reported.
 */
package com.obbetia.util;

import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Helper class used to standardize how we run code in the background.
 */
public class BackgroundRunner {

  public static void runInBackground(final Runnable runnable) {
    Task.callInBackground(new Callable<Object>() {
      @Override
      public Object call() {
        runnable.run();
        return null;
      }
    });
  }

  public static void runDelayed(final Runnable runnable, long delayMilliseconds) {
    Task.delay(delayMilliseconds).continueWith(new Continuation<Void, Object>() {
      @Override
      public Object then(Task<Void> task) {
        runnable.run();
        return null;
      }
    });
  }

  /**
   * Returns the executor Bolts uses for callInBackground, so work submitted to it shares that
   * pool.
   */
  public static synchronized Executor getExecutor() {
    return Task.BACKGROUND_EXECUTOR;
  }

}
