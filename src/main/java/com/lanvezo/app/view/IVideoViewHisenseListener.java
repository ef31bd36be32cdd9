/*
 * Callbacks from the media player for buffering progress, info codes, the first rendered frame and
 * seek completion.
 */
package com.lanvezo.app.view;

import com.hisense.himediaplayer.IHiMediaPlayer;

public interface IVideoViewHisenseListener {

	void onBufferingUpdate(IHiMediaPlayer player, int percent);

	void onInfo(IHiMediaPlayer player, int what, int extra);

	void onFirstFramListener();

	void onSeekComplete(IHiMediaPlayer player);
}
