package com.lanvezo.app.view;

public interface IVideoViewOnErrorListener {
	void onError(int what, int extra);
}
