/*
 * Enumerates three player kinds; the constructor stores nothing from its argument.
 */
package app.hls.model;

public enum PlayerType2 {
    MediaPlayer(0),
    ExoPlayer(1),
    IjkPlayer(2);

    private PlayerType2(int value) {

    }
}
