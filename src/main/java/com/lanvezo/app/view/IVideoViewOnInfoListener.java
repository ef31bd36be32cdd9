package com.lanvezo.app.view;

public interface IVideoViewOnInfoListener {
	boolean onInfo(int what, int extra);

	/**
	 * Info events that carry extra data as a JSON string.
	 */
	boolean onInfoEx(int what, int extra, String json);
}
