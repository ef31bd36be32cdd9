/*
 * Exposes three IPTV settings to other apps through a content provider that answers every query
 * the same way. query ignores the URI, projection, selection and sort order, and builds a one-row
 * MatrixCursor from the stored province code, the stored "isSupportIPTV" flag and the IPTV source
 * held by DmpControl. insert, update, delete and getType change nothing and return null or 0, so
 * the provider is read-only.
 */
package com.selsarix.iptv.epg.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selsarix.base.utils.LocalData;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.epg.dmp.DmpControl;

public class IPTVContentProvider extends ContentProvider
{
    @Override
    public boolean onCreate() {
        ProxyLog.debug("IPTVContentProvider","IPTVContentProvider onCreate");
        // Returning true reports a successful start; nothing is loaded here, because each query
        // reads the current values.
        return true;
    }
        
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // The column order must match the row added below, and callers read the columns by these
        // names.
        MatrixCursor mc = new MatrixCursor(new String[]{"support_iptv", "choose_province", "iptv_source"});
        // If any read throws, the exception is printed and the cursor is returned with its columns
        // but no row, so callers must check the row count before reading.
        try {
            ProxyLog.debug("IPTVContentProvider","IPTVContentProvider query uri = " + uri.toString());
            String strChooseProvince = LocalData.getInstance().getProvinceCode();
            // The boolean is sent as the string "1" or "0"; for example, a stored true becomes
            // "1".
            String strSupportIPTV = LocalData.getInstance().getBoolean("isSupportIPTV") ? "1" : "0";
            String dmpLiveProviderInStandbyId = DmpControl.getIptvSource();
            ProxyLog.debug("IPTVContentProvider","strChooseProvince =  " +  strChooseProvince + " , strSupportIPTV = " + strSupportIPTV + ", iptvSource = " + dmpLiveProviderInStandbyId);
            mc.addRow(new Object[]{strSupportIPTV, strChooseProvince,dmpLiveProviderInStandbyId});//第一位为是否支持IPTV标志，第二位为选择的省份，第三位为IPTV来源
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mc;
    }
    
    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }
    
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }
    
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
    
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
