package veldatia.sal.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import veldatia.sal.IModule;

/**
 * Every method's behaviour depends on the device implementation. Many features have a matching
 * isSupport… query that callers should check first.
 */
public interface ISystem extends IModule {

    /**
     * 设置系统属性
     *
     * @param key
     * @param value
     */
    void setProperty(String key, String value);

    /**
     * 获取系统属性
     *
     * @param key
     * @param defaultValue
     */
    String getProperty(String key, String defaultValue);

    /**
     * 获取系统属性
     *
     * @param key
     * @param defaultValue
     */
    int getPropertyInt(String key, int defaultValue);

    /**
     * 获取系统属性
     *
     * @param key
     * @param defaultValue
     */
    long getPropertyLong(String key, long defaultValue);

    /**
     * 获取系统属性
     *
     * @param key
     * @param defaultValue
     */
    boolean getPropertyBoolean(String key, boolean defaultValue);

    /**
     * 获取音频流类型
     */
    int getStreamType();

    /**
     * 获取版本号
     */
    long getAppVersionCode();

    /**
     * 获取系统会话ID
     */
    String getSystemSessionId();

    /**
     * 查询当前的视频播放状态
     */
    int getVideoPlayState();

    /**
     * 获取激活ID
     *
     * @return
     */
    String getActiveId();

    /**
     * 设置开机是否进入主页
     *
     * @param switchable
     */
    void setBootSourceHome(boolean switchable);

    /**
     * 获取开机是否进入主页
     */
    boolean isBootStartHomePage();

    /**
     * 打开Airplay页面
     */
    void launchAirplay();

    /**
     * 打开本地媒体
     */
    boolean launchLocalMedia();

    /**
     * 打开任务管理器
     */
    boolean launchTaskManager();

    /***
     * 获取待机AI状态
     */
    int getStandbyAIState();

    /**
     * 获取屏幕亮度
     */
    int getBrightness();

    /**
     * 设置屏幕亮度
     */
    void setBrightness(int brightness);

    /**
     * 获取设备名称
     */
    String getDeviceName();

    /**
     * 设置语音logo显示
     *
     * @param type
     * @param displaySeconds
     */
    void setVoiceLogoControl(int type, int displaySeconds);

    /**
     * 重启
     */
    void reboot();

    /**
     * 待机
     */
    boolean toStandby();

    /**
     * 查询是否支持指定功能
     *
     * @return
     */
    boolean isFeatureSupport(CC_FEATURE_PARAM feature);

    /**
     * Passed to isFeatureSupport. Reordering the constants changes their ordinal values, which
     * matters if an implementation maps features by position.
     */
    enum CC_FEATURE_PARAM {
        CC_FEATURE_BLUETOOTH, //蓝牙
        CC_FEATURE_TV_EQUIPMENT, //彩电
        CC_FEATURE_SHUTDOWN//关机键
    }

    /**
     * 是否支持一键直达
     * @return
     */
    boolean isSupportOneKeyDirect();

    /**
     * 单键是否可用
     */
    boolean isSingleKeyEnable();

    /**
     * 设置开机模块设置
     */
    void setPlatformModelBootSetting(Intent intent);

    /**
     * 获取开机模块设置
     *
     * @return
     */
    Intent getPlatformModelBootSetting();

    /**
     * 获取默认主页设置
     */
    Intent getPlatformDefaultHomedSetting();

    /**
     * 获取OTA保存路径
     */
    String getOtaSavePath();

    /**
     * 获取可卸载系统应用白名单路径
     */
    String getUninstallableSysPkgWhitelistPath();

    /**
     * 获取主页组件
     */
    ComponentName getHomePackageName();

    /**
     * 清理任务栈
     */
    boolean clearStack();

    /**
     * 执行命令
     */
    int exeCommand(String cmd);

    /**
     * 清除开机模块设置
     */
    void clearPlatformModelBootSetting();

    /**
     * 结束关机页面
     */
    boolean powerOffPageFinish();

    /**
     * 复制文件
     *
     * @param srcDir
     * @param dstDir
     * @param copyFileListener
     * @return
     */
    boolean copyFile(String srcDir, String dstDir, ICopyFileListener copyFileListener);

    /**
     * 删除文件
     *
     * @param path 文件路径
     */
    boolean deleteFile(String path);

    /**
     * 是否处于仅音频模式
     */
    boolean isInAudioOnlyMode();

    /**
     * 设置仅音频模式
     *
     * @param enable
     */
    void setAudioOnlyMode(boolean enable);

    /**
     * 设置AI屏幕模式
     */
    void setAIScreenMode(boolean isAIMode);


    /**
     * 检查EMMC是否异常
     */
    boolean isEMMCException();

    /**
     * 检查EMMC是否不健康
     */
    boolean isEMMCUnhealthy();

    /**
     * 获取EMMC寿命状态
     */
    int[] getEMMCLifeStatus();

