package com.selsarix.os.idmanager.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.selsarix.os.idmanager.compatibe.HighSystemIdProvider;
import com.selsarix.os.idmanager.compatibe.LowSystemIdProvider;
import com.selsarix.os.idmanager.core.IdInfoSource;
import com.selsarix.os.idmanager.core.IdManager;

import java.util.List;

/**
 * The OneID provider that OneIdClient calls: call("get", "getOAID" | "getAAID" | "getVAID") answers
 * the id under "ret". In the OneID service app (authority com.selsarix.os.idmanager.service.provider)
 * the ids come from the encrypted store; in an app on an older system (authority
 * <pkg>.idmanager.service.provider) the first call starts IdManager's low-system setup and the ids
 * come from the system properties.
 */
public class IdProvider extends ContentProvider {
    private IdInfoSource source;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Bundle bundle = new Bundle();
        if (!"get".equals(method)) {
            return bundle;
        }
        String pkg = getCallingPackage();
        if (TextUtils.isEmpty(pkg)) {
            pkg = getContext().getPackageName();
        }
        if ("getOAID".equals(arg)) {
            bundle.putString("ret", source().getUdid());
        } else if ("getAAID".equals(arg) || "getVAID".equals(arg)) {
            List<String> ids = source().getValues(pkg);
            if (ids != null && ids.size() == 2) {
                bundle.putString("ret", ids.get("getAAID".equals(arg) ? 0 : 1));
            }
        }
        return bundle;
    }

    private IdInfoSource source() {
        if (source == null) {
            if (IdManagerService.running) {
                source = new HighSystemIdProvider();
            } else {
                IdManager.getInstance().init(getContext());
                source = IdManager.isHighSelsarixVersion ? new HighSystemIdProvider() : new LowSystemIdProvider();
            }
        }
        return source;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
