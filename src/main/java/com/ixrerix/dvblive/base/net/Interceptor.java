package com.ixrerix.dvblive.base.net;

import java.net.HttpURLConnection;

/**
 * 拦截器接口（若不支持相应功能，直接实现空即可）
 */
public interface Interceptor {

  /**
   * 校验返回包checkSum的正确性
   *
   * @param body 返回的body
   * @param connection http连接
   * @param checkVal 预设要经过校验的值
   * @return 是否校验通过
   */
  boolean checkSum(String body, HttpURLConnection connection, String checkVal);

  /**
   * 网络请求拦截器，在网络请求中回调，可以不处理最后返回给外部调用者，但可以对返回的值
   * 进行处理并另存等，某些接口有后续处理可以使用此回调进行回调式操作
   *
   * @param response 网络请求返回值
   * @param body 网络请求返回的body
   * @param connection http连接
   */
  void intercept(NetResponse response, String body, HttpURLConnection connection);
}
