/*
 * Requests music-stream audio focus from the system, throttled by a static timestamp so that a
 * request less than 1200 ms after the last accepted one is dropped. Callers off the main thread
 * run the request inline, while main-thread callers hand it to a bolts background task. Every
 * failure is caught and printed, and the result of the request is ignored.
 */
package com.selsarix.iptv.plugin.common;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import bolts.Task;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.plugin.common.util.AppInfo2;

import java.util.concurrent.Callable;

public class AudioFocusManager {
    private static long lastClickTime;

    private static class SingletonHolder {
        private static final AudioFocusManager INSTANCE = new AudioFocusManager();
    }

    public static AudioFocusManager getInstance() {
        return  SingletonHolder.INSTANCE;
    }

    public void requestAudioFocus2() {
        try {
            if (isFastClick()) {
                //两次请求时间间隔小于1200ms，不执行request
                ProxyLog.debug("gw", "fast on click");
                return;
            }

            if (Looper.myLooper() != Looper.getMainLooper()) {
                doRequestAudioFocus();
            } else {
                Task.callInBackground(new Callable<Object>() {
                    @Override
                    public Object call() {
                        doRequestAudioFocus();
                        return null;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void doRequestAudioFocus(){
        try {
            ProxyLog.debug("gw","----start --requestAudioFocus----");
            AudioManager mAudioManager = (AudioManager) AppInfo2.getApplication().getSystemService(Context.AUDIO_SERVICE);
            // No focus-change listener is passed, so later changes in audio focus are not reported
            // here.
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            ProxyLog.debug("gw","----end --requestAudioFocus----" + Thread.currentThread().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeSpace = currentTime - lastClickTime;
        // 时间间隔<1200ms，不更新上次时间
        if (timeSpace < 1200) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    private AudioFocusManager(){}
}
