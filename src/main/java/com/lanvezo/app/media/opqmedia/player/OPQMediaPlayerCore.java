/*
 * Wraps one native player instance, reached through NativePlayer by a long handle, behind the
 * PlayerCore2 interface, and turns native events into calls on the listeners set here. Native
 * events go to one process-wide NativeCallback.listener. The first constructor installs it, and it
 * is cleared when the last counted instance is released. Each event is wrapped and posted to the
 * source instance's MessageHandler, so listener callbacks run from that handler's message loop and
 * not inside the native callback. Frame capture pulls either a Bitmap or a YuvImage from native
 * code and can shrink it to a target height. release() destroys the handle, drops the listeners
 * and detaches the handler.
 */
package com.lanvezo.app.media.opqmedia.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Message;
import android.view.Surface;

import com.lanvezo.app.log.Logger;
import com.lanvezo.app.view.IVideoViewHisenseListener;
import com.selsarix.common.log.logger.ProxyLog;

import java.io.ByteArrayOutputStream;

public class OPQMediaPlayerCore implements PlayerCore2 {

    /**
     * Guards System.loadLibrary so the native library is loaded once before the first native call;
     * every static entry point that may run before any instance exists checks it too.
     */
    private static boolean libraryLoaded;
    /**
     * Opaque handle from NativePlayer.create, passed to every native call and handed back to
     * NativePlayer.destroy in release().
     */
    private long nativeHandle; // native player instance

    /**
     * Static, so it may be the first native call in the process; the library is loaded here if no
     * instance has loaded it yet.
     */
    public static void setDebugLogEnabled(final boolean enabled) {
        if (!libraryLoaded) {
            System.loadLibrary("opqplayer");
            libraryLoaded = true;
        }
        NativePlayer.setDebugLogEnabled(enabled);
    }

    public static void setSingleHardwareVideoDecoderMode(boolean enabled) {
        if (!libraryLoaded) {
            System.loadLibrary("opqplayer");
            libraryLoaded = true;
        }
        NativePlayer.setSingleHardwareVideoDecoderMode(enabled);
    }


    /**
     * A null path is ignored; any other path is handed to native code unchanged.
     */
    public static void setDebugLogDumpToFile(final String path) {
        if (path != null) {
            NativePlayer.setDebugLogDumpToFile(path);
        }
    }

    public OPQMediaPlayerCore(Context context) {
        if (!libraryLoaded) {
            System.loadLibrary("opqplayer");
            libraryLoaded = true;
        }

        System.out.println("new OPQMediaPlayerCore");

        // Created before the native instance so that events raised during or right after create
        // reach a non-null handler instead of being skipped by the null check in the listener.
        messageHandler = new MessageHandler(this);

        nativeHandle = NativePlayer.create(context, this);
        // One listener serves all instances; the core argument tells it which instance's handler
        // gets the event. callCount counts constructed instances so release() can clear the
        // listener when the last one goes.
        if (NativeCallback.listener == null) {
            NativeCallback.listener = new PlayerEventListener() {

                @Override
                public void onEvent(int type, long value, OPQMediaPlayerCore core, int arg1, int arg2, String text) {
                    // Copies the event fields into a PlayerMessage so they survive until the
                    // handler runs; if the target core was already released its handler is null
                    // and the event is dropped.
                    PlayerMessage message = new PlayerMessage(type, value, core, arg1, arg2, text);
                    Message msg = new Message();
                    msg.what = MESSAGE_WHAT_EVENT;
                    msg.obj = message;
                    if (core.messageHandler != null) {
                        core.messageHandler.sendMessage(msg);
                    }
                }
            };
        }
        NativeCallback.callCount++;
    }

    @Override
    public boolean isPrepared() {
        // Native state queries return ints, and any value above zero means true.
        return (NativePlayer.isPrepared(nativeHandle)>0);
    }

