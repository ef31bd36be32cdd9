/*
 * Parcelable record of one storage volume: id, mount point, label, media type, and the mounted,
 * emulated and external flags. The Parcel constructor and writeToParcel must keep the same field
 * order, because readString, readInt and readByte consume values by position. CREATOR links the
 * two for Android unmarshalling. isSameVolume compares two records by mount point and media type
 * only.
 */
package veldatia.sal.storage;

import android.os.Parcel;
import android.os.Parcelable;

public class SDevice implements Parcelable {
    /**
     * id and emulated have no setter, so they change from their defaults only through the Parcel
     * constructor.
     */
    private String id = null;
    private String mountPoint = null;
    private String label = null;
    private int mediaType = 0; //sdcard usbdisk
    private boolean mounted = false;
    private boolean emulated = false;
    private boolean external = false;

    public SDevice() {

    }

    public SDevice(Parcel source) {
        this.id = source.readString();
        this.mountPoint = source.readString();
        this.label = source.readString();
        this.mediaType = source.readInt();
        // A byte of 0 becomes false and any other byte becomes true. writeToParcel writes 1 or 0
        // for each flag in the order mounted, emulated, external.
        this.mounted = source.readByte() == 0 ? false : true;
        this.emulated = source.readByte() == 0 ? false : true;
        this.external = source.readByte() == 0 ? false : true;
    }

    public boolean isMounted() {
        return mounted;
    }

    public void setMounted(boolean bMounted) {
        this.mounted = bMounted;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public void setMountPoint(String strMountPoint) {
        this.mountPoint = strMountPoint;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String strLabel) {
        this.label = strLabel;
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public void setMediaType(int mt) {
        this.mediaType = mt;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean bExternal) {
        this.external = bExternal;
    }

    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(this.id);
        dest.writeString(this.mountPoint);
        dest.writeString(this.label);
        dest.writeInt(this.mediaType);
        dest.writeByte((byte) (this.mounted ? 1 : 0));
        dest.writeByte((byte) (this.emulated ? 1 : 0));
        dest.writeByte((byte) (this.external ? 1 : 0));
    }

    public int describeContents(){
        return 0;
    }
    public static final Parcelable.Creator<SDevice> CREATOR = new Parcelable.Creator<SDevice>() {

        @Override
        public SDevice createFromParcel(Parcel source) {
            return new SDevice(source);
        }

        @Override
        public SDevice[] newArray(int size) {
            return new SDevice[size];
        }

    };

    public String toString() {
        return "SDevice[\nID:" + id
        + "\nmountPoint:" + mountPoint
        + "\nlabel:" + label
        + "\nmediaType:" + mediaType
        + "\nbMounted:" + mounted
        + "\nbEmulated:" + emulated
        + "\nbExternal:" + external
        + "]";
    }

    /**
     * Mount point and media type must both match, and label, id and flags are ignored. If this
     * mountPoint or dev is null, the resulting NullPointerException is caught and false is
     * returned, so two records with null mount points never match. Example: the same mount point
     * with media types 1 and 1 gives true, while 1 and 2 gives false.
     */
    public boolean isSameVolume(SDevice dev) {
        try {
            return mountPoint.equals(dev.mountPoint) && mediaType == dev.mediaType;
        } catch (Exception e) {
            return false;
        }
    }
}
