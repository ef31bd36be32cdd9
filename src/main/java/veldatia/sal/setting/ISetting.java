package veldatia.sal.setting;

import veldatia.sal.IModule;

/**
 * Settings module contract; the start methods open system pages and return an int, and the paired
 * isSupport methods report whether a page can be opened.
 */
public interface ISetting extends IModule {


    /**
     * 获取Setting 模块配置信息接口
     *
     * @return ISettingConfig 接口
     */
    ISettingConfig getSettingConfig();

    /**
     * 打开系统设置
     */
    int startSettings();

    /**
     * 打开恢复出厂设置
     */
    int startRecovery();

    /**
     * 打开网络设置
     */
    int startNetSettings();

    /**
     * 打开连接网络
     *
     * @return true 表示成功，false 表示失败
     */
    boolean connectNetwork();

    /**
     * 打开设备信息
     */
    int startDeviceDetail();

    /**
     * 打开系统更新页面
     */
    int startSystemUpdate();

    /**
     * 打开通用设置页面
     */
    int startGeneralSettings();

    /**
     * 检测是否有升级包
     * @return true 表示检测到，false 表示未检测到
     */
    boolean isSystemUpgradeExist();

    /**
     * 拉起图像设置页面
     */
    void startPictureSetting();

    /**
     * Whether startPictureSetting can be used on this platform.
     */
    boolean isSupportStartPictureSetting();

    /**
     * 拉起音频设置页面
     */
    void startAudioSetting();

    /**
     * Whether startAudioSetting can be used on this platform.
     */
    boolean isSupportStartAudioSetting();

    void startSleepTimeSetting();
}
