/*
 * Runs one HTTP GET or POST described by a RequestConfig through HttpUtils. It then parses the
 * body into the callback's type, or hands back the raw string, and reports failures through
 * ErrorPingBackUtils. fetch runs on the calling thread and invokes the callback itself. fetchAsync
 * wraps the same doFetch in an AsyncTask on ThreadUtils.executorService, where the callback is
 * invoked from onPostExecute or onCancelled instead. One NetResponse is reused by every call on an
 * instance; cancelCall cancels the task and disconnects the current connection from a background
 * thread.
 */
package com.ixrerix.dvblive.base.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixrerix.dvblive.base.utils.ErrorPingBackUtils;
import com.ixrerix.dvblive.base.utils.PLog;
import com.ixrerix.dvblive.base.utils.ThreadUtils;

import java.net.HttpURLConnection;

/**
 * 网络请求实现类
 */
public class NetworkFetcher implements INetworkFetcher {

  public static final String TAG  = "NetworkFetcher";

  /**
   * Passed to HttpUtils, JsonParser and the async task on every request, so all results land in
   * this one object.
   */
  private              NetResponse response;

  private FetchTask task;

  /**
   * Read and cleared only through the synchronized accessors, so a disconnect running on another
   * thread sees the latest value.
   */
  private HttpURLConnection connection;

  private Interceptor interceptor;

  public NetworkFetcher() {
    this(null);
  }

  /**
   * A null argument gets a fresh NetResponse, so response is never null afterwards.
   */
  public NetworkFetcher(NetResponse localResponse) {
    if (localResponse == null) {
      response = new NetResponse();
    } else {
      response = localResponse;
    }
  }

  /**
   * When justRun is true, the async task delivers the result, so the callback is skipped here and
   * only the value is returned. A null or empty method skips the request and returns null; a
   * method other than GET or POST throws.
   */
  private <T> T doFetch(RequestConfig config, CallBack<T> callback, boolean justRun) {
    String url = config.getUrl();
    String method = config.getMethod();
    boolean checkCode = config.isCheckCode();
    if (!TextUtils.isEmpty(method)) {
      if (method.equals(RequestConfig.HTTP_GET)) {
        HttpUtils.doGet(url, config.getHeaders(), interceptor,
            config.isTrustAllCertificate(), this, response);
        // An empty body falls through to the failure handling below.
        if (!TextUtils.isEmpty(response.getBody())) {
          if (config.isGsonFormat()) {
            T t = JsonParser.parseAsObject(response.getBody(), checkCode, response, callback);
            // With checkCode on, success means the parser mapped an error code of exactly
            // "A000000" into the response. In that case t is returned even when it is null.
            if (checkCode) {
              String errorCode = response.getErrorCode();
              if (!TextUtils.isEmpty(errorCode) &&
                  errorCode.equals("A000000") && !isCanceled()) {
                if (!justRun) {
                  callback.onResponse(t, response);
                }
                return t;
              }
            } else if (t != null && !isCanceled()) {
              if (!justRun) {
                callback.onResponse(t, response);
              }
              return t;
            }
          } else {
            // 不做解析，直接返回字符串
            String body = response.getBody();
            if (body != null && !isCanceled()) {
              if (!justRun) {
                // Unchecked cast: with gsonFormat off, the String body is passed on as T.
                callback.onResponse((T) body, response);
              }
              return (T) body;
            }
          }
        }
        // Reached on an empty body, a parse failure or a code other than "A000000". A canceled
        // call skips both the null callback and the error report.
        boolean canceled = isCanceled();
        PLog.d(TAG, "isCanceled=" + canceled);
        if (!canceled) {
          if (!justRun) {
            callback.onResponse(null, response);
          }
          // 错误上报
          ErrorPingBackUtils.sendErrorPingBack(response, config);
        }
      } else if (method.equals(RequestConfig.HTTP_POST)) {
        // Sends the config's request body; from here on the handling mirrors the GET branch.
        HttpUtils.doPostJson(url, config.getHeaders(), config.getRequestBody(),
            interceptor, this, response);
        if (!TextUtils.isEmpty(response.getBody())) {
          if (config.isGsonFormat()) {
            T t = JsonParser.parseAsObject(response.getBody(), checkCode, response, callback);
            if (checkCode) {
              String errorCode = response.getErrorCode();
              if (!TextUtils.isEmpty(errorCode) &&
                  errorCode.equals("A000000") && !isCanceled()) {
                if (!justRun) {
                  callback.onResponse(t, response);
                }
                return t;
              }
            } else if (t != null && !isCanceled()) {
              if (!justRun) {
                callback.onResponse(t, response);
              }
              return t;
            }
          } else {
            String body = response.getBody();
            if (body != null && !isCanceled()) {
              if (!justRun) {
                callback.onResponse((T) body, response);
              }
              return (T) body;
            }
          }
        }
        boolean canceled = isCanceled();
        PLog.d(TAG, "isCanceled=" + canceled);
        if (!canceled) {
          if (!justRun) {
            callback.onResponse(null, response);
          }
          // 错误上报
          ErrorPingBackUtils.sendErrorPingBack(response, config);
        }
      } else {
        throw new RuntimeException("Request mode not support!");
      }
    }
    return null;
  }

