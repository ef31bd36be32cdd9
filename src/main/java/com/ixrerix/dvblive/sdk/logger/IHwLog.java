/*
 * Logging contract with one method per level, plus overloads for a message, a Throwable or both;
 * bLog decides whether anything is written.
 */
package com.ixrerix.dvblive.sdk.logger;

public interface IHwLog {

	public void debug(String tag, Object msg, boolean bLog);

	public void error(String tag, Object msg, Throwable tr, boolean bLog);

	public void error(String tag, Object msg, boolean bLog);

	public void error(String tag, Throwable tr, boolean bLog);

	public void info(String tag, Object msg, boolean bLog);

	public void info(String tag, Object msg, Throwable tr, boolean bLog);

	public void warn(String tag, Object msg, boolean bLog);

	public void warn(String tag, Object msg, Throwable tr, boolean bLog);

	public void warn(String tag, Throwable tr, boolean bLog);

}
