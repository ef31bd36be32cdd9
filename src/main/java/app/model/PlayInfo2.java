/*
 * Describes one playable channel and its stream variants by codec. Equality and hashing use only
 * the channel id and stream URL, so entries with the same channel and URL collapse into one in
 * sets and maps.
 */
package app.model;

import com.ixrevan.living.sdk.api.model.ProgramInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class PlayInfo2 {

    public static final String H265_CODEC = "h265";
    public static final String H264_CODEC = "h264";

    public String channelId;
    public String channelName;
    public List<StreamVariant> sources = new ArrayList<>();
    public String streamUrl;
    public String programName;
    public String programCode;
    public long timeShift;
    public ProgramInfo programInfo;
    public boolean enabled = true;

    /**
     * Returns the first variant whose codec is h264, otherwise the first variant of any codec. An
     * empty list throws IndexOutOfBoundsException, and a variant with a null codec met before a
     * match throws NullPointerException.
     */
    public StreamVariant getH264Source() {
        for (StreamVariant source : sources) {
            if (source.codec.equals(H264_CODEC)) {
                return source;
            }
        }
        return sources.get(0);
    }

    public StreamVariant getH265Source() {
        for (StreamVariant source : sources) {
            if (source.codec.equals(H265_CODEC)) {
                return source;
            }
        }
        return sources.get(0);
    }

    public static class StreamVariant {
        public String label;
        public String codec;
        public String url;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlayInfo2 playInfo = (PlayInfo2) o;
        // channelId must be non-null on this object; streamUrl may be null on either side and
        // compares equal only to another null.
        return channelId.equals(playInfo.channelId) && Objects.equals(streamUrl, playInfo.streamUrl);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{channelId, streamUrl});
    }
}
