package com.rights.bgimage;

import android.content.Context;
import android.text.TextUtils;

import com.obbetia.framework.skysdk.ipc.SkyContext;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Where the rights background image is kept: one file per image URL under files/rights_bgimage,
 * and the URL of the image last downloaded in full.
 */
public class BgImageStore {

    private static final String PREFS = "rights_bgimage";
    private static final String KEY_URL = "saved_url";

    /** null when there is no URL */
    public static File getImageFile(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        File dir = new File(context.getFilesDir(), PREFS);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, md5(url));
    }

    public static String getSavedUrl() {
        return SkyContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_URL, "");
    }

    public static void saveUrl(String url) {
        SkyContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_URL, url).apply();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
