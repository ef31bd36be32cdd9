package veldatia.sal.network;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The IP settings of a network connection.
 */
public class IpInfo implements Parcelable, Serializable {

    private String ip;
    private String gateway;
    private String mac;
    private String netmask;
    private String dns0;
    private String dns1;

    public IpInfo() {
    }

    protected IpInfo(Parcel in) {
        ip = in.readString();
        gateway = in.readString();
        mac = in.readString();
        netmask = in.readString();
        dns0 = in.readString();
        dns1 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ip);
        dest.writeString(gateway);
        dest.writeString(mac);
        dest.writeString(netmask);
        dest.writeString(dns0);
        dest.writeString(dns1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IpInfo> CREATOR = new Creator<IpInfo>() {
        @Override
        public IpInfo createFromParcel(Parcel in) {
            return new IpInfo(in);
        }

        @Override
        public IpInfo[] newArray(int size) {
            return new IpInfo[size];
        }
    };

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getDns0() {
        return dns0;
    }

    public void setDns0(String dns0) {
        this.dns0 = dns0;
    }

    public String getDns1() {
        return dns1;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }
}
