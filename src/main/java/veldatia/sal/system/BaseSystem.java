/*
 * Default system module in which every method except setDeviceNameListener throws
 * SalNotImplementException. The methods cover system properties, launch and support-check pairs,
 * power and keep-alive registration, file operations, display modes, privacy policy queries and
 * storage health. No method declares the exception, so it is unchecked and surfaces only at call
 * time. Platform subclasses override what the device provides, and anything not overridden fails
 * when called instead of returning a default. The isSupport checks therefore cannot replace a try
 * block around calls to this class.
 */
package veldatia.sal.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import veldatia.sal.exception.SalNotImplementException;

public class BaseSystem implements ISystem {

    /**
     * The constructor holds no state and the class has no fields, so a subclass can call it
     * implicitly.
     */
    public BaseSystem() {
    }

    /**
     * Throws instead of returning defaultVal, so the default only takes effect in an overriding
     * implementation.
     */
    @Override
    public String getProperty(String key, String defaultVal) {
        throw new SalNotImplementException();
    }

    @Override
    public void setProperty(String key, String value) {
        throw new SalNotImplementException();
    }

    /**
     * The boolean, int and long variants behave alike: the fallback argument is ignored and the
     * call throws.
     */
    @Override
    public boolean getPropertyBoolean(String key, boolean val) {
        throw new SalNotImplementException();
    }

    @Override
    public int getPropertyInt(String key, int val) {
        throw new SalNotImplementException();
    }

    @Override
    public long getPropertyLong(String key, long val) {
        throw new SalNotImplementException();
    }

    @Override
    public ComponentName getHomePackageName() {
        throw new SalNotImplementException();
    }

    /**
     * Throws before the command string is used, so no int result is returned for any command.
     */
    @Override
    public int exeCommand(String command){
        throw new SalNotImplementException();
    }

    /**
     * Throws synchronously, so screenCaptureListener is never called. A caller waiting on the
     * listener sees the exception instead of a callback.
     */
    @Override
    public void screenShot(int width, int height, IScreenshotListener screenCaptureListener) {
        throw new SalNotImplementException();
    }

    @Override
    public String getSystemSessionId() {
        throw new SalNotImplementException();
    }

    @Override
    public String getActiveId() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean clearStack() {
        throw new SalNotImplementException();
    }

    public String getDeviceName() {
        throw new SalNotImplementException();
    }

    public void setDeviceName(String deviceName) {
        throw new SalNotImplementException();
    }

    public boolean toStandby() {
        throw new SalNotImplementException();
    }


    @Override
    public boolean powerOffPageFinish(){
        throw new SalNotImplementException();
    }

    @Override
    public void setAIScreenMode(boolean isSiri) {
        throw new SalNotImplementException();
    }

    @Override
    public void setVoiceLogoControl(int type, int time) {
        throw new SalNotImplementException();
    }

    @Override
    public void setAudioOnlyMode(boolean enable) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportSetAudioOnlyMode() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isInAudioOnlyMode() {
        throw new SalNotImplementException();
    }

    @Override
    public void setBrightness(int brightness) {
        throw new SalNotImplementException();
    }

    @Override
    public int getBrightness() {
        throw new SalNotImplementException();
    }

    @Override
    public void regPowerTimeEvent(int eventType) {
        throw new SalNotImplementException();
    }

    @Override
    public void unRegPowerTimeEvent(int eventType) {
        throw new SalNotImplementException();
    }

    @Override
    public int getStreamType() {
        throw new SalNotImplementException();
    }

    /**
     * This is the only method with an empty body. The listener is neither stored nor called and no
     * exception is raised, so registering a listener here has no effect.
     */
    @Override
    public void setDeviceNameListener(DeviceNameListener deviceNameListener){
    }

    @Override
    public boolean isBootStartHomePage() {
        throw new SalNotImplementException();
    }

    @Override
    public void setBootSourceHome(boolean value) {
        throw new SalNotImplementException();
    }
    @Override
    public boolean isSingleKeyEnable(){
        throw new SalNotImplementException();
    }

    /**
     * The keep-alive registration overloads, with a boolean or an int third argument, both throw
     * before recording the action. unRegisterKeepAliveServiceByAction therefore never has anything
     * to remove.
     */
    @Override
    public void registerKeepAliveServiceByAction(String action,String comp,boolean isFgServcie){
        throw new SalNotImplementException();
    }
    @Override
    public void registerKeepAliveServiceByAction(String action,String comp,int type){
        throw new SalNotImplementException();
    }
    @Override
    public void unRegisterKeepAliveServiceByAction(String action){
        throw new SalNotImplementException();
    }

