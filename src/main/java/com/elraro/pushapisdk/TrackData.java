/*
 * Parcelable tracking record of version, type and content; instances come only from CREATOR, since
 * the sole constructor is private and reads a Parcel.
 */
package com.elraro.pushapisdk;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackData implements Parcelable {
    public static final Parcelable.Creator<TrackData> CREATOR = new Parcelable.Creator<TrackData>() {
        public TrackData createFromParcel(Parcel parcel) {
            return new TrackData(parcel);
        }

        public TrackData[] newArray(int size) {
            return new TrackData[size];
        }
    };

    private int version = 1;

    private int type = -1;

    private String content = "";

    /**
     * Fields are read in the order writeToParcel writes them (version, type, content); changing
     * one side alone shifts every value after it.
     */
    private TrackData(Parcel parcel) {
        this.version = parcel.readInt();
        this.type = parcel.readInt();
        this.content = parcel.readString();
    }

    public int getType() {
        return this.type;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.version);
        parcel.writeInt(this.type);
        parcel.writeString(this.content);
    }
}
