/*
 * Contract for a video playback view. Callers give it a file path or URI, optionally with headers
 * and a start position, then drive playback with start, pause, seekTo and stopPlayback. Events
 * come back through the registered listener interfaces. The view's size comes from the container
 * size combined with a layout mode. The INFO and INFOEX numbers are event codes, and the
 * VIDEO_LAYOUT numbers select how the video is fitted to its container.
 */
package com.lanvezo.app.view;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;
import android.view.View;

import java.util.Map;

public interface IVideoView {

	/**
	 * Event code numbers; 701 and 702 mark the start and end of a buffering stall.
	 */
	public static final int INFOEX_DOWN_SPEED = 704;

	public static final int INFOEX_BUFFER_PERCENT = 712;

	/** 显示视频视图 */
	public static final int INFOEX_SHOW_VIEW = 710;

	/** 开始播放 */
	public static final int INFOEX_START_PLAY = 711;

	public static final int INFO_BUFFERING_START = 701;

	public static final int INFO_BUFFERING_END = 702;

	/**
	 * In LocalTextureView, scale fits the whole video inside the container, stretch fills the
	 * container exactly, and zoom fills it while keeping the aspect ratio, so one side overflows.
	 */
	public static final int VIDEO_LAYOUT_SCALE = 1;
	public static final int VIDEO_LAYOUT_STRETCH = 2;
	public static final int VIDEO_LAYOUT_ZOOM = 3;

	/**
	 * Returns the Android view to add to a layout; LocalTextureView returns itself.
	 */
	public View getView();

	/**
	 * set the callback interface......
	 */
	void setHisenseListener(IVideoViewHisenseListener mhisenseListener);

	public void setVideoFilePath(String path);

	/**
	 * The position uses the same milliseconds as seekTo.
	 */
	public void setVideoFilePath(String path, long position);

	public void setVideoURI(Uri uri, Map<String, String> headers);

	public void setVideoURI(Uri uri, Map<String, String> headers, long position);

	public void setVolume(float volume);

	public float getVolume();

	public void stopPlayback();

	public void release();

	public void pause();

	public void start();

	public boolean isPlaying();

	public int getVideoWidth();

	public int getVideoHeight();

	public long getCurrentPosition();

	public long getDuration();

	/**
	 * In LocalTextureView this may be called before preparation: the time is stored and applied
	 * once the player is prepared.
	 */
	public void seekTo(long msec);

	public void checkSurfaceCreat();

	public void releaseView();

	public void clearPicture();

	public Bitmap getPictureFromBuffer();

	public void setVideoDtk(String videoDtk);

	public void setVideoThd(String videoThd);

	public void switchSurfaceView(Surface surface);

	public void switchTextureView(SurfaceTexture surfaceTexture);

	public void setOnCompletionListener(
			IVideoViewOnCompletionListener onCompletionListener);

	public void setOnErrorListener(IVideoViewOnErrorListener onErrorListener);

	public void setOnInfoListener(IVideoViewOnInfoListener onInfoListener);

	public void setOnPreparedListener(
			IVideoViewOnPreparedListener onPreparedListener);

	public void setOnSeekCompleteListener(
			IVideoViewOnSeekCompleteListener onSeekCompleteListener);

	public void enableAudioSpectrum(boolean enableSpectrum);

	public int[] getAudioSpectrum();

	public void setZOrderOnTop();

	public void setPlaybackSpeed(float speed);

	public float getPlaybackSpeed();

	public void setAudioOnlyMode(boolean audioonlymode);

	public boolean isRenderedVideo();

	/**
	 * In LocalTextureView this is true only after preparation finishes; position, duration and the
	 * playback calls depend on it.
	 */
	public boolean isInPlaybackState();

	public boolean isPaused();

	public void switchdatasource(Uri uri, Map<String, String> headers,
			long position);

	public long getBufferPosition();

	/**
	 * layout is one of the VIDEO_LAYOUT values; call setContainerSize first, because the sizes are
	 * computed from the container.
	 */
	public void setVideoLayout(int layout);

	/**
	 * An aspectRatio of 0.01 or less falls back to the video's own width-to-height ratio.
	 */
	public void setVideoLayout(int layout, float aspectRatio);

	public void setContainerSize(int contanierwidth, int containerheight);

	public int getVideoLayout();

	public Bitmap getGaoSiImage();
	
	public long getLoadingSpeed();

}
