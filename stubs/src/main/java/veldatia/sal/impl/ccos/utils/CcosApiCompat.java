package veldatia.sal.impl.ccos.utils;

import com.elraro.system.data.TCSetData;
import com.obbetia.framework.skysdk.ipc.SkyApplication;

import veldatia.sal.impl.ccos.network.WifiImpl;
import veldatia.sal.system.IScreenshotListener;

/**
 * Stand-in for the TV vendor system SDK (CcosApiCompat): a device service, not rebuilt.
 */
public class CcosApiCompat {

    private static CcosApiCompat instance;
    private WifiImpl.ScanCallback wifiListener;
    private IScreenshotListener screenshotListener;

    public static synchronized CcosApiCompat getInstance() {
        if (instance == null) {
            instance = new CcosApiCompat();
        }
        return instance;
    }

    /**
     * The TV system service is not here: a command reaches nobody and nothing answers.
     */
    public void execSystemCmd(String cmd) {
    }

    public void execSystemCmdWithData(String cmd, byte[] data) {
    }

    public void execUiLogicCmd(String cmd) {
    }

    public void setSystemConfig(TCSetData data) {
    }

    public void setWifiListener(WifiImpl.ScanCallback listener) {
        this.wifiListener = listener;
    }

    public void setScreenshotListener(IScreenshotListener listener) {
        this.screenshotListener = listener;
    }

    public SkyApplication.SkyCmdConnectorListener getCmdListener() {
        return SkyApplication.getListener();
    }
}
