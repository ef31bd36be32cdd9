package com.ixrerix.dvblive.base.net;

/**
 * 网络请求接口
 */
public interface INetworkFetcher {

  /**
   * Implementations hold per-call state such as the cancel flag, so one instance serves one
   * request at a time.
   */
  String TAG = "INetworkFetcher";

  /**
   * 取消请求
   */
  void cancelCall();

  /**
   * 同步的网络请求
   *
   * @param config 请求配置实体
   * @param callback 请求返回实体的配置（转换、回调）
   */
  <T> T fetch(RequestConfig config, CallBack<T> callback);

  /**
   * 异步的网络请求
   *
   * @param config 请求配置实体
   * @param callback 请求返回实体的配置（转换、回调）
   */
  <T> void fetchAsync(RequestConfig config, CallBack<T> callback);

  /**
   * 当前调用在网络请求期间是否被取消
   */
  boolean isCanceled();
}
