/*
 * System version and state contract: a Version object plus a separate version name and code, a
 * channel string, and a set of boolean mode and feature queries.
 */
package veldatia.sal.platform;

import veldatia.sal.IModule;
import veldatia.sal.platform.systeminfo.Version;

public interface ISystemInfo extends IModule {

    Version getVersion();

    String getVersionName();

    long getVersionCode();

    String getChannel();

    boolean isStoreModeOn();

    boolean isAIStandByOn();

    boolean getAIStandByButtonState();

    boolean isSkySecurity();

    boolean isCustomMachine();

    boolean isPbsOpen();

    boolean isQuickDemoModeOn();

    boolean isSupportAIStandBy();

    boolean isArtistModeOn();

    boolean isCloseScreen();

    boolean isSupportScreenshot();

    boolean isDebugMode();

    boolean isCCOS();
}
