/*
 * Unchecked exception whose message is the given name followed by " can not be null !", e.g.
 * "config can not be null !".
 */
package com.ixrerix.dvblive.base.net;

/**
 * 非空属性异常，若想要的属性不存在时可选择抛出，调用方可以使用此异常进行捕获，通过getMessage方法获取信息
 */
public class IllegalArgumentEmptyException extends IllegalArgumentException {

  public IllegalArgumentEmptyException(String name) {
    super(name + " can not be null !");
  }
}