    /**
     * 删除日志
     */
    void deleteDataLog();

    /**
     * 是否支持日志控制
     *
     * @return
     */
    boolean isSupportLogControl();

    /**
     * 设置日志开关
     *
     * @param mode {@link LOG_CONTROL_MODE_ENUM}
     */
    void setLogControlSwitcher(LOG_CONTROL_MODE_ENUM mode);

    /**
     * Argument to setLogControlSwitcher. OFF disables logging, LOGCAT sends logs to logcat and
     * LOG_TO_FILE writes them to a file. The getter returns a String, not this enum.
     */
    enum LOG_CONTROL_MODE_ENUM {
        OFF,
        LOGCAT,
        LOG_TO_FILE
    }

    /**
     * 获取日志开关
     */
    String getLogControlSwitcher();

    /**
     * 是否支持运动模式
     *
     * @return
     */
    boolean isSupportSportMode();

    /**
     * 开关运动模式
     *
     * @param status true 开， false 关
     * @return
     */
    boolean setSportMode(boolean status);

    /**
     * 获取运动模式状态
     *
     * @return
     */
    boolean getSportMode();

    /**
     * 截屏接口
     *
     * @param width
     * @param height
     * @param cb
     */
    void screenShot(int width, int height, IScreenshotListener cb);

    /**
     * 获取当前壁纸色温
     *
     * @return
     */
    String getWallpaperColorTemperature();

    /**
     * 设置当前壁纸色温
     *
     * @param colorTemperature {@link SALWallpaperEnumColorTemperature}
     */
    void setWallpaperColorTemperature(SALWallpaperEnumColorTemperature colorTemperature);

    /**
     * Eleven levels, LSS0 to LSS10, taken by setWallpaperColorTemperature. The matching getter
     * returns a String rather than this enum.
     */
    enum SALWallpaperEnumColorTemperature {
        E_TV_COLOR_TEMPERATURE_LSS0,
        E_TV_COLOR_TEMPERATURE_LSS1,
        E_TV_COLOR_TEMPERATURE_LSS2,
        E_TV_COLOR_TEMPERATURE_LSS3,
        E_TV_COLOR_TEMPERATURE_LSS4,
        E_TV_COLOR_TEMPERATURE_LSS5,
        E_TV_COLOR_TEMPERATURE_LSS6,
        E_TV_COLOR_TEMPERATURE_LSS7,
        E_TV_COLOR_TEMPERATURE_LSS8,
        E_TV_COLOR_TEMPERATURE_LSS9,
        E_TV_COLOR_TEMPERATURE_LSS10
    }

    /**
     * 是否支持直接打开本地媒体
     *
     * @return
     */
    boolean isSupportLaunchLocalMedia();

    /**
     * 是否支持电视管家
     *
     * @return
     */
    boolean isSupportTvmanager();

    /**
     * 设置壁纸自动休眠时间
     *
     * @param seconds 自动休眠时间
     */
    void setWallpaperModeAutoSleepTime(int seconds);

    /**
     * 获取壁纸自动休眠时间
     */
    int getWallpaperModeAutoSleepTime();

    /**
     * Returns whether wallpaper mode is on. setWallpaperModeActive is the matching setter.
     */
    boolean getWallpaperMode();

    /**
     * 设置壁纸模式是否激活
     *
     * @param status
     */
    void setWallpaperModeActive(boolean status);

    /**
     * 获取环境光功能是否开启
     *
     * @return
     */
    boolean getEnvironmentLight();

    /**
     * 环境光功能开关
     *
     * @param switcher
     */
    void setEnvironmentLight(boolean switcher);

    /**
     * 是否支持环境光功能
     *
     * @return
     */
    boolean isSupportEnvironmentLight();


    /**
     * 获取护眼模式
     *
     * @return
     */
    String getHealthEyeMode();

    /**
     * 是否支持护眼模式
     *
     * @return
     */
    boolean isSupportHealthEyeMode();

    /**
     * 设置护眼模式
     *
     * @param mode
     */
    void setHealthEyeMode(EYE_TIME_SWITCH mode);

    /**
     * HEALTH_EYE_ACTION_OFF turns eye protection off, DAY enables it all day and TIME limits it to
     * a time period. getHealthEyeMode returns a String rather than this enum.
     */
    enum EYE_TIME_SWITCH {
        HEALTH_EYE_ACTION_OFF, //!< 防蓝护眼功能关
        HEALTH_EYE_ACTION_DAY, //!< 昼间防蓝护眼
        HEALTH_EYE_ACTION_TIME //!< 按时间段防蓝护眼
    }

    /**
     * 模拟按键
     *
     * @param key 按键值
     */
    void invokeKey(int key);

    /**
     * 发送按键事件
     *
     * @param key 按键值
     */
    void invokeSelsaRixKey(int key);