    /**
     * Throws before any copy starts, so iCopyFileListener receives no callback and no boolean
     * result is produced.
     */
    @Override
    public boolean copyFile(String src_path, String des_path,ICopyFileListener iCopyFileListener){
        throw new SalNotImplementException();
    }

    @Override
    public boolean deleteFile(String path){
        throw new SalNotImplementException();
    }

    @Override
    public long getAppVersionCode() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean setContentSceneMode(int scene) {
        throw new SalNotImplementException();
    }

    @Override
    public void killCurrentRunningPackage(Context context, String pkg) {
        throw new SalNotImplementException();
    }

    @Override
    public void launchAboutNative() {
        throw new SalNotImplementException();
    }

    /**
     * Each launch method has an isSupport companion. Both throw, so checking support first still
     * raises the exception.
     */
    @Override
    public boolean isSupportLaunchAboutNative() {
        throw new SalNotImplementException();
    }

    @Override
    public void launchUsuallySetting() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportLaunchUsuallySetting() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean launchLocalMedia() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportLaunchLocalMedia() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean launchTaskManager() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportLaunchTaskManager() {
        throw new SalNotImplementException();
    }

    @Override
    public void launchAirplay() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportLaunchAirplay() {
        throw new SalNotImplementException();
    }

    @Override
    public void reboot() {
        throw new SalNotImplementException();
    }

    @Override
    public int getStandbyAIState() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean getSportMode() {
        throw new SalNotImplementException();
    }

