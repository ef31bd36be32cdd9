/*
 * Parcelable holder of one int picture mode, so it can be written to and rebuilt from a Parcel;
 * writeToParcel and the Parcel constructor used by CREATOR must handle the same fields in the same
 * order.
 */
package veldatia.sal.picture;

import android.os.Parcel;
import android.os.Parcelable;

public class CCPictureMode implements Parcelable {

    public int mode;

    /**
     * Leaves mode at the int default of 0.
     */
    public CCPictureMode() {
    }

    public CCPictureMode(int mode) {
        this.mode = mode;
    }

    protected CCPictureMode(Parcel source) {
        mode = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
    }

    public static final Parcelable.Creator<CCPictureMode> CREATOR = new Parcelable.Creator<CCPictureMode>() {

        @Override
        public CCPictureMode createFromParcel(Parcel source) {
            return new CCPictureMode(source);
        }

        @Override
        public CCPictureMode[] newArray(int size) {
            return new CCPictureMode[size];
        }
    };
}
