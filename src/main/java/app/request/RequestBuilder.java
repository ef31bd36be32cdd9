/*
 * Collects request parameters into one JSON object and turns them into a signed PostBody. Callers
 * add their own keys with put or putPlayKey. build then adds app, user, device and version fields
 * read from PlayInfoStore.shared, serializes params and Base64-encodes it without line breaks. It
 * signs the result with an uppercased MD5 of the payload plus a fixed salt. EventRequestBuilder
 * reuses the helpers but wraps params differently.
 */
package app.request;

import android.text.TextUtils;
import android.util.Base64;

import app.living.business.LivingController;
import app.living.business.PlayInfoStore;
import app.model.PlayInfo2;
import app.model.PostBody;
import app.http2.Md5Util;

import com.ixrevan.living.sdk.peersless.business.model.PlayKey;

import org.json.JSONObject;

public class RequestBuilder {

    //请求参数json对象
    public JSONObject params = new JSONObject();
    public JSONObject headers = new JSONObject();

    /**
     * Each helper catches its own exceptions, so one failing put skips only the remaining keys of
     * that helper, and the request is still built.
     */
    public void putAppInfo() {
        try {
            params.put("appId", PlayInfoStore.shared.appId);
            params.put("appSecret", PlayInfoStore.shared.appSecret);
            params.put("packageId", PlayInfoStore.shared.packageId);
            params.put("suid", PlayInfoStore.shared.suid);
            params.put("token", PlayInfoStore.shared.token);
            params.put("currClientIp", PlayInfoStore.shared.clientIp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putUserInfo() {
        try {
            params.put("user", buildUserInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putDeviceInfo() {
        try {
            params.put("device", buildDeviceInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so calls can chain. A key that build also writes, such as token, is overwritten
     * when build runs.
     */
    public RequestBuilder put(String key, String value) {
        try {
            params.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public RequestBuilder putPlayKey(PlayKey key) {
        try {
            params.put("cdnCode", LivingController.getInstance().getLastCDN());
            // hCode follows the controller's current H.265 switch, not the codec of any particular
            // source.
            params.put("hCode", LivingController.getInstance().isH265Switch() ? PlayInfo2.H265_CODEC : PlayInfo2.H264_CODEC);
            params.put("channelCode", key.channelId);
            // A live key sends only channel, CDN and codec. A non-live key adds timeOffset when it
            // is a live shift, otherwise programCode when it is a program, never both.
            if (!key.isLive()) {
                if (key.isLiveShift()) {
                    params.put("timeOffset", key.timeShift);
                } else if (key.isProgram()) {
                    params.put("programCode", key.programId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    private JSONObject buildUserInfo() {
        JSONObject userObj = new JSONObject();
        try {
            userObj.put("userId", PlayInfoStore.shared.userId);
            userObj.put("userMemberType", PlayInfoStore.shared.userVip ? "vip" : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userObj;
    }

    private JSONObject buildDeviceInfo() {
        JSONObject deviceObj = new JSONObject();
        try {
            // Every value except appVersion and os maps null or empty to an empty string.
            // appVersion is put unchanged, and org.json removes a key whose value is null.
            deviceObj.put("mac", TextUtils.isEmpty(PlayInfoStore.shared.getDeviceId()) ? "" : PlayInfoStore.shared.getDeviceId());
            deviceObj.put("ip", TextUtils.isEmpty(PlayInfoStore.shared.brand) ? "" : PlayInfoStore.shared.brand);
            deviceObj.put("model", TextUtils.isEmpty(PlayInfoStore.shared.model) ? "" : PlayInfoStore.shared.model);
            deviceObj.put("channel", TextUtils.isEmpty(PlayInfoStore.shared.channel) ? "" : PlayInfoStore.shared.channel);
            deviceObj.put("appVersion", PlayInfoStore.shared.appVersion);
            deviceObj.put("os", "0");
            deviceObj.put("deviceId", TextUtils.isEmpty(PlayInfoStore.shared.deviceName) ? "" : PlayInfoStore.shared.deviceName);
            deviceObj.put("wiredMac", TextUtils.isEmpty(PlayInfoStore.shared.serialNumber) ? "" : PlayInfoStore.shared.serialNumber);
            deviceObj.put("wifiMac", TextUtils.isEmpty(PlayInfoStore.shared.macAddress) ? "" : PlayInfoStore.shared.macAddress);
            deviceObj.put("btMac", TextUtils.isEmpty(PlayInfoStore.shared.manufacturer) ? "" : PlayInfoStore.shared.manufacturer);
            deviceObj.put("sn", TextUtils.isEmpty(PlayInfoStore.shared.ip) ? "" : PlayInfoStore.shared.ip);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceObj;
    }

    public void putVersionInfo() {
        try {
            params.put("apiVersion", PlayInfoStore.shared.versionCode);
            params.put("sdkVersion", PlayInfoStore.shared.sdkVersion);
            params.put("dexVersion", PlayInfoStore.shared.dexVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Common fields are written after any caller keys, so they win on equal names. params is
     * mutated in place, so a second build rewrites the same keys before encoding again.
     */
    public PostBody build() {
        putAppInfo();
        putUserInfo();
        putDeviceInfo();
        putVersionInfo();
        String vip = Base64.encodeToString(params.toString().getBytes(), Base64.NO_WRAP);
        String sign = Md5Util.stringMd5(vip + "SIGN_SALT_PLACEHOLDER").toUpperCase();

        return new PostBody(vip, sign);
    }
}
