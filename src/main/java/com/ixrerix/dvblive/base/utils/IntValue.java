/*
 * Contract for beans that expose one int value through intValue().
 */
package com.ixrerix.dvblive.base.utils;

/**
 * Bean数值转数值 基础接口
 */
public interface IntValue {

	int intValue();
}
