/*
 * Holds the fields of one statistics report as public mutable values with no logic, so callers
 * fill what they know and the rest stays at Java defaults (0, false or null).
 */
package com.selsarix.upgradeself.bean;

import java.io.Serializable;

/**
 * StatDTO 埋点类
 */
public class StatDTO implements Serializable {
    /**
     * 弹窗操作方式，默认 0
     */
    public int dialog_event = 0;

    /**
     *  弹窗类型
     */
    public int dialog_type;

    /**
     *  升级弹窗是否有倒计时
     */
    public String whether_countdown;


    /**
     *  跳转数据
     */
    public String jump_data;

    /**
     * 弹窗倒计时
     */
    public int intervalTime;

    /**
     * 第三方应用静默升级
     */
    public int thirdapp_silent;

    /**
     * 重启方式
     */
    public int restart_type;

    /**
     * Versionname
     */
    public String app_version;

    /**
     * 版本号
     */
    public String versionCode;

    /**
     * 应用内升级策略id
     */
    public String policy_id;

    /**
     * 应用内升级类别
     */
    public int update_type;

    /**
     * 当前应用是否更新成功
     */
    public boolean is_upgrade;

    /**
     * 上报类别
     */
    public int click_id;

    /**
     * apk地址
     */
    public String url;

    /**
     * 失败原因
     */
    public String reason;

    /**
     * 应用包名
     */
    public String pkgname;

    /**
     * 品牌名
     */
    public String brand;

    /**
     * 设备类型
     */
    public String dev_type;

    /**
     * 当前版本
     */
    public String cur_version_code;

    /**
     * versionName and appVersion are separate from app_version and versionCode above; toString
     * prints each on its own, so filling one does not fill the other.
     */
    public String versionName;

    public String appVersion;

    /**
     * Like every unset int here, system and safe_system read 0 until assigned.
     */
    public int system;

    public int safe_system;

    /**
     * 是否自动更新
     */
    public int auto_update_app;

    /**
     * Leaves every field at its default; the initializer on dialog_event gives 0, the same as the
     * int default.
     */
    public StatDTO() {
    }

    /**
     * Covers every field and quotes the string ones, so a null string shows as 'null'; a new field
     * must be added here to appear in logs.
     */
    @Override
    public String toString() {
        return "StatDTO{" +
                "dialog_event=" + dialog_event +
                ", dialog_type=" + dialog_type +
                ", whether_countdown='" + whether_countdown + '\'' +
                ", jump_data='" + jump_data + '\'' +
                ", intervalTime=" + intervalTime +
                ", thirdapp_silent=" + thirdapp_silent +
                ", restart_type=" + restart_type +
                ", app_version='" + app_version + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", policy_id='" + policy_id + '\'' +
                ", update_type=" + update_type +
                ", is_upgrade=" + is_upgrade +
                ", click_id=" + click_id +
                ", url='" + url + '\'' +
                ", reason='" + reason + '\'' +
                ", pkgname='" + pkgname + '\'' +
                ", brand='" + brand + '\'' +
                ", dev_type='" + dev_type + '\'' +
                ", cur_version_code='" + cur_version_code + '\'' +
                ", versionName='" + versionName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", system=" + system +
                ", safe_system=" + safe_system +
                ", auto_update_app=" + auto_update_app +
                '}';
    }
}
