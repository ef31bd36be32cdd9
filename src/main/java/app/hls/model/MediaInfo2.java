/*
 * Plain holder for a media URL with its host, IP and path.
 */
package app.hls.model;

public class MediaInfo2 {
    public String host;
    public String ip;
    public String path;
    public String url;
}
