/*
 * Base callback for network requests. At construction it captures the concrete type argument T of
 * its subclass, so the JSON parser knows which type to build. It also offers empty onCanceled and
 * onResponse hooks for subclasses to override.
 */
package com.ixrerix.dvblive.base.net;

import java.lang.reflect.Type;

public abstract class CallBack<T> {

  /**
   * 配置相应的请求返回类型(转换的时候使用)
   */
  private final Type callbackType;

  public CallBack() {
    // Must be created as a subclass with a concrete type argument, such as an anonymous class of
    // CallBack<Foo>; otherwise the parser helper throws IllegalArgumentException here.
    callbackType = JsonParser.getSuperclassTypeParameter(getClass());
    if (callbackType == null) {
      throw new RuntimeException("ensure callback type.");
    }
  }

  public Type getType() {
    return callbackType;
  }

  /**
   * 在网络请求期间，请求被取消回调
   */
  public void onCanceled() {

  }

  /**
   * 网络请求结束后回调接口
   *
   * @param t 结果数据（已经经过转换，若失败则为空）
   * @param response 原生的网络返回响应
   */
  public void onResponse(T t, NetResponse response) {

  }
}
