/*
 * Holds the provider URI, the column names and the type values that ContentProviderUserApiImpl
 * uses.
 */
package com.elraro.user.api.impl;

import android.net.Uri;

public class ProviderConstants {

    public static String typeColumn = "type";
    public static String infoColumn = "info";

    public static String infoType = "info";
    public static String tokenType = "token";
    public static String loginType = "login";
    
    /**
     * Example: "token" yields type='token'. The fields are public and non-final, so reassigning
     * typeColumn changes every later selection.
     */
    public static String buildSelection(String type) {
        return new StringBuilder().append(typeColumn).append("='").append(type).append("'").toString();
    }
    
    public static Uri providerUri(){
        return Uri.parse("content://com.elraro.user.UserProvider/account");
    }

}
