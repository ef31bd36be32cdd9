package com.elraro.user.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.selsarix.iptv.epg.open.account.AccountImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkyUserApiTest {

    /** The account app's provider: one "info" blob a query type. */
    public static class AccountProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String body;
            if ("type='login'".equals(selection)) {
                body = "true";
            } else if ("type='info'".equals(selection)) {
                body = "{\"open_id\":\"o-1\",\"nick_name\":\"Ann\"}";
            } else if ("type='token'".equals(selection)) {
                body = "{\"access_token\":\"t-1\"}";
            } else {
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
    public void theAppReadsTheSignedInAccountFromTheAccountProvider() {
        SkyContext.setContext(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(AccountProvider.class, "com.elraro.user.UserProvider");

        AccountImpl account = AccountImpl.getInstance();
        account.refreshUserInfo();

        assertTrue(account.hasLogin());
        assertEquals("o-1", account.getOpenId());
        assertEquals("Ann", account.getNickName());
        assertEquals("t-1", account.getToken());
    }
}
