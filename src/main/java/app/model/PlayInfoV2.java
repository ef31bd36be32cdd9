package app.model;

/** The play answer (/live/channel/streams, /live/playurl/*). */
public class PlayInfoV2 {
    public PlayInfo2 playUrl;
    public String ck;

    public PlayInfo2 getPlayUrl() {
        return playUrl;
    }
}
