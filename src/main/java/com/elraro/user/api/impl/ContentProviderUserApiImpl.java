/*
 * Reads account data from the content provider at ProviderConstants.providerUri(), where one row
 * per kind is selected by its "type" column. The row's "info" blob is returned in a QueryResult.
 * The three interface methods differ only in the type string they pass.
 */
package com.elraro.user.api.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import com.elraro.user.data.UserSdkLog;

public class ContentProviderUserApiImpl implements UserDataSource {
    
    private Context context;

    public ContentProviderUserApiImpl(Context context) {
        this.context = context;
    }

    @Override
    public QueryResult getToken(String type) {
        return queryProvider(ProviderConstants.tokenType);
    }

    @Override
    public QueryResult isLogin() {
        return queryProvider(ProviderConstants.loginType);
    }

    @Override
    public QueryResult getAccountInfo() {
        return queryProvider(ProviderConstants.infoType);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private QueryResult queryProvider(String queryType) {
        UserSdkLog.logInfo("ContentProviderUserApiImpl", "getDataFromProvider, type = " + queryType);
        Cursor cursor = null;
        try {
            // This six-argument query overload, which takes a cancellation signal, exists from API
            // 16, hence the @TargetApi annotation on the method.
            cursor = context.getContentResolver().query(ProviderConstants.providerUri(), null, ProviderConstants.buildSelection(queryType), null, null, null);
            boolean hasData = false;
            if(cursor != null && cursor.moveToFirst()) {
                hasData = true;
            }
            byte[] info = null;
            if(hasData) {
                info = cursor.getBlob(cursor.getColumnIndex(ProviderConstants.infoColumn));
            }
            return new QueryResult(!hasData, info);

        } catch (Exception exception) {
            UserSdkLog.logError("ContentProviderUserApiImpl", "getDataFromProvider, exception = " + exception.getMessage());
            exception.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    
        return new QueryResult(true, null);
    }

}
