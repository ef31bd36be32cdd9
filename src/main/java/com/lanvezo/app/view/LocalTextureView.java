/*
 * Plays a file path or URI through android.media.MediaPlayer onto this TextureView's surface,
 * behind the IVideoView contract. Setting a source creates a fresh player and prepares it
 * asynchronously. It also starts a one-second polling loop on a handler, which infers buffering
 * stalls when the playback position stops moving. The MediaPlayer callbacks update this view's
 * state and forward events to the registered IVideoView listeners. The surface and the player may
 * appear in either order, and whichever arrives second is attached to the other. Many IVideoView
 * operations are empty here or return fixed values.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvezo.app.media.opqmedia.player.WeakHandler;
import com.selsarix.common.log.logger.ProxyLog;

import java.io.IOException;
import java.util.Map;

public class LocalTextureView extends TextureView implements
		TextureView.SurfaceTextureListener, IVideoView {

	private final String tag = "LocalVideoView";

	/**
	 * Idle means there is no usable player, preparing lasts from prepareAsync until onPrepared,
	 * and only the prepared state counts as playback state.
	 */
	private final int stateIdle = 0;
	private final int statePreparing = 1;
	private final int statePrepared = 2;

	private Context context = null;

	private Uri uri = null;
	private String filePath = null;
	private Map<String, String> headers = null;

	/**
	 * Pending start position in milliseconds, applied in onPrepared and then reset to 0.
	 */
	private long seekPosition = 0;
	/**
	 * Set by setContainerSize and read only by setVideoLayout.
	 */
	private int containerWidth = 0;
	private int containerHeight = 0;
	/**
	 * Cached once the player is prepared; 0 means not known yet.
	 */
	private long duration = 0;
	private MediaPlayer mediaPlayer = null;
	private SurfaceTexture surfaceTexture = null;

	private int currentState = stateIdle;
	private int videoWidth = 0;
	private int videoHeight = 0;
	private boolean wasStarted = false;
	private boolean enabled = true;
	/**
	 * The last mode passed to setVideoLayout, returned by getVideoLayout.
	 */
	private int videoLayout = 0;
	/**
	 * The ratio setVideoLayout actually uses: the caller's value, or otherwise the video's width
	 * divided by its height.
	 */
	private float aspectRatio = 0;

	private final int layoutScale = 1;
	private final int layoutStretch = 2;
	private final int layoutZoom = 3;

	private IVideoViewOnPreparedListener preparedListener = null;
	private IVideoViewOnSeekCompleteListener seekCompleteListener = null;
	private IVideoViewOnCompletionListener completionListener = null;
	private IVideoViewOnErrorListener errorListener = null;
	private IVideoViewOnInfoListener infoListener = null;

	/**
	 * Counts errors that passed the five-second throttle; reset to 0 on each successful prepare.
	 */
	private int errorCount = 0;
	/**
	 * Time of the last forwarded error, used by the throttle in mediaErrorListener; starting at 0
	 * lets the first error through.
	 */
	private long lastErrorTime = 0;

	/**
	 * True while a stall is assumed. It is set true when a source opens, so the first position
	 * change reports buffering end.
	 */
	private boolean buffering = false;
	/**
	 * While the timer is stopped, progressStartTime is 0, which disables checkBufferingState;
	 * lastPosition holds the position seen at the previous tick.
	 */
	private boolean progressTimerRunning = false;
	private long progressStartTime = 0;
	private long lastPosition = 0;

	public LocalTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		attachContext(context);
		// Registers for surface callbacks so the player can receive the surface once it exists.
		setSurfaceTextureListener(this);
	}

	private void attachContext(Context _context) {
		context = _context;
	}

	/**
	 * Queues a tick only if the timer is not already running, so repeated calls never start a
	 * second chain of messages. The start time and last position reset on every call, which
	 * restarts the two-second stall window.
	 */
	private void startProgressTimer() {
		if (!progressTimerRunning) {
			progressTimerRunning = true;

			// 30001：定时检查缓冲状态
			handler.sendEmptyMessageDelayed(30001, 1000);
		}

		progressStartTime = System.currentTimeMillis();
		lastPosition = 0;
	}

	/**
	 * Removes the queued tick so the loop stops; clearing progressStartTime also makes any check
	 * already under way do nothing.
	 */
	private void stopProgressTimer() {
		if (progressTimerRunning) {
			progressTimerRunning = false;

			handler.removeMessages(30001);
		}

		progressStartTime = 0;
		lastPosition = 0;
	}

	/**
	 * Runs once per second. A stall starts when the position has not moved since the last tick and
	 * more than 2000 ms have passed since the timer last restarted. It ends at the first tick
	 * where the position differs. Example: timer restarted at 0 s, position stuck at 5000 ms. The
	 * tick near 1 s sees 5000 vs 0 and only records it; near 2 s the elapsed time is not over
	 * 2000; near 3 s it is 3000, so INFO_BUFFERING_START fires.
	 */
	private void checkBufferingState() {
		long currentTime = System.currentTimeMillis();
		// Skipped while the timer is stopped or the player is not yet prepared, so preparation
		// time alone never raises a stall.
		if (progressStartTime > 0 && isInPlaybackState()) {
			long pos = getCurrentPosition();
			if (!buffering && pos == lastPosition
					&& currentTime - progressStartTime > 2000) {
				// 超过2秒，位置没变，缓冲开始
				buffering = true;
				if (infoListener != null) {
					infoListener.onInfo(INFO_BUFFERING_START, 0);
				}
			} else if (buffering && pos != lastPosition) {
				// 音视频时间动了，缓冲结束
				buffering = false;
				if (infoListener != null) {
					infoListener.onInfo(INFO_BUFFERING_END, 0);
				}
			}
			// Updated on every eligible tick, so each comparison is against the previous second.
			lastPosition = pos;
		}
	}

	/**
	 * Builds a new player for the current source and returns at once when neither a path nor a URI
	 * is set. Any previous player is released first, and the surface is attached if it already
	 * exists. Preparation is asynchronous, so mediaPreparedListener finishes the setup.
	 */
	private void openMediaPlayer() {
		if (filePath == null && uri == null) {
			return;
		}
		// Broadcasts a pause command on the music service command action, so a music player
		// listening for it pauses before this playback begins.
		Intent service = new Intent("com.android.music.musicservicecommand");
		service.putExtra("command", "pause");
		context.sendBroadcast(service);
		// The old player is released before a new one replaces the field.
		releasePlayer();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// If the texture is not ready yet, onSurfaceTextureAvailable attaches it later.
			if (surfaceTexture != null) {
				mediaPlayer.setSurface(new Surface(surfaceTexture));
			}
			mediaPlayer.setOnPreparedListener(mediaPreparedListener);
			mediaPlayer.setOnSeekCompleteListener(mediaSeekCompleteListener);
			mediaPlayer.setOnCompletionListener(mediaCompletionListener);
			mediaPlayer.setOnErrorListener(mediaErrorListener);

			// A URI takes priority over filePath; setVideoFilePath clears uri, and stopPlayback
			// clears uri but keeps filePath.
			if (uri != null) {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(context, uri, headers);
			} else if (filePath != null && filePath.length() > 0) {
				mediaPlayer.setDataSource(filePath);
			}
			// The state must be preparing before prepareAsync, so isInPlaybackState rejects
			// playback calls until onPrepared.
			currentState = statePreparing;
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.prepareAsync();
			// 开始缓冲
			buffering = true;
			// Restarts the stall window; the checks themselves wait for the prepared state.
			startProgressTimer();
			return;
		} catch (IllegalArgumentException exception) {
			ProxyLog.error(tag, "IllegalArgumentException="+exception);
			ProxyLog.error(tag, "IllegalArgumentException="+exception.getMessage());
			exception.printStackTrace();
		} catch (SecurityException exception) {
			ProxyLog.error(tag, "SecurityException="+exception);
			ProxyLog.error(tag, "SecurityException="+exception.getMessage());
			exception.printStackTrace();
		} catch (IllegalStateException exception) {
			ProxyLog.error(tag, "IllegalStateException="+exception);
			ProxyLog.error(tag, "IllegalStateException="+exception.getMessage());
			exception.printStackTrace();
		} catch (IOException exception) {
			ProxyLog.error(tag, "IOException="+exception);
			ProxyLog.error(tag, "IOException="+exception.getMessage());
			exception.printStackTrace();
		}
		// On failure the state returns to idle and the error listener is called directly with
		// codes 0 and 0, still subject to its five-second throttle.
		currentState = stateIdle;
		mediaErrorListener.onError(mediaPlayer, 0, 0);
	}

	/**
	 * Frees the player without stopping the progress timer or changing state; openMediaPlayer
	 * calls it before creating a replacement.
	 */
	public void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public View getView() {
		return this;
	}

	/**
	 * Ignored here; no listener is stored.
	 */
	@Override
	public void setHisenseListener(IVideoViewHisenseListener mhisenseListener) {
	}

	@Override
	public void setVideoFilePath(String path) {
		setVideoFilePath(path, 0);
	}

	@Override
	public void setVideoFilePath(String path, long time) {
		filePath = path;
		uri = null;
		openMediaPlayer();
	}

	@Override
	public void setVideoURI(Uri videoUri, Map<String, String> headers) {
		setVideoURI(videoUri, headers, 0);
	}

	/**
	 * The start position is kept in seekPosition and applied once the player reports prepared.
	 */
	@Override
	public void setVideoURI(Uri videoUri, Map<String, String> newHeaders,
			long time) {
		uri = videoUri;
		headers = newHeaders;
		seekPosition = time;
		openMediaPlayer();
	}

	@Override
	public void setVolume(float volume) {
		// 不支持
	}

	@Override
	public float getVolume() {
		// 不支持
		return 0;
	}

	@Override
	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		stopProgressTimer();
		duration = 0;
		videoHeight = 0;
		videoWidth = 0;
		uri = null;
		headers = null;
		currentState = stateIdle;
	}

	@Override
	public void release() {
		// Only drops the context; the player is not released. With a null context the handler
		// ignores its tick and does not re-post it, so the buffering poll ends.
		context = null;
	}

	@Override
	public void pause() {
		// Pauses only a prepared player that is playing, but the timer stops in every case, so no
		// stall is reported while paused.
		if (isInPlaybackState()) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
		stopProgressTimer();
	}

	@Override
	public void start() {
		// Before preparation this only restarts the timer; the player does not start, and
		// onPrepared does not start it either.
		if (isInPlaybackState()) {
			mediaPlayer.start();
		}
		startProgressTimer();
	}

	@Override
	public boolean isPlaying() {
		if (isInPlaybackState()) {
			return mediaPlayer.isPlaying();
		}
		return false;
	}

	@Override
	public int getVideoWidth() {
		return videoWidth;
	}

	@Override
	public int getVideoHeight() {
		return videoHeight;
	}

	@Override
	public long getCurrentPosition() {
		if (isInPlaybackState()) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	/**
	 * Returns the cached value when it is positive; otherwise, once prepared, it asks the player
	 * and caches the answer. Before preparation it returns the last cached value, which
	 * stopPlayback resets to 0.
	 */
	@Override
	public long getDuration() {
		if (isInPlaybackState()) {
			if (duration > 0) {
				return duration;
			}
			duration = mediaPlayer.getDuration();
			return duration;
		}
		return duration;
	}

	@Override
	public void seekTo(long time) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo((int) time);
			time = 0;
		}
		seekPosition = time;
	}

	/**
	 * Some low cost operations around whether it is proper to play.
	 */
	@Override
	public boolean isInPlaybackState() {
		return mediaPlayer != null && currentState != stateIdle
				&& currentState != statePreparing;
	}

	@Override
	public boolean isPaused() {
		if (mediaPlayer != null) {
			return !mediaPlayer.isPlaying();
		}
		return false;
	}

	@Override
	public void checkSurfaceCreat() {
	}

	@Override
	public void releaseView() {
	}

	@Override
	public void clearPicture() {

	}

	@Override
	public Bitmap getPictureFromBuffer() {
		return null;
	}

	@Override
	public void setVideoDtk(String videoDtk) {

	}

	@Override
	public void setVideoThd(String videoThd) {

	}

	@Override
	public void switchSurfaceView(Surface surface) {

	}

	@Override
	public void switchTextureView(SurfaceTexture surfaceTexture) {

	}

	@Override
	public void setOnCompletionListener(
			IVideoViewOnCompletionListener onCompletionListener) {
		completionListener = onCompletionListener;
	}

	@Override
	public void setOnErrorListener(IVideoViewOnErrorListener onErrorListener) {
		errorListener = onErrorListener;
	}

	@Override
	public void setOnInfoListener(IVideoViewOnInfoListener onInfoListener) {
		infoListener = onInfoListener;
	}

	@Override
	public void setOnPreparedListener(
			IVideoViewOnPreparedListener onPreparedListener) {
		preparedListener = onPreparedListener;
	}

	@Override
	public void setOnSeekCompleteListener(
			IVideoViewOnSeekCompleteListener onSeekCompleteListener) {
		seekCompleteListener = onSeekCompleteListener;
	}

	@Override
	public void enableAudioSpectrum(boolean enable) {
	}

	@Override
	public int[] getAudioSpectrum() {
		return null;
	}

	@Override
	public void setZOrderOnTop() {

	}

	@Override
	public void setPlaybackSpeed(float speed) {

	}

	@Override
	public float getPlaybackSpeed() {
		return 1.0f;
	}

	@Override
	public void setAudioOnlyMode(boolean audioonlymode) {

	}

	@Override
	public boolean isRenderedVideo() {
		return false;
	}

	@Override
	public void switchdatasource(Uri uri, Map<String, String> headers,
			long position) {

	}

	@Override
	public long getBufferPosition() {
		return 0;
	}

	@Override
	public void setVideoLayout(int layout) {
		setVideoLayout(layout, 0);
	}

	@Override
	public void setVideoLayout(int layout, float aspectRatio) {
		// Changes the existing params in place, so the view must already have params from its
		// parent.
		ViewGroup.LayoutParams lp = getLayoutParams();
		float newAspectRatio = containerWidth / (float) containerHeight; // 新的纵横比
		float videoRatio = videoWidth / (float) videoHeight; // 视频原先的纵横比
		videoLayout = layout;
		// At 0.01 or less the caller's ratio counts as unset; the one-argument overload passes 0.
		if (aspectRatio > 0.01f) {
			this.aspectRatio = aspectRatio;
		} else {
			this.aspectRatio = videoRatio;
		}
		if (layout == layoutZoom) {
			lp.width = newAspectRatio > this.aspectRatio ? containerWidth
					: (int) (this.aspectRatio * containerHeight);
			lp.height = newAspectRatio < this.aspectRatio ? containerHeight
					: (int) (containerWidth / this.aspectRatio);
		} else if (layout == layoutScale) {
			lp.width = newAspectRatio < this.aspectRatio ? containerWidth
					: (int) (this.aspectRatio * containerHeight);
			lp.height = newAspectRatio > this.aspectRatio ? containerHeight
					: (int) (containerWidth / this.aspectRatio);
		} else {
			lp.width = containerWidth;
			lp.height = containerHeight;
		}
		setLayoutParams(lp);
	}

	@Override
	public void setContainerSize(int contanierwidth, int containerheight) {
		containerWidth = contanierwidth;
		containerHeight = containerheight;
	}

	@Override
	public int getVideoLayout() {
		return videoLayout;
	}

	@Override
	public Bitmap getGaoSiImage() {
		return null;
	}

	@Override
	public long getLoadingSpeed() {
		return 0;
	}

	/**
	 * Reaches the view through get() and drops messages when that returns null or after release()
	 * has cleared the context.
	 */
	private static class PlaybackHandler extends WeakHandler<LocalTextureView> {

		public PlaybackHandler(LocalTextureView ref) {
			super(ref);
		}

		@Override
		public void handleMessage(Message msg) {
			LocalTextureView view = get();
			if (view == null) {
				return;
			}
			if (view.context == null) {
				return;
			}

			switch (msg.what) {
			case 30001:
				view.checkBufferingState();
				// Re-posting here keeps the one-second loop alive; stopProgressTimer removes the
				// pending message to break it.
				view.handler.sendEmptyMessageDelayed(30001, 1000);
				break;
			// These codes are accepted but do nothing.
			case INFO_BUFFERING_START:
			case INFO_BUFFERING_END:
				break;
			}
		}
	}

	/**
	 * Runs with the other field initializers, before the constructor body, so the handler exists
	 * before any timer call.
	 */
	private PlaybackHandler handler = new PlaybackHandler(this);

	private MediaPlayer.OnPreparedListener mediaPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer _mediaPlayer) {
			// The state must be prepared before the seekTo below, or seekTo would only store the
			// position again.
			currentState = statePrepared;
			videoWidth = _mediaPlayer.getVideoWidth();
			videoHeight = _mediaPlayer.getVideoHeight();
			duration = _mediaPlayer.getDuration();

			if (seekPosition != 0)
				seekTo(seekPosition);

			// Cleared in every case, so a pending position applies to one preparation only.
			seekPosition = 0;
			errorCount = 0;

			if (preparedListener != null) {
				preparedListener.onPrepared(_mediaPlayer.getDuration(),
						_mediaPlayer.getVideoWidth(),
						_mediaPlayer.getVideoHeight());
			}
		}
	};

	private MediaPlayer.OnSeekCompleteListener mediaSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete(MediaPlayer _mediaPlayer) {
			if (seekCompleteListener != null) {
				seekCompleteListener.onSeekComplete();
			}
		}
	};

	private MediaPlayer.OnCompletionListener mediaCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer _mediaPlayer) {
			if (completionListener != null) {
				completionListener.onCompletion();
			}
		}
	};

	/**
	 * Forwards at most one error per five seconds, and errors dropped by the throttle are not
	 * counted. Example: errors at 0 s, 2 s and 6 s are forwarded at 0 s and 6 s, since 6000 - 0 >
	 * 5000. Returning false lets MediaPlayer go on to call the completion listener.
	 */
	private MediaPlayer.OnErrorListener mediaErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer _mediaPlayer, int what, int extra) {
			if (System.currentTimeMillis() - lastErrorTime > 5000) {
				if (errorListener != null) {
					errorListener.onError(what, extra);
				}
				lastErrorTime = System.currentTimeMillis();
				errorCount++;
			}
			return false;
		}
	};

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		// Stored so a player created later can attach it; a player that already exists gets a new
		// Surface now.
		surfaceTexture = surface;
		if (mediaPlayer != null) {
			mediaPlayer.setSurface(new Surface(surface));
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Detaches the player so it stops drawing to the texture being destroyed.
		if (mediaPlayer != null) {
			mediaPlayer.setSurface(null);
		}
		return false;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}
}
