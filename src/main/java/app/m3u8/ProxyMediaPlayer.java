/*
 * Adds only a static shared playerCount field to MediaPlayer.
 */
package app.m3u8;

import android.media.MediaPlayer;

public class ProxyMediaPlayer extends MediaPlayer {
  public static int playerCount;
}