  /**
   * 异步调用取消请求
   */
  @Override
  public void cancelCall() {
    // cancel(false) only flags the task without interrupting its thread; the blocking HTTP call is
    // ended by the disconnect below.
    if (task != null) {
      // 先主动取消任务，再断开连接
      task.cancel(false);
    }
    // 断开网络请求连接
    disconnectAsync(response);
  }

  /**
   * {@link INetworkFetcher#fetch(RequestConfig, CallBack)}
   */
  @Override
  public <T> T fetch(RequestConfig config, CallBack<T> callback) {
    return doFetch(config, callback, false);
  }

  /**
   * {@link INetworkFetcher#fetchAsync(RequestConfig, CallBack)}
   */
  @Override
  public <T> void fetchAsync(RequestConfig config, CallBack<T> callback) {
    // Each fetchAsync replaces task, so cancelCall and isCanceled act on the latest task only.
    task = new FetchTask<>(config, response, callback);
    task.execute();
  }

  /**
   * {@link INetworkFetcher#isCanceled()}
   */
  @Override
  public boolean isCanceled() {
    boolean canceled;
    // task is never cleared, so after any fetchAsync this answer comes from that task, even for
    // later fetch calls on the same instance.
    if (task != null) {
      // 只要任务执行已被取消，就认为总体任务是被取消状态
      canceled = task.isCancelled();
    } else {
      canceled = response.isPositiveDisconnect();
    }
    PLog.d(TAG, "isCanceled=" + canceled);
    return canceled;
  }

  public void setInterceptor(Interceptor interceptor) {
    this.interceptor = interceptor;
  }

  /**
   * 异步断开连接，在后台线程中断开当前连接
   *
   * @param response 请求响应信息，用于设置主动断开状态
   */
  private void disconnectAsync(NetResponse response) {
    // Marks the response as actively disconnected before the background disconnect, so isCanceled
    // on a fetcher without a task turns true at once.
    if (response != null) {
      response.setPositiveDisconnect(true);
      ThreadUtils.execute(new Runnable() {
        @Override
        public void run() {
          // Read through the synchronized getter when the runnable runs; if no connection is set
          // yet, nothing is disconnected.
          HttpURLConnection connection = getConnection();
          if (connection != null) {
            connection.disconnect();
            setConnection(null);
          }
        }
      });
    }
  }

  private synchronized HttpURLConnection getConnection() {
    return connection;
  }

  protected synchronized void setConnection(HttpURLConnection connection) {
    this.connection = connection;
  }

  /**
   * Non-static inner class, so the background work can call the outer doFetch with the outer
   * interceptor and shared response.
   */
  private class FetchTask<T> extends AsyncTask<String, Integer, T> {

    private final RequestConfig config;
    private final CallBack<T>   callback;
    private final NetResponse   response;

    protected FetchTask(RequestConfig config, NetResponse response, CallBack<T> callback) {
      this.config = config;
      this.callback = callback;
      PLog.d("NetTask", "NetTask: callback=" + callback);

      // fetchAsync always passes the fetcher's non-null response, so this fallback does not
      // trigger on that path.
      if (response != null) {
        this.response = response;
      } else {
        this.response = new NetResponse();
      }
    }

    protected T fetchInBackground(String... params) {
      return doFetch(config, callback, true);
    }

    @Override
    protected T doInBackground(String... strings) {
      return fetchInBackground(strings);
    }

    /**
     * Once cancel was requested, AsyncTask calls this instead of onPostExecute, so a canceled
     * task's callback gets onCanceled and no onResponse.
     */
    @Override
    protected void onCancelled() {
      super.onCancelled();
      PLog.d("NetTask", "onCancelled: ");
      if (callback != null) {
        callback.onCanceled();
      }
    }

    @Override
    protected void onPostExecute(T t) {
      PLog.d("NetTask", "onPostExecute: t=" + t);
      // Both branches call onResponse the same way. A null t, after a failed or non-success
      // request, still reaches the callback together with the filled response.
      if (callback != null) {
        if (t != null) {
          callback.onResponse(t, response);
        } else {
          callback.onResponse(null, response);
        }
      }
    }

    public void execute() {
      // Runs on ThreadUtils.executorService rather than the default AsyncTask executor, passing an
      // empty parameter array.
      executeOnExecutor(ThreadUtils.executorService, new String[0]);
    }
  }
}