    /**
     * setSportMode and getSportMode share no backing field because this class has none, so an
     * override must hold or read the state itself.
     */
    @Override
    public boolean setSportMode(boolean sportsModeEnable){
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportSportMode()
    {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportTvmanager()
    {
        throw new SalNotImplementException();
    }
    /**
     * These one-line methods follow the same pattern in compact form: each setter, getter and
     * isSupport check throws.
     */
    @Override
    public void setChildDistanceRemind(boolean isDistanceRemind){throw new SalNotImplementException();}
    @Override
    public boolean getChildDistanceRemindStatus(){throw new SalNotImplementException();}
    @Override
    public boolean isSupportDistanceRemind(){throw new SalNotImplementException();}
    @Override
    public void setNewEyeProtectMode(boolean isNewEyeProtect){throw new SalNotImplementException();}
    @Override
    public boolean getNewEyeProtectMode(){throw new SalNotImplementException();}
    @Override
    public boolean isSupportNewEyeProtect(){throw new SalNotImplementException();}
    @Override
    public boolean isSupportTvPie(){throw new SalNotImplementException();}
    @Override
    public boolean isSupportOneKeyDirect(){throw new SalNotImplementException();}
    @Override
    public String getOtaSavePath(){throw new SalNotImplementException();}

    @Override
    public String getSkyTypeForDisplay() {
        throw new SalNotImplementException();
    }

    @Override
    public Intent getPlatformDefaultHomedSetting(){
        throw new SalNotImplementException();
    }

    /**
     * setPlatformModelBootSetting, getPlatformModelBootSetting and clearPlatformModelBootSetting
     * keep no Intent here and each throws. An override must store the Intent for get and clear to
     * see it.
     */
    @Override
    public void setPlatformModelBootSetting(Intent intent) {
        throw new SalNotImplementException();
    }

    @Override
    public Intent getPlatformModelBootSetting() {
        throw new SalNotImplementException();
    }

    @Override
    public void clearPlatformModelBootSetting() {
        throw new SalNotImplementException();
    }

    /**
     * invokeKey and invokeSelsaRixKey throw for any keyCode before it is used.
     */
    @Override
    public void invokeKey(int keyCode){
        throw new SalNotImplementException();
    }
    @Override
    public void invokeSelsaRixKey(int keyCode){
        throw new SalNotImplementException();
    }

    @Override
    public void setBluetooth(boolean isEnable) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportCareMode() {
        throw new SalNotImplementException();
    }

    /**
     * Throws for every CC_FEATURE_PARAM value, null included, because the argument is never
     * examined.
     */
    @Override
    public boolean isFeatureSupport(ISystem.CC_FEATURE_PARAM feature) {
        throw new SalNotImplementException();
    }

    /**
     * The setter takes an enum while getLogControlSwitcher returns a String. Both throw, so no
     * mapping between them is defined at this level.
     */
    @Override
    public void setLogControlSwitcher(ISystem.LOG_CONTROL_MODE_ENUM mode) {
        throw new SalNotImplementException();
    }

    @Override
    public String getLogControlSwitcher() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportLogControl() {
        throw new SalNotImplementException();
    }

    @Override
    public void deleteDataLog() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportHealthEyeMode() {
        throw new SalNotImplementException();
    }

    /**
     * This has the same shape as the log switch: an EYE_TIME_SWITCH goes in, a String comes out,
     * and both directions throw here.
     */
    @Override
    public void setHealthEyeMode(ISystem.EYE_TIME_SWITCH eye) {
        throw new SalNotImplementException();
    }

    @Override
    public String getHealthEyeMode() {
        throw new SalNotImplementException();
    }

    @Override
    public String getLastSystemVersion() {
        throw new SalNotImplementException();
    }

    @Override
    public String getLastBuildVersion() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean notifyToSystemService(String action) {
        throw new SalNotImplementException();
    }

    @Override
    public int getVideoPlayState() {
        throw new SalNotImplementException();
    }

    /**
     * The privacy policy group throws throughout: the support check, the state, the version getter
     * and setter, and the two URL getters. setPrivacyPolicyVersion produces no success flag.
     */
    @Override
    public boolean isSupportPrivacyPolicy() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean getPrivacyPolicyState() {
        throw new SalNotImplementException();
    }

    @Override
    public String getPrivacyPolicyVersion() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean setPrivacyPolicyVersion(String version) {
        throw new SalNotImplementException();
    }

    @Override
    public String getPrivacyServicesWebUrl() {
        throw new SalNotImplementException();
    }

    @Override
    public String getPrivacyServicesJsonUrl() {
        throw new SalNotImplementException();
    }

    /**
     * Colour temperature is set with a SALWallpaperEnumColorTemperature but read back as a String,
     * and both sides throw.
     */
    @Override
    public void setWallpaperColorTemperature(SALWallpaperEnumColorTemperature type) {
        throw new SalNotImplementException();
    }

    @Override
    public String getWallpaperColorTemperature() {
        throw new SalNotImplementException();
    }

    @Override
    public void setEnvironmentLight(boolean enabled) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean getEnvironmentLight() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportEnvironmentLight() {
        throw new SalNotImplementException();
    }

    /**
     * The wallpaper mode flag and its auto-sleep time in minutes have no storage here, so setting
     * and then getting still throws.
     */
    @Override
    public void setWallpaperModeActive(boolean active) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean getWallpaperMode() {
        throw new SalNotImplementException();
    }

    @Override
    public int getWallpaperModeAutoSleepTime() {
        throw new SalNotImplementException();
    }

    @Override
    public void setWallpaperModeAutoSleepTime(int minutes) {
        throw new SalNotImplementException();
    }
    /**
     * Throws instead of returning an empty list, so callers get no list of colour strings to pass
     * to setTemperatureColor.
     */
    @Override
    public List<String> getTemperatureColorList() {
        throw new SalNotImplementException();
    }
    @Override
    public String getCurrentTemperatureColor() {
        throw new SalNotImplementException();
    }
    @Override
    public boolean setTemperatureColor(String color) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isDecoderAvailable(){
        throw new SalNotImplementException();
    }

    /**
     * Throws instead of returning an array, so callers never receive an empty or null array from
     * this method.
     */
    @Override
    public int[] getEMMCLifeStatus(){
        throw new SalNotImplementException();
    }

    /**
     * The eMMC health checks isEMMCUnhealthy and isEMMCException also throw instead of answering
     * false.
     */
    @Override
    public boolean isEMMCUnhealthy(){
        throw new SalNotImplementException();
    }

    @Override
    public boolean isEMMCException(){
        throw new SalNotImplementException();
    }

    @Override
    public String getUninstallableSysPkgWhitelistPath(){
        throw new SalNotImplementException();
    }

    /**
     * Throws for any time range, even when beginTime exceeds endTime, because neither bound is
     * read.
     */
    @Override
    public List<CCUsageStats> getCCUsageStats(long beginTime, long endTime) {
        throw new SalNotImplementException();
    }

    /**
     * Throws instead of returning a duration, so no zero or negative placeholder is ever reported.
     */
    @Override
    public int systemBootDuration() {
        throw new SalNotImplementException();
    }
}
