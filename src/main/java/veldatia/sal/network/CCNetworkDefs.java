/*
 * Parcelable that carries no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing. CREATOR therefore rebuilds an empty object with no state.
 */
package veldatia.sal.network;

import android.os.Parcel;
import android.os.Parcelable;

public class CCNetworkDefs implements Parcelable {

    protected CCNetworkDefs(Parcel in) {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CCNetworkDefs> CREATOR = new Creator<CCNetworkDefs>() {
        @Override
        public CCNetworkDefs createFromParcel(Parcel in) {
            return new CCNetworkDefs(in);
        }

        @Override
        public CCNetworkDefs[] newArray(int size) {
            return new CCNetworkDefs[size];
        }
    };
}
