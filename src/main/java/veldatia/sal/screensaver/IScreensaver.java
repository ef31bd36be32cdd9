package veldatia.sal.screensaver;

import veldatia.sal.IModule;

/**
 * 屏保接口
 */

public interface IScreensaver extends IModule {

    /**
     * 判断是否支持该接口
     *
     * @return true 支持
     */
    boolean getIsSupportScreensaver();

    /**
     * 判断是否支持屏保前显示 ui
     *
     * @return true 支持
     */
    boolean getIsSupportSsShowUI();

    /**
     * 判断是否是 Jd 机型
     *
     * @return true 是 Jd 机型
     */
    boolean getIsJdMachine();

    /**
     * 获取艺术品待机时间
     *
     * @return json 形式
     */
    String getArtistStandbyTime();

    /**
     * 设置屏保时间
     *
     * @param type 时间
     */
    void setDreamTime(long type);

    /**
     * 获取屏保时间
     *
     * @return 时间
     */
    long getDreamTime();

    /**
     * 获取待机时间
     *
     * @return json 形式
     */
    String getStandByTime();

    /**
     * 获取屏保包名及其 Activity 名称
     */
    String getScreensaverAction();
}
