/*
 * Outer class used only to group two serializable payloads and is not serializable itself. One is
 * download info with a return code, a message, two download strings and an MD5. The other is an
 * upgrade list whose items carry a version code, app id, update notes and package.
 */
package com.selsarix.appissuesdk.data;

import java.io.Serializable;
import java.util.List;

public class AppInfo {

    public static class DownloadInfo implements Serializable {
        public int ret;
        public String msg;
        public String download;
        public String downloadEx;
        public String md5;
    }

    public static class UpgradeInfo implements Serializable{

        public List<UpgradItem> data;

        public static class UpgradItem implements Serializable {
            public String verCode;
            public String appId;
            public String updateInfo;
            public String appPackage;
        }
    }

}
