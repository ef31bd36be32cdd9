/*
 * Pairs a CCWifiItem with an IpInfo, which is the argument IWifi.connectWifiByStatic takes. It
 * moves both values through a Parcel and exposes them through plain getters and setters.
 */
package veldatia.sal.network.wifi;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import veldatia.sal.network.IpInfo;

/**
 * Java serialization of an instance also requires its non-null IpInfo and CCWifiItem values to be
 * serializable.
 */
public class CCWifiStaticItem implements Parcelable , Serializable {

    private IpInfo ipInfo;

    private CCWifiItem wifiAPItem;


    /**
     * The only constructor takes a Parcel, so instances come from CREATOR, subclasses or classes
     * in this package. It reads ipInfo and then wifiAPItem, the same order writeToParcel writes
     * them; changing one order without the other swaps the two values.
     */
    protected CCWifiStaticItem(Parcel in) {
        ipInfo = in.readParcelable(IpInfo.class.getClassLoader());
        wifiAPItem = in.readParcelable(CCWifiItem.class.getClassLoader());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ipInfo, flags);
        dest.writeParcelable(wifiAPItem, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CCWifiStaticItem> CREATOR = new Creator<CCWifiStaticItem>() {
        @Override
        public CCWifiStaticItem createFromParcel(Parcel in) {
            return new CCWifiStaticItem(in);
        }

        @Override
        public CCWifiStaticItem[] newArray(int size) {
            return new CCWifiStaticItem[size];
        }
    };

    public IpInfo getIpInfo() {
        return ipInfo;
    }

    public void setIpInfo(IpInfo ipInfo) {
        this.ipInfo = ipInfo;
    }

    public CCWifiItem getWifiAPItem() {
        return wifiAPItem;
    }

    public void setWifiAPItem(CCWifiItem wifiAPItem) {
        this.wifiAPItem = wifiAPItem;
    }
}
