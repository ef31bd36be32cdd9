/*
 * Gathers app, user and device values for the SDK as public fields that callers fill in. It adds
 * only a device-id fallback and a log-friendly string on top of those fields. Nothing is
 * validated, so any field may be null.
 */
package app.model;

import android.text.TextUtils;

/**
 * @Desc 保存SDK需要的参数
 */
public class SdkParams {

    /**
     * APP Id
     */
    public String appId;

    /**
     * APP 密钥
     */
    public String appSecret;

    /**
     * appChannel
     */
    public String channel;

    /**
     * App version
     */
    public String appVersion;

    /**
     * 用户id
     */
    public String suid;

    /**
     * 用户名
     */
    public String userId;

    /**
     * 用户会员类型
     */
    public boolean userVip;

    /**
     * 应用所在设备序列号
     */
    public String serialNumber;

    /**
     * 系统版本号
     */
    public String osVersion;

    /**
     * 设备类型
     */
    public String model;

    /**
     * 应用包名
     */
    public String packageId;

    /**
     * API version
     */
    public int versionCode;

    /**
     * The SDK version
     */
    public String sdkVersion;

    /**
     * 设备类型
     */
    public String pType;

    /**
     * 应用所在设备Mac地址
     */
    public String macAddress;

    /**
     * 设备名称
     */
    public String deviceName;

    /**
     * app名称
     */
    public String appName;

    /**
     * 品牌名称
     */
    public String brand;

    /**
     * 客户端IP地址
     */
    public String clientIp;

    /**
     * 制造商
     */
    public String manufacturer;

    /**
     * IP地址
     */
    public String ip;

    /**
     * 播放令牌
     */
    public String token;

    public String ck;

    /**
     * dex文件更新版本号
     */
    public int dexVersion;

    /**
     * Prefers the serial number. When the serial number is null or empty, the MAC address is
     * returned instead, and that may itself be null or empty.
     */
    public String getDeviceId() {
        if (TextUtils.isEmpty(serialNumber)) {
            return macAddress;
        }
        return serialNumber;
    }

    @Override
    public String toString() {
        // Prints only a subset of the fields: appId, appSecret, suid, token, the MAC and the IP
        // values are left out. userVip is printed under the label userMemberType.
        return "SdkParams{" +
                "userId='" + userId + '\'' +
                ", userMemberType=" + userVip +
                ", pType='" + pType + '\'' +
                ", channel='" + channel + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", model='" + model + '\'' +
                ", packageId='" + packageId + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                '}';
    }
}
