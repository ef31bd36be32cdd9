/*
 * Serializable holder for an app detail response: a return code and message around one detail
 * record. The record carries the app's identity, version, rating, download and like counts, size,
 * descriptions, screenshots, certification flags and an optional recommendation with device items.
 * Several string fields start empty, the two certification flags start at 0 and the recommendation
 * starts null, so these hold defined values before anything is assigned.
 */
package com.selsarix.appissuesdk.data;

import android.content.Intent;

import java.io.Serializable;
import java.util.List;

public class AppDetailInfoData implements Serializable {

    public int ret;
    public String msg;
    public DetailInfo data;

    public static class DetailInfo implements Serializable {
        public int appId;
        public String appName;
        public String icon;
        public String appVersion;
        public String pkg;
        public String versioncode;
        public float grade;
        public int downloads;
        public int zanCount;
        public float fileSize;
        public String desc;
        public String video = "";
        public String newVersionCode = "";
        public String newVersionName = "";
        public String[] device;
        public String browser;
        public List<ScreenShot> screenshots;
        public String webAppLink;
        public String updateInfo = "";
        public int officeallyCert = 0;
        public int securityCert = 0;
        public String appType = "";
        public String simpleDesc = "";
        public Recommendation recommendation = null;

        public static class ScreenShot implements Serializable {
            public String small_shot;
            public String shot;
        }

        public static class Recommendation implements Serializable {
            public String name;
            public List<RecommenItem> devices;

            public static class RecommenItem implements Serializable {
                public String name;
                public String action;
                public String post;

                public Intent getIntent() {
                    return null;
                }
            }
        }
    }
}
