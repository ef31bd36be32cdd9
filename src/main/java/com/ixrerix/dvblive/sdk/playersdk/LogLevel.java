/*
 * Two integer log levels: 0 for debug builds and 1 for release.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 * 日志级别
 */
public interface LogLevel {
	int DEBUG = 0;

	int RELEASE = 1;
}
