package com.lanvezo.app.view;

/**
 * A bitrate the current video offers; index is its place in the rate list.
 */
public class VideorateInfo {
	public int index;
	public int bitrate;
	public String name;
}
