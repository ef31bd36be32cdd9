package com.obsavio.live.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 媒体音量，以0-100表示
 */
public class AudioVolumeHelper {

    private final AudioManager audioManager;

    public AudioVolumeHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVoice100(int value) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = Math.round(Math.max(0, Math.min(100, value)) * max / 100f);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public int get100CurrentVolume() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max <= 0 ? 0 : Math.round(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100f / max);
    }
}
