/*
 * Carries the update policy reply as plain public fields: a result code, a message, and a list of
 * per-app entries, each of which may nest an in-app policy object. Nothing here validates or
 * converts values, so fields missing from the source stay at Java defaults (0 for ints, null for
 * objects). Callers must therefore null-check data, each entry and appInnerUpdatePolicy. Every
 * level is Serializable and overrides toString, so a whole reply can be logged as one line.
 */
package com.selsarix.upgradeself.bean;

import java.io.Serializable;
import java.util.List;

/**
 * AppUpdatePolicyDTO 更新策略接口的返回值
 */
public class AppUpdatePolicyDTO implements Serializable {

    /**
     * 结果
     */
    public int ret;

    /**
     * 信息
     */
    public String msg;
    /**
     * May be null; each entry holds the version, display and policy fields for one package.
     */
    public List<DataDTO> data;

    @Override
    public String toString() {
        // List.toString calls each entry's own toString, so the full tree, nested policies
        // included, is printed; null fields appear as the text null.
        return "AppUpdatePolicyDTO{" +
                "ret=" + ret +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so it can be built and serialized without an outer reply instance.
     * appVersionNo and fileSize are kept as strings, so any numeric comparison needs parsing by
     * the caller, and updateTime is a boxed Long that can be null.
     */
    public static class DataDTO implements Serializable {
        /**
         * 应用包名
         */
        public String appPackageName;

        /**
         * 更新内容
         */
        public String updateInfo;

        /**
         * 详细介绍
         */
        public String desc;

        /**
         * 应用名称
         */
        public String appName;

        /**
         * 应用版本名称
         */
        public String appVersionName;

        /**
         *  版本号。
         */
        public String appVersionNo;

        /**
         * 应用图标
         */
        public String icon;


        /**
         * 修改时间
         */
        public Long updateTime;

        /**
         * 文件大小
         */
        public String fileSize;

        /**
         * 应用id
         */
        public String appId;

        /**
         *  升级动作
         */
        public String silentUpgradeApp;

        /**
         * 升级类别
         */
        public String updateType;

        /**
         * 应用内升级策略信息
         */
        public AppInnerUpdatePolicyDTO appInnerUpdatePolicy;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "appPackageName='" + appPackageName + '\'' +
                    ", updateInfo='" + updateInfo + '\'' +
                    ", desc='" + desc + '\'' +
                    ", appName='" + appName + '\'' +
                    ", appVersionName='" + appVersionName + '\'' +
                    ", appVersionNo='" + appVersionNo + '\'' +
                    ", icon='" + icon + '\'' +
                    ", updateTime=" + updateTime +
                    ", fileSize='" + fileSize + '\'' +
                    ", appId='" + appId + '\'' +
                    ", silentUpgradeApp='" + silentUpgradeApp + '\'' +
                    ", updateType='" + updateType + '\'' +
                    ", appInnerUpdatePolicy=" + appInnerUpdatePolicy +
                    '}';
        }

        /**
         * popUp, forcedUpgrade, countdownTime and the two appInner fields are ints that read 0
         * when absent, while countdown is a String that reads null, so the two kinds need
         * different checks.
         */
        public static class AppInnerUpdatePolicyDTO implements Serializable {
            /**
             * 是否弹框
             */
            public int popUp;

            /**
             * 是否强制
             */
            public int forcedUpgrade;

            /**
             * 是否开启倒计时关闭
             */
            public String countdown;

            /**
             * 拉起应用的动作
             */
            public String appAction;

            /**
             * 倒计时时间
             */
            public int countdownTime;

            /**
             * 应用内升级动作
             */
            public int appInnerSilentUpgradeApp;

            /**
             * 应用内升级类别
             */
            public int appInnerUpdateType;

            @Override
            public String toString() {
                return "AppInnerUpdatePolicyDTO{" +
                        "popUp=" + popUp +
                        ", forcedUpgrade=" + forcedUpgrade +
                        ", countdown='" + countdown + '\'' +
                        ", appAction='" + appAction + '\'' +
                        ", countdownTime=" + countdownTime +
                        ", appInnerSilentUpgradeApp=" + appInnerSilentUpgradeApp +
                        ", appInnerUpdateType=" + appInnerUpdateType +
                        '}';
            }
        }
    }

}
