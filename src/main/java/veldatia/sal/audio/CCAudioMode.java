/*
 * Parcelable holder for one int sound mode. The Parcel constructor must read fields in the order
 * writeToParcel writes them, currently one int, and Android finds CREATOR by name to rebuild
 * instances.
 */
package veldatia.sal.audio;

import android.os.Parcel;
import android.os.Parcelable;

public class CCAudioMode implements Parcelable {

    public int mode;

    /**
     * The no-argument form leaves mode at 0.
     */
    public CCAudioMode() {

    }

    public CCAudioMode(int mode) {
        this.mode = mode;
    }

    protected CCAudioMode(Parcel in) {
        mode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CCAudioMode> CREATOR = new Creator<CCAudioMode>() {
        @Override
        public CCAudioMode createFromParcel(Parcel in) {
            return new CCAudioMode(in);
        }

        @Override
        public CCAudioMode[] newArray(int size) {
            return new CCAudioMode[size];
        }
    };

}
