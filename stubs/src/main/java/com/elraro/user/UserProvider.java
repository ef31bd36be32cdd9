/*
 * Stand-in, not part of the product: the provider of the TV's account app (com.elraro.user, the
 * system sign-in service, which is not rebuilt), at the authority SkyUserApi reads
 * (content://com.elraro.user.UserProvider/account). It answers the three queries the account SDK
 * makes, by their selection type='login' | 'info' | 'token', from the viewer signed in with
 * signIn(...): "true"/"false", the account info JSON (open_id, nick_name, user_id: the open_id, by
 * which the order back end names the payer), the token JSON (access_token); with nobody signed in
 * the info and the token are empty (a row with no bytes, so that the SDK forgets its cached
 * account). Nobody is signed in until signIn is called; being signed in gives no rights.
 * The start registers it (Robolectric.setupContentProvider) with a signed-in viewer.
 */
package com.elraro.user;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class UserProvider extends ContentProvider {

    public static final String AUTHORITY = "com.elraro.user.UserProvider";

    private volatile JSONObject info;
    private volatile String token;

    /** signs the viewer in: later queries answer for this account */
    public UserProvider signIn(String openId, String nickName, String accessToken) {
        try {
            info = new JSONObject().put("open_id", openId).put("nick_name", nickName).put("user_id", openId);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        token = accessToken;
        return this;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String body;
        if ("type='login'".equals(selection)) {
            body = String.valueOf(info != null);
        } else if ("type='info'".equals(selection)) {
            body = info == null ? "" : info.toString();
        } else if ("type='token'".equals(selection)) {
            body = info == null ? "" : "{\"access_token\":" + JSONObject.quote(token) + "}";
        } else {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"info"});
        cursor.addRow(new Object[]{body.getBytes(StandardCharsets.UTF_8)});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
