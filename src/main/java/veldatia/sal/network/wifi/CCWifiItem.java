package veldatia.sal.network.wifi;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One wifi access point, as scanned or to connect to.
 */
public class CCWifiItem implements Parcelable, Serializable {

    public String ssid;
    public String bssid;
    public String capabilities;
    public int level;
    public int frequency;
    public int encrypt;
    public boolean isConfig;
    public boolean isWifi6;
    public String pwd;

    public CCWifiItem() {
    }

    public CCWifiItem(String ssid, String bssid, String capabilities, int level, int frequency) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.capabilities = capabilities;
        this.level = level;
        this.frequency = frequency;
    }

    protected CCWifiItem(Parcel in) {
        ssid = in.readString();
        bssid = in.readString();
        capabilities = in.readString();
        level = in.readInt();
        frequency = in.readInt();
        encrypt = in.readInt();
        isConfig = in.readByte() != 0;
        isWifi6 = in.readByte() != 0;
        pwd = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeString(capabilities);
        dest.writeInt(level);
        dest.writeInt(frequency);
        dest.writeInt(encrypt);
        dest.writeByte((byte) (isConfig ? 1 : 0));
        dest.writeByte((byte) (isWifi6 ? 1 : 0));
        dest.writeString(pwd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CCWifiItem> CREATOR = new Creator<CCWifiItem>() {
        @Override
        public CCWifiItem createFromParcel(Parcel in) {
            return new CCWifiItem(in);
        }

        @Override
        public CCWifiItem[] newArray(int size) {
            return new CCWifiItem[size];
        }
    };
}