    @Override
    public boolean isPlaying() {
        return (NativePlayer.isPlaying(nativeHandle)>0);
    }

    @Override
    public boolean isBuffering() {
        return (NativePlayer.isBuffering(nativeHandle)>0);
    }

    @Override
    public void enableAudioSpectrum(boolean enable) {
        NativePlayer.enableAudioRealTimeSpectrum(nativeHandle, enable);
    }

    @Override
    public int[] getAudioSpectrum() {
        // Native code packs five 8-bit levels into the low 40 bits of one long, and they are
        // unpacked in a non-sequential order: byte 0 goes to index 2, byte 1 to 1, byte 2 to 3,
        // byte 3 to 0, byte 4 to 4. Example: 0x0504030201 yields {4, 2, 1, 3, 5}.
        int[] spectrumData = new int[5];
        long data = NativePlayer.getAudioRealTimeSpectrum(nativeHandle);
        spectrumData[2] = (int)((data) & 0xFFL);
        spectrumData[1] = (int)((data >> 8) & 0xFFL);
        spectrumData[3] = (int)((data >> 16) & 0xFFL);
        spectrumData[0] = (int)((data >> 24) & 0xFFL);
        spectrumData[4] = (int)((data >> 32) & 0xFFL);
        return spectrumData;
    }

    @Override
    public void setAudioPassthroughEnabled(boolean flag) {
        NativePlayer.enableAudioPassthrough(nativeHandle,flag);
    }

    @Override
    public void setHisenseListener(IVideoViewHisenseListener listener) {

    }
    @Override
    public void setSoftwareVideoDecoderEnabled(boolean flag) {
        NativePlayer.enableSoftwareVideoDecoder(nativeHandle,flag);
    }

    @Override
    public void enableFirstFramePicture(boolean flag) {
        NativePlayer.enableFirstFramePicture(nativeHandle,flag);
    }

    @Override
    public Bitmap getPictureFromBuffer() {
        return getPictureFromBuffer(0);
    }

    /**
     * Native code returns a Bitmap, a YuvImage, or null. A Bitmap is shrunk by repeated halving. A
     * YuvImage is compressed to JPEG and decoded with a power-of-two sample size. A fixHeight of 0
     * keeps the full size, and null is returned when there is no picture or conversion fails.
     */
    @Override
    public Bitmap getPictureFromBuffer(int fixHeight) {
        long t1 = System.currentTimeMillis();
        Object obj = NativePlayer.getPictureFromBuffer(nativeHandle);
        Bitmap original;
        if (obj==null) {
            ProxyLog.error("test", "picture is null");
            return null;
        } else if (obj.getClass() == Bitmap.class) {
            long t2 = System.currentTimeMillis();
            ProxyLog.error("test", "native decode take " + (t2 - t1) + "ms");
            original = (Bitmap) obj;
            if (fixHeight == 0) {
                return original;
            }
            int width = original.getWidth();
            int height = original.getHeight();
            // Halves both sides together, keeping the aspect ratio, until the height fits.
            // Example: 1920x1080 with fixHeight 400 goes to 960x540, then 480x270. A fixHeight
            // above the frame height leaves the size unchanged, and createScaledBitmap still makes
            // a copy at the same size.
            while (height > fixHeight) {
                width /= 2;
                height/= 2;
            }
            Bitmap bitmap = Bitmap.createScaledBitmap(original, width, height, false);
            long t3 = System.currentTimeMillis();
            ProxyLog.error("test", "bitmap-scale take " + (t3 - t2) + "ms");
            return bitmap;
        } else if (obj.getClass() == YuvImage.class) {
            YuvImage yuvImage = (YuvImage)obj;
            int width = 0;
            int height = 0;
            try {
                long t2 = System.currentTimeMillis();
                ProxyLog.error("test", "native decode take "+(t2-t1) + "ms");
                width = yuvImage.getWidth();
                height = yuvImage.getHeight();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Compresses the whole frame at JPEG quality 80 so BitmapFactory can decode it,
                // which is also what lets it subsample during decoding.
                yuvImage.compressToJpeg(new Rect(0, 0, width, height), 80, baos);
                byte[] rawImage = baos.toByteArray();
                baos.close();
                long t3 = System.currentTimeMillis();
                ProxyLog.error("test", "yuv to jpeg take "+(t3-t2) + "ms");

                BitmapFactory.Options options = null;
                // A fixHeight of zero or less leaves options null, so the JPEG is decoded at full
                // size.
                if (fixHeight > 0) {
                    int lastHeight = fixHeight;
                    // Clamping to the frame height keeps the ratio at no less than 1, so the
                    // sample size never falls below 1.
                    if (fixHeight>height) {
                        lastHeight = height;
                    }
                    options = new BitmapFactory.Options();
                    // round the downscale factor up to a power of two
                    int inSampleSize = (int)Math.ceil((double)height/(double) lastHeight);
                    // Example: height 1080 and fixHeight 400 give ceil(2.7) = 3, then 2^ceil(log2
                    // 3) = 4, so decoding yields 270 rows. Equal heights give a ratio of 1, log 0,
                    // and inSampleSize 1.
                    options.inSampleSize = (int)Math.pow(2,Math.ceil((Math.log(inSampleSize)/Math.log(2))));
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options);
                long t4 = System.currentTimeMillis();
                ProxyLog.error("test", "decode jpeg take "+(t4-t3) + "ms");
                return bitmap;
            } catch (Exception ex) {
                return null;
            }
        } else {
            // A returned object that is neither Bitmap nor YuvImage is logged like a missing
            // picture and falls through to return null.
            ProxyLog.error("test", "picture is null");
        }
        return null;
    }

