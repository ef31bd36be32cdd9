/*
 * Parses HLS playlist text into either a variant index or a list of media segments. copy, size,
 * remove, reset, dump and toString are sent to whichever of the two objects kind selects. parse
 * fills the shared playlist and segments objects and sets kind from the tags it meets. The other
 * methods check kind before touching either object, so their results follow the last parse or
 * reset. parse clears neither collection, so entries from earlier calls stay unless reset runs
 * first, and reset empties only the collection that kind points to.
 */
package app.m3u82;

import app.http2.SdkLog;
import app.http2.UrlUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

public class M3u8Info {

    private StringBuffer buffer = new StringBuffer();


    public static final String TAG = "M3u8Info";

    public static final String HEADER = "#EXTM3U";
    public static final String MIME_OCTET_STREAM = "application/octet-stream";

    public static final int KIND_NONE = -1;
    public static final int KIND_INDEX = 1;
    public static final int KIND_SEGMENTS = 2;

    /**
     * Stays KIND_NONE until parse meets a #EXT-X-STREAM-INF or #EXTINF line; whichever of the two
     * was seen last decides between KIND_INDEX and KIND_SEGMENTS.
     */
    public int kind = KIND_NONE;
    public M3u8Index playlist = null;
    public M3u8Playlist segments = null;


    public M3u8Info() {
        kind = KIND_NONE;
        playlist = new M3u8Index();
        segments = new M3u8Playlist();
    }

    public M3u8Info copy() {
        // The new object starts with its own fresh playlist and segments, and only the one
        // matching kind is replaced by a copy of this object's data.
        M3u8Info result = new M3u8Info();
        result.kind = kind;
        if (kind == KIND_INDEX) result.playlist = playlist.copy();
        else if (kind == KIND_SEGMENTS) result.segments = segments.copy();

        return result;
    }

    public boolean isLive() {
        // parse sets endList to true at the start and to false when it meets #EXT-X-ENDLIST, so a
        // segment list counts as live only when that tag was absent; an index is never live.
        return (kind == KIND_SEGMENTS) ? segments.endList : false;
    }

    public int size() {
        int count = 0;
        if (kind == KIND_INDEX) count = playlist.entries.size();
        else if (kind == KIND_SEGMENTS) count = segments.segments.size();
        return count;
    }

    public void remove(String aUrl) {
        if (kind == KIND_INDEX) playlist.removeEntry(aUrl);
        else if (kind == KIND_SEGMENTS) segments.removeSegment(aUrl);
    }

    public void reset() {
        if (kind == KIND_INDEX) playlist.clear();
        else if (kind == KIND_SEGMENTS) segments.reset();

        kind = KIND_NONE;
    }

