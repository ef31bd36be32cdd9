/*
 * Reports display traits from system properties and from the PANEL general property, and queries
 * OLED repair state through a DiskInfoApi handle obtained in the constructor.
 * isPanelFutureSpecified serves both the 4K and the OLED checks by splitting PANEL on "|" and
 * matching tokens case-insensitively.
 */
package veldatia.sal.impl.ccos.hardware;

import android.content.Context;
import android.os.SystemProperties;

import com.obbetia.api.DiskInfoApi;
import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;

import veldatia.sal.hardware.BaseScreen;
import veldatia.sal.impl.ccos.utils.SystemManagerHolder;

public class ScreenImpl extends BaseScreen {

    private Context mContext;

    private static final String TAG = "SAL-Ccos-Screen";

    public ScreenImpl(Context context) {
        mContext = context.getApplicationContext();
        system = SystemManagerHolder.getSystemManager(mContext);
    }



    DiskInfoApi system;

    @Override
    public boolean isAodTv() {
        return SystemProperties.getBoolean("ro.skyconfig.sw.aod", false);    }

    @Override
    public boolean isTouchTv() {
        return SystemProperties.getBoolean("persist.sys.touchpanel", false);
    }

    @Override
    public boolean is4K() {
        boolean  is4K = false;
        is4K = isPanelFutureSpecified("4K");
        if ( !is4K){
            // When PANEL has no 4K token, the third.get.4k property decides. It defaults to true
            // when unset, so a device with neither source reports 4K.
            is4K = SystemProperties.getBoolean("third.get.4k", true);
        }
        return is4K;
    }

    @Override
    public boolean isOLED() {
        return isPanelFutureSpecified("OLED");
    }

    private static boolean isPanelFutureSpecified(String paramString) {
        String str = SkyGeneralProperties.getProperty("PANEL");
        if (paramString != null && str != null) {
            // The pipe is escaped because split takes a regex. For example, PANEL "oled|4k" gives
            // the tokens "oled" and "4k", which match "OLED" and "4K". A null PANEL or a null
            // argument yields false.
            String[] arrayOfString = str.split("\\|");
            int j = arrayOfString.length;
            int i = 0;
            while (i < j) {
                if (arrayOfString[i].toUpperCase().equals(paramString.toUpperCase()))
                    return true;
                i++;
            }
        }
        return false;
    }

    //屏幕尺寸
    @Override
    public String getPanelSize() {
        // Returns an empty string when the property is unset.
        String identify = SystemProperties.get("persist.sys.panel_size");

        return identify;
    }

    @Override
    public boolean isRotateScreen() {
        return false;
    }

    @Override
    public void startRotateScreen() {

    }

    //OLED屏幕修复状态
    @Override
    public int getOledScreenFixState() {
        // Depends on the DiskInfoApi handle assigned in the constructor.
        return system.getOledScreenFixState();
    }
}
