/*
 * Holds the state of a single download (source and icon addresses, target directory and file name,
 * checksum, byte counts, status, timing, speed and progress) and carries it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the same
 * fields, in the same order and with the same types. CREATOR is what Android calls to rebuild
 * instances and arrays. Only the package name, url and save directory have public getters.
 */
package com.selsarix.downloadmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadInfo implements Parcelable {
    private String name, packageName;
    private String url, iconUrl, saveDir, saveName, md5;

    private long current, length, startTime, id;
    /**
     * Defaults to the construction time in milliseconds, but the Parcel constructor overwrites it
     * with the sender's value, so the original creation time survives a round trip.
     */
    private long createTime = System.currentTimeMillis();
    private int status, progress;
    private float speed;



    /**
     * Fields are read in exactly the order writeToParcel writes them: status comes between length
     * and startTime, and progress comes last. Moving any read or write on one side shifts every
     * later value.
     */
    protected DownloadInfo(Parcel in) {
        name = in.readString();
        packageName = in.readString();
        url = in.readString();
        iconUrl = in.readString();
        saveDir = in.readString();
        saveName = in.readString();
        md5 = in.readString();
        current = in.readLong();
        length = in.readLong();
        status = in.readInt();
        startTime = in.readLong();
        createTime = in.readLong();
        speed = in.readFloat();
        id = in.readLong();
        progress = in.readInt();
    }

    public DownloadInfo() {
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveDir() {
        return saveDir;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "name='" + name + '\'' +
                ", packageName='" + packageName + '\'' +
                ", url='" + url + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", savedir='" + saveDir + '\'' +
                ", savename='" + saveName + '\'' +
                ", md5='" + md5 + '\'' +
                ", current=" + current +
                ", length=" + length +
                ", progress=" + progress +
                ", status=" + status +
                ", starttime=" + startTime +
                ", createtime=" + createTime +
                ", speed=" + speed +
                ", id=" + id +
                '}';
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Only strings and primitives are written, with no file descriptors, so no content flags
        // are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Null strings are allowed here, because Parcel.writeString accepts null and readString
        // returns null for it.
        out.writeString(name);
        out.writeString(packageName);
        out.writeString(url);
        out.writeString(iconUrl);
        out.writeString(saveDir);
        out.writeString(saveName);
        out.writeString(md5);
        out.writeLong(current);
        out.writeLong(length);
        out.writeInt(status);
        out.writeLong(startTime);
        out.writeLong(createTime);
        out.writeFloat(speed);
        out.writeLong(id);
        out.writeInt(progress);
    }
}