    /**
     * Parses playlist text; relative URIs are resolved against url.
     * @return number of index entries or segments found
     */
    public int parse(String aString, String url) throws IOException {

        SdkLog.infoDetailed(TAG, "ParserString", "ParserString =======>");

        // Text that does not start with #EXTM3U is skipped whole, which leaves kind and both
        // collections as they were, so the count returned below is the one from the earlier parse.
        if (aString.startsWith(HEADER)) {
            buffer.delete(0, buffer.length());
            StringReader sr = new StringReader(aString);
            BufferedReader reader = new BufferedReader(sr);
            String tmp = reader.readLine();
            segments.endList = true;
            // Stays -1 until #EXT-X-MEDIA-SEQUENCE appears. From then on segments are numbered
            // from its value, e.g. 24269 numbers the next segments 24269, 24270 and so on.
            // Segments met before the tag are added without a number.
            long currentSequence = -1;
            kind = KIND_NONE;
            while (tmp != null) {
                SdkLog.info(TAG, " =======>tmp:" + tmp);
                if (tmp.startsWith("#EXT-X-TARGETDURATION")) {
                    tmp = tmp.substring(tmp.indexOf("#EXT-X-TARGETDURATION"));
                    int targetduration = UrlUtils.parseInt(tmp);
                    segments.targetDuration = targetduration;
                }
                // index
                else if (tmp.startsWith("#EXT-X-STREAM-INF")) {
                    kind = KIND_INDEX;
                    String bandwidthStr = tmp.substring(tmp.indexOf("BANDWIDTH="));
                    int bandwidth = UrlUtils.parseInt(bandwidthStr);
                    buffer.append(tmp);
                    // The URI line is read and consumed here, so a tag found in its place is not
                    // matched by the tag branches of this loop.
                    tmp = reader.readLine();
                    if (tmp != null && !tmp.equals("") && !tmp.startsWith("#")) {
                        if(!tmp.startsWith("http://") && !tmp.startsWith("https://")){ // 相对地址修订
                            if(tmp.startsWith("/")){ // /0/playList.m3u8
                                String tsPath = url.substring( 0, url.indexOf("/", url.indexOf("://") + 3) );
                                tmp = tsPath + tmp;
                            }else{ // 1.playList.m3u8
                                String tsPath = url.substring( 0, url.lastIndexOf("/") + 1 );
                                tmp = tsPath + tmp;
                            }
                        }
                        playlist.addEntry(tmp, bandwidth);
                    }
                }
                // segment
                else if (tmp.startsWith("#EXTINF:")) {
                    kind = KIND_SEGMENTS;
                    // Splitting #EXTINF:10.0, on ':' leaves 10.0, in the second item, and that
                    // item is passed to UrlUtils.parseDouble as the duration.
                    String[] extInfItems = tmp.split(":");
                    if (extInfItems.length > 1) {
                        double duration = UrlUtils.parseDouble(extInfItems[1]);
                        buffer.append(tmp );
                        // The next line becomes the segment URI and is resolved as for index
                        // entries; a missing, empty or '#' line is only logged, and no segment is
                        // added.
                        tmp = reader.readLine();
                        if (tmp != null && !tmp.equals("") && !tmp.startsWith("#")) {
                            if(!tmp.startsWith("http://") && !tmp.startsWith("https://")){ // 相对地址修订
                                if(tmp.startsWith("/")){ // /0/playList.m3u8
                                    String tsPath = url.substring( 0, url.indexOf("/", url.indexOf("://") + 3) );
                                    tmp = tsPath + tmp;
                                }else{ // 1.playList.m3u8
                                    String tsPath = url.substring( 0, url.lastIndexOf("/") + 1 );
                                    tmp = tsPath + tmp;
                                }
                            }
                            if (currentSequence!=-1) {
                                segments.addSegmentWithSequence(tmp, duration, currentSequence);
                                currentSequence += 1;
                            } else {
                                segments.addSegment(tmp, duration);
                            }

                        } else {
                            SdkLog.info(TAG, "============ get err : " + tmp);
                        }
                    }

                } else if (tmp.indexOf("#EXT-X-ENDLIST") != -1) {
                    segments.endList = false;

                } else if (tmp.indexOf("#EXT-X-MEDIA-SEQUENCE:") != -1) {
                    // Set to 0 first, so the tag still turns numbering on even when its value is
                    // missing or parseLong throws NumberFormatException, starting from 0.
                    currentSequence = 0;
                    String[] extInfItems = tmp.split(":");
                    if (extInfItems.length > 1) // #EXT-X-MEDIA-SEQUENCE: 24269
                    {
                        try {
                            currentSequence = UrlUtils.parseLong(extInfItems[1]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                }
                // tmp is null here when a #EXT-X-STREAM-INF or #EXTINF line was the last line of
                // input.
                if(tmp != null) {
                    buffer.append(tmp + "\r\n");
                }
                tmp = reader.readLine();
            }

        }
        SdkLog.info(TAG, "ParserString end=======>");
        int result = 0;
        // With no #EXT-X-STREAM-INF or #EXTINF lines kind stays KIND_NONE and 0 is returned;
        // recalcDuration runs only for a segment list.
        if (kind == KIND_INDEX) result = playlist.entries.size();
        else if (kind == KIND_SEGMENTS) {
            segments.recalcDuration();
            result = segments.segments.size();
        }

        return result;
    }

    public void dump() {
        if (kind == KIND_INDEX) playlist.printEntries();
        else if (kind == KIND_SEGMENTS) {
            if (!segments.endList) {
                segments.printLog();
            } else {
                segments.printLog();
            }
        }
    }


    @Override
    public String toString() {
        String result = "";
        if (kind == KIND_INDEX) result = playlist.toString();
        else if (kind == KIND_SEGMENTS) {
            if (!segments.endList) {
                result = segments.toString();
            } else {
                result = segments.toString();
            }
        }
        return result;
    }
}
