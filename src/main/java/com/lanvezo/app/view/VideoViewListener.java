package com.lanvezo.app.view;

import com.lanvezo.app.model.AuthorizeResultModel;

/**
 * Events of VideoViewShell: authorisation, buffering, playback and bitrate switching.
 */
public interface VideoViewListener {
	void onAuthorizeResult(AuthorizeResultModel result);

	void onBufferEnd();

	void onBufferStart();

	void onBufferingUpdate(int percent);

	void onCompletion();

	boolean onError(int what, int extra, String message);

	void onInfoHisense(int what, int extra);

	boolean onNetStreamingReport(int result);

	void onPaused();

	void onPlayerClick();

	void onPrepared(long duration, int width, int height);

	void onSeekComplete();

	void onShiKanStart(String url, int time);

	void onVideoBitRateChangeStart(VideorateInfo info);

	void onVideoFirstFrame();

	void onVideoRateOver();

	void onVideoStartPlaying();
}
