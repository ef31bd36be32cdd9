package com.selsarix.iptv.epg.model.webapi.history;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import com.selsarix.iptv.epg.OnTheTvRun;
import com.selsarix.iptv.epg.open.sal.DeviceInfoImpl;
import com.selsarix.iptv.plugin.common.account.AccountManager;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.routes.P6Routes;

public class WatchRecordApiTest extends OnTheTvRun {

    /** The system account app's provider: a signed-in user. */
    public static class SignedIn extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String body = "type='login'".equals(selection) ? "true"
                    : "type='info'".equals(selection) ? "{\"open_id\":\"watcher-1\"}"
                    : "type='token'".equals(selection) ? "{\"access_token\":\"t-1\"}" : null;
            if (body == null) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{"info"});
            cursor.addRow(new Object[]{body.getBytes()});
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

    @Test
    public void aChannelWatchedIsRecordedForTheSignedInUser() throws Exception {
        Robolectric.setupContentProvider(SignedIn.class, "com.elraro.user.UserProvider");
        P6Routes.WATCH_RECORDS.clear();
        launch();

        // what the live screen's presenter does after three minutes on a channel (saveWatchRecord)
        new WatchRecordApi().addWatchRecord(AccountManager.getInstance().getOpenId(), "hebei-1", "河北卫视");
        settle();

        assertEquals(1, P6Routes.WATCH_RECORDS.size());
        Map<String, String> record = P6Routes.WATCH_RECORDS.get(0);
        assertEquals("watcher-1", record.get("uid"));
        assertEquals("hebei-1/iptv", record.get("rsPath"));
        assertEquals("河北卫视", record.get("title"));
        assertEquals(DeviceInfoImpl.getInstance().getVAID(), record.get("cVaid"));
    }
}
