/*
 * Mutable bean describing one video: its id, duration, type, name, source width and height, and a
 * live flag. Each field has a plain getter and setter with no checks.
 */
package com.lanvezo.app.model;

public class VideoInfo {
	private String vid;
	private long duration;
	private int type;
	private String videoName;  // 视频名称
	private int videoWidth;    // 视频源宽度
	private int videoHeight;   // 视频源高度
	/**
	 * Starts false, so a video counts as not live until setLive(true) is called.
	 */
	private boolean live = false;


	public long getDuration() {
		return duration;
	}

	public int getType() {
		return type;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public String getVideoName() {
		return videoName;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	/**
	 * The accessors for vid are named get_vid and set_vid, and callers must use these exact names.
	 */
	public String get_vid() {
		return vid;
	}

	public boolean isLive() {
		return live;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	public void set_vid(String vid) {
		this.vid = vid;
	}
}