    @Override
    public void getPictureFromBufferAsync(int fixHeight, final String path) {
        final int height = fixHeight;
        new Thread(new Runnable() {
            public void run() {
                Bitmap b = getPictureFromBuffer(height);
                OPQMediaPlayer.PictureResult pictureResult = new OPQMediaPlayer.PictureResult(path,b);
                Message msg = new Message();
                msg.what = MESSAGE_WHAT_PICTURE;
                msg.obj = pictureResult;
                // After release() the handler is null, so a capture that finishes late is
                // discarded.
                if (OPQMediaPlayerCore.this.messageHandler != null) {
                    OPQMediaPlayerCore.this.messageHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    public void getPictureFromBufferAsync(String path) {
        getPictureFromBufferAsync(0, path);
    }

    /**
     * Listener fields are read when the handler processes a message, not when the event was
     * queued, so replacing or clearing one affects events already pending.
     */
    @Override
    public void setOnPreparedListener(OPQMediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    @Override
    public void setOnInfoListener(OPQMediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    @Override
    public void setOnCompletionListener(OPQMediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    @Override
    public void setOnErrorListener(OPQMediaPlayer.OnErrorListener2 l) {
        errorListener = l;
    }

    @Override
    public void setOnAsyncPictureListener(OPQMediaPlayer.OnAsyncPictureListener l) {
        asyncPictureListener = l;
    }

    @Override
    public void setSurface(Surface surface) {
        NativePlayer.setSurface(nativeHandle, surface);
    }

    @Override
    public void setVideoSource(String path) {
        NativePlayer.setVideoSource(nativeHandle, path);
    }

    @Override
    public void setVideoThd(String url) {NativePlayer.setVideoThd(nativeHandle, url);   }

    @Override
    public void setVideoDtk(String url) {
        NativePlayer.setVideoDtk(nativeHandle, url);
    }

    @Override
    public void setAudioDescriptionSource(String path) {
        NativePlayer.setAudioDescriptionSource(nativeHandle, path);
    }

    @Override
    public void setAudioDescriptionEnabled(boolean enable) {
        NativePlayer.setAudioDescriptionEnabled(nativeHandle, enable);
    }

    @Override
    public void setAudioDescriptionVolume(float volume) {
        NativePlayer.setAudioDescriptionVolume(nativeHandle, volume);
    }

    @Override
    public void setSrtTrack(int trackIndex, String fileName) {
        NativePlayer.setSrtTrack(nativeHandle, trackIndex, fileName);
    }

    @Override
    public void cleanSrtTrack() {
        NativePlayer.cleanSrtTrack(nativeHandle);
    }

    @Override
    public void setDebugInfoCallbackEnabled(boolean enable) {
        NativePlayer.setDebugInfoCallbackEnabled(nativeHandle, enable);
    }

    @Override
    public void prepareAsync(long startPos) {
        NativePlayer.prepareAsync(nativeHandle, startPos);
    }

    @Override
    public void play() {
        NativePlayer.play(nativeHandle);
    }

    @Override
    public boolean seek(long pos) {
        // True only when the native seek returns a value above zero.
        return (NativePlayer.seek(nativeHandle, pos)>0);
    }

    @Override
    public void pause() {
        NativePlayer.pause(nativeHandle);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        NativePlayer.setSpeed(nativeHandle, speed);
    }

    @Override
    public float getPlaybackSpeed() {
        return NativePlayer.getSpeed(nativeHandle);
    }

    @Override
    public void stop() {
        NativePlayer.stop(nativeHandle);
    }

    /**
     * Listeners are cleared before the native destroy, so any event still queued on the handler
     * finds no listener when it runs.
     */
    @Override
    public void release() {
        preparedListener = null;
        infoListener = null;
        completionListener = null;
        errorListener = null;
        asyncPictureListener = null;
        NativePlayer.destroy(nativeHandle);
        this.messageHandler = null;
        // The count never goes below zero. When it reaches zero the shared listener is dropped,
        // and the next constructor installs a fresh one.
        if (NativeCallback.callCount>0) {
            NativeCallback.callCount--;
        }
        if (NativeCallback.callCount==0){
            NativeCallback.listener  = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return NativePlayer.getPosition(nativeHandle);
    }

    @Override
    public long getDuration() {
        return NativePlayer.getDuration(nativeHandle);
    }

    @Override
    public long getLoadedPosition() {
        return NativePlayer.getLoadedPosition(nativeHandle);
    }

    @Override
    public int getDownloadSpeed() {
        return NativePlayer.getDownloadSpeed(nativeHandle);
    }

    @Override
    public boolean isInPlaybackState() {
        return NativePlayer.isInPlaybackState(nativeHandle) > 0;
    }

    @Override
    public int getVideoWidth() {
        return NativePlayer.getVideoWidth(nativeHandle);
    }

    @Override
    public int getVideoHeight() {
        return NativePlayer.getVideoHeight(nativeHandle);
    }

    @Override
    public void setAudioOnlyMode(boolean flag) {
        NativePlayer.setAudioOnlyMode(nativeHandle,flag);
    }

    @Override
    public boolean getAudioOnlyMode() {
        return NativePlayer.getAudioOnlyMode(nativeHandle);
    }

    @Override
    public void setVolume(float volume) {
        NativePlayer.setVolume(nativeHandle, volume);
    }

    @Override
    public float getVolume() {
        return NativePlayer.getVolume(nativeHandle);
    }

    @Override
    public float getAudioDescriptionVolume() {
        return NativePlayer.getAudioDescriptionVolume(nativeHandle);
    }

    @Override
    public boolean isPaused() {
        return NativePlayer.isPaused(nativeHandle) > 0;
    }

    @Override
    public boolean isSeeking() {
        return NativePlayer.isSeeking(nativeHandle) > 0;
    }

    @Override
    public boolean isCompletion() {
        return NativePlayer.isCompletion(nativeHandle) > 0;
    }

    @Override
    public boolean isStartedPlaying() {
        return NativePlayer.isStartedPlaying(nativeHandle) > 0;
    }

    @Override
    public boolean isRenderedVideo() {
        // Logs the native result on every call before returning it.
        boolean isRendered= NativePlayer.isRenderedVideo(nativeHandle) > 0;
        Logger.print("setDataIndex isRenderedVideo native "+isRendered);


        return isRendered;
    }

    @Override
    public void switchdatasource(String source) {

    }

    private OPQMediaPlayer.OnPreparedListener preparedListener = null;

    private OPQMediaPlayer.OnInfoListener infoListener = null;

    private OPQMediaPlayer.OnCompletionListener completionListener = null;

    private OPQMediaPlayer.OnErrorListener2 errorListener = null;

    private OPQMediaPlayer.OnAsyncPictureListener asyncPictureListener = null;

    /**
     * Codes used in Message.what to tell native-event messages apart from async picture results
     * inside MessageHandler.
     */
    private static final int MESSAGE_WHAT_EVENT = 10000;
    private static final int MESSAGE_WHAT_PICTURE = 10001;

    /**
     * Package-visible so the shared native listener can post to it. It is null after release(),
     * and the posting code checks for that.
     */
    MessageHandler messageHandler = null;

    /**
     * Carries one native event across the handler queue. type selects the callback, arg1, arg2 and
     * text are its arguments, and core is the instance that raised it.
     */
    private static class PlayerMessage {
        public PlayerMessage(int type, long value, OPQMediaPlayerCore core, int arg1 ,int arg2, String text) {
            this.type = type;
            this.value = value;
            this.core = core;
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.text = text;
        }

        public String text;
        public int arg1;
        public int arg2;
        public int type;
        public long value;
        public OPQMediaPlayerCore core;
    }

    /**
     * Holds the core through WeakHandler; when get() returns null the message is dropped.
     */
    private static class MessageHandler extends WeakHandler<OPQMediaPlayerCore> {

        public MessageHandler(OPQMediaPlayerCore core) {
            super(core);
        }

        @Override
        public void handleMessage(Message msg) {
            OPQMediaPlayerCore core=get();
            if (core==null) {
                return;
            }
            if (msg.what == MESSAGE_WHAT_EVENT) {
                PlayerMessage pm = (PlayerMessage) msg.obj;
                // Event types 0 to 4 map to prepared, completion, info, error and info-with-text.
                // Any other type is ignored.
                switch (pm.type) {
                    case 0: // prepared
                        if (core.preparedListener != null) {
                            // The event is handled some time after native code raised it, so the
                            // prepared state is checked again here. Duration and video size are
                            // read at dispatch time.
                            if (core.isPrepared()) {
                                core.preparedListener.onPrepared(pm.core.getDuration(), pm.core.getVideoWidth(), pm.core.getVideoHeight());
                            }
                        }
                        break;
                    case 1: // completed
                        if (core.completionListener != null) {
                            core.completionListener.onCompletion();
                        }
                        break;
                    case 2: // info
                        if (core.infoListener != null) {
                            core.infoListener.onInfo(pm.arg1, pm.arg2);
                        }
                        break;
                    case 3: // error
                        if (core.errorListener != null) {
                            core.errorListener.onError(pm.arg1, pm.arg2);
                        }
                        break;
                    case 4: // info with message
                        if (core.infoListener != null) {
                            core.infoListener.onInfoWithMessage(pm.arg1, pm.arg2, pm.text);
                        }
                        break;
                }
            }
            else if (msg.what == MESSAGE_WHAT_PICTURE) {
                // The bitmap may be null when the capture failed; the listener receives it
                // unchanged along with the requested path.
                OPQMediaPlayer.PictureResult result = (OPQMediaPlayer.PictureResult)msg.obj;
                if (core.asyncPictureListener!=null) {
                    core.asyncPictureListener.onPicture(result.path, result.bitmap);
                }
            }
        }
    }


}
