/*
 * Builds a signed event request. Values from put go into a separate event object, while the
 * inherited helpers fill params with the common fields. params is then nested under eventInfo, and
 * the whole event is Base64-encoded and signed.
 */
package app.request;

import android.util.Base64;

import app.model.PostBody;
import app.http2.Md5Util;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRequestBuilder extends RequestBuilder {

    public JSONObject event = new JSONObject();

    @Override
    public RequestBuilder put(String key, String value) {
        try {
            event.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public PostBody build() {
        try {
            putAppInfo();
            putUserInfo();
            putDeviceInfo();
            putVersionInfo();
            // common request params are nested under "eventInfo"
            event.put("eventInfo", params);
            String vip = Base64.encodeToString(event.toString().getBytes(), Base64.NO_WRAP);
            // The signature is the uppercased MD5 string of the Base64 text followed by a fixed
            // salt.
            String sign = Md5Util.stringMd5(vip + "SIGN_SALT_PLACEHOLDER").toUpperCase();
            return new PostBody(vip, sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSON error yields a body with an empty payload and an empty signature instead of
        // throwing.
        return new PostBody("", "");
    }
}
