package codec.base64;

import android.util.Base64;

/**
 * Stand-in for an outside Base64 codec library that isn't to be had: standard Base64 without line
 * breaks, through android.util.Base64.
 */
public class Base64Codec {

    public static Decoder decoder() {
        return new Decoder();
    }

    public static Encoder encoder() {
        return new Encoder();
    }

    public static class Decoder {
        public byte[] decode(String text) {
            return Base64.decode(text, Base64.NO_WRAP);
        }
    }

    public static class Encoder {
        public String encode(byte[] data) {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }
    }
}
