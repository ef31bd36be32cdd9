/*
 * Resolves a push id for a package: the id from PushClientIdHelper with the suffix added, or, when
 * that is empty, the value the com.elraro.push content provider returns for the package.
 */
package com.elraro.pushapisdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class PushIdProvider {
    public static final Uri PUSH_ID_URI = Uri.parse("content://com.elraro.push.PUSH/get_push_id");


    public String getPushId(Context context, String pkg, String suffix) {
        PushClientIdHelper.initialize(context);
        String pushId = PushClientIdHelper.getClientId();
        // The fallback value is returned without the suffix.
        if (TextUtils.isEmpty(pushId))
            return queryPushIdFromProvider(context, pkg);
        PushLog.logInfo("getPushID, 2 pkg = " + pkg + ", id = " + pushId + suffix);
        return pushId + suffix;
    }


    /**
     * Returns the push_id column of the first row matching pkg; no row, a null cursor or any
     * exception gives an empty string, and the cursor is closed in finally either way.
     */
    public String queryPushIdFromProvider(Context context, String pkg) {
        String pushId = "";
        Cursor cursor = null;
        try {
            Cursor cursorTmp = context.getContentResolver().query(PUSH_ID_URI, new String[] { "push_id" }, "pkg = ?", new String[] { pkg }, null);
            cursor=cursorTmp;
            if (cursor != null && cursor.moveToFirst())
                pushId = cursor.getString(0);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
            
        PushLog.logInfo("getPushID, 1 pkg = " + pkg + ", id = " + pushId);
        return pushId;
    }
}
