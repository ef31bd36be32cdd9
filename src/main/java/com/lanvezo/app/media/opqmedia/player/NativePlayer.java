/*
 * Declares the JNI bridge to the native player engine. create returns a long handle, and each
 * method that takes playerId uses it to address that player instance; destroy releases it. The
 * static logging and decoder settings, the MP4 format check and getFuscatorEnabled take no handle,
 * so they act outside any single player. No state is kept on the Java side; each flag or query is
 * a separate native call.
 */
package com.lanvezo.app.media.opqmedia.player;

import android.content.Context;
import android.view.Surface;

public class NativePlayer {

    /**
     * Takes no handle, so it switches logging for the native library rather than for one player.
     */
    public static native void setDebugLogEnabled(boolean enable);

    public static native void setDebugLogDumpToFile(String dumpFilePath);

    public static native void enableFirstFramePicture(long playerId, boolean enable);

    public static native void setSingleHardwareVideoDecoderMode(boolean enable);

    public static native void enableSoftwareVideoDecoder(long playerId, boolean enable);

    public static native void setDebugInfoCallbackEnabled(long playerId, boolean enabled);

    public static native void enableAudioRealTimeSpectrum(long playerId, boolean enabled);

    public static native long getAudioRealTimeSpectrum(long playerId);

    /**
     * The core object is handed to native code together with the context; the long returned here
     * is the playerId for every later call.
     */
    public static native long create(Context context, OPQMediaPlayerCore userdata);

    public static native void destroy(long playerId);

    public static native void setVideoSource(long playerId, String url);

    public static native void setVideoDtk(long playerId, String dtk);

    public static native void setVideoThd(long playerId, String thd);

    public static native boolean checkMp4FileFormat(String path);

    public static native void play(long playerId);

    public static native void stop(long playerId);

    public static native void pause(long playerId);

    public static native boolean getFuscatorEnabled(Context context);

    /**
     * startTimeMs is the position, in milliseconds, at which preparation begins.
     */
    public static native void prepareAsync(long playerId, long startTimeMs);

    public static native void setSurface(long playerId, Surface surface);


    public static native int getVideoWidth(long playerId);

    public static native int getVideoHeight(long playerId);

    public static native boolean getAudioOnlyMode(long playerId);

    public static native void setAudioOnlyMode(long playerId, boolean audioOnlyMode);

    public static native void enableAudioPassthrough(long playerId, boolean enable);

    /**
     * These state queries return an int rather than a boolean, so callers must turn the value into
     * a flag themselves.
     */
    public static native int isPrepared(long playerId);

    public static native int isPlaying(long playerId);

    public static native int isPaused(long playerId);

    public static native int isSeeking(long playerId);

    public static native int isBuffering(long playerId);

    public static native int isCompletion(long playerId);

    public static native int isInPlaybackState(long playerId);

    public static native int isStartedPlaying(long playerId);

    public static native int isRenderedVideo(long playerId);

    public static native long getDuration(long playerId);

    public static native long getPosition(long playerId);

    public static native long getLoadedPosition(long playerId);

    /**
     * Returns a plain Object, so the caller has to cast it to the type it expects.
     */
    public static native Object getPictureFromBuffer(long playerId);

    public static native void setVolume(long playerId, float value);

    public static native float getVolume(long playerId);

    public static native void setAudioDescriptionEnabled(long playerId, boolean value);

    public static native void setAudioDescriptionVolume(long playerId, float volume);

    public static native float getAudioDescriptionVolume(long playerId);

    public static native void setAudioDescriptionSource(long playerId, String url);

    public static native void setSrtTrack(long playerId, int key, String url);

    public static native void cleanSrtTrack(long playerId);

    public static native void setSpeed(long playerId, float speed);

    public static native float getSpeed(long playerId);

    public static native int getDownloadSpeed(long playerId);

    /**
     * Seeks to ms milliseconds and returns an int status rather than a boolean.
     */
    public static native int seek(long playerId, long ms);

}
