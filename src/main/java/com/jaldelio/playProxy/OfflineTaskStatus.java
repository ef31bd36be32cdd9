package com.jaldelio.playProxy;

/**
 * OfflineTask 状态
 *
 */
public enum OfflineTaskStatus {

	/**
	 * 等待中
	 */
	ready(0),
	/**
	 * 下载中
	 */
	running(1),
	/**
	 * 已暂停
	 */
	paused(2),
	/**
	 * 已完成
	 */
	finished(3),
	/**
	 * 失败
	 */
	failed(4);

	/**
	 * Numeric code for each state; it matches the declaration order 0..4.
	 */
	public final int value;

	private OfflineTaskStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