    /**
     * 是否支持距离提醒
     */
    boolean isSupportDistanceRemind();

    /**
     * 查询是否开启距离提醒
     */
    boolean getChildDistanceRemindStatus();

    /**
     * 开关距离提醒
     */
    void setChildDistanceRemind(boolean status);

    /**
     * 查询是否支持新版护眼
     *
     * @return
     */
    boolean isSupportNewEyeProtect();

    /**
     * 查询新版护眼是否开启
     *
     * @return
     */
    boolean getNewEyeProtectMode();

    /**
     * 设置新版护眼开关
     *
     * @param mode
     */
    void setNewEyeProtectMode(boolean mode);

    /**
     * 获取应用使用情况
     *
     * @param begin 开始时间
     * @param end   结束时间
     * @return CCUsageStats {@link CCUsageStats}
     */
    List<CCUsageStats> getCCUsageStats(long begin, long end);

    /**
     * 查询隐私政策的状态
     *
     * @return
     */
    boolean getPrivacyPolicyState();

    /**
     * 获取隐私政策的json的url
     *
     * @return
     */
    String getPrivacyServicesJsonUrl();

    /**
     * 获取隐私政策网页地址
     *
     * @return
     */
    String getPrivacyServicesWebUrl();

    /**
     * 是否支持隐私政策
     */
    boolean isSupportPrivacyPolicy();

    /**
     * 是否支持关怀模式
     */
    boolean isSupportCareMode();

    /**
     * 设置内容场景模式
     */
    boolean setContentSceneMode(int mode);

    /**
     * 自定义设备名称
     */
    void setDeviceName(String name);

    /**
     * 获取色温列表
     */
    List<String> getTemperatureColorList();

    /**
     * 设置色温
     */
    boolean setTemperatureColor(String color);

    /**
     * 获取当前色温
     */
    String getCurrentTemperatureColor();

    /**
     * 通知系统服务
     */
    boolean notifyToSystemService(String ddr_url);

    /**
     * 获取上个系统版本号
     */
    String getLastSystemVersion();

    /**
     * 获取上个build版本号
     */
    String getLastBuildVersion();

    /**
     * 打开关于页面
     */
    void launchAboutNative();

    /**
     * 打开常用设置页面
     */
    void launchUsuallySetting();

    /**
     * 判断是否支持直接打开常用设置页面
     */
    boolean isSupportLaunchUsuallySetting();

    /**
     * 判断是否支持直接打开 taskManager
     */
    boolean isSupportLaunchTaskManager();

    /**
     * 判断是否支持直接打开 投屏设置
     */
    boolean isSupportLaunchAirplay();

    /**
     * 判断是否支持直接打开 关于
     */
    boolean isSupportLaunchAboutNative();

    /**
     * 判断是否支持 TvPie
     */
    boolean isSupportTvPie();

    /**
     * 判断是否支持修改 AudioOnlyMode
     */
    boolean isSupportSetAudioOnlyMode();

    /**
     * 解码器是否可用
     */
    boolean isDecoderAvailable();

    /**
     * 设置隐私政策版本号
     *
     * @return
     */
    boolean setPrivacyPolicyVersion(String version);

    /**
     * 查询隐私政策的版本号
     *
     * @return
     */
    String getPrivacyPolicyVersion();

    /**
     * 设置蓝牙开关
     * @param enable
     */
    void setBluetooth(boolean enable);


    /**
     * 注册电源定时事件
     * @param before
     */
    void regPowerTimeEvent(int before);
    /**
     * 注销电源定时事件
     * @param before
     */
    void unRegPowerTimeEvent(int before);

    /**
     * 按action注册保活服务
     * @param packageName 包名
     * @param className 类名
     * @param timeMinute 保活时间
     */
    void registerKeepAliveServiceByAction(String packageName, String className, int timeMinute);

    /**
     * Overload of the int-minutes variant, told apart only by the boolean third parameter. Passing
     * an int literal selects the keep-alive-time version instead.
     */
    void registerKeepAliveServiceByAction(String packageName, String className, boolean ignoreServiceExisted);

    /**
     * 反注册保活服务
     * @param packageName 包名
     */
    void unRegisterKeepAliveServiceByAction(String packageName);

    /**
     * 获取系统启动时长
     * @return
     */
    int systemBootDuration();

    /**
     * 杀掉相应App
     * @param packageName App包名
     */
    void killCurrentRunningPackage(Context context, String packageName);

    /**
     * 设备名称变化监听
     */
    interface DeviceNameListener {
        /**
         * Receives the new device name after it changes, for example after setDeviceName.
         */
        void onDeviceNameChanged(String name);
    }

    /**
     * Holds a single listener; setting a new one takes the place of any earlier one.
     */
    void setDeviceNameListener(DeviceNameListener deviceNameListener);

    /**
     * 获取显示用的机型类型
     */
    String getSkyTypeForDisplay();
}
