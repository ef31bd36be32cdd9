/*
 * Reads and writes screensaver settings through Android system properties, the general property
 * store and the native API. Every method is a direct lookup or write except getDreamTime, which
 * converts a native time index into milliseconds. The constructor keeps the application context,
 * which getDreamTime later passes to NativeApi.
 */
package veldatia.sal.impl.ccos.screensaver;

import android.content.Context;
import android.os.SystemProperties;

import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;
import com.elraro.system.api.NativeApi;

import veldatia.sal.impl.ccos.platform.PlatformFlags;
import veldatia.sal.screensaver.BaseScreensaver;

public class ScreensaverImpl extends BaseScreensaver {

    private Context context;

    public ScreensaverImpl(Context context) {
        // The application context is kept rather than the caller's context, so this object does
        // not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean getIsSupportScreensaver() {
        return SkyGeneralProperties.getBoolProperty(SkyGeneralProperties.GeneralPropKey.SUPPORT_SCREENSAVER.toString());
    }

    @Override
    public boolean getIsSupportSsShowUI() {
        return SkyGeneralProperties.getBoolProperty("SCREENSAVER_NO_REMIND_UI");
    }

    @Override
    public boolean getIsJdMachine() {
        String value = SystemProperties.get("ro.build.online.retailers");
        // Matching ignores case, so "jd" or "Jd" also count; an unset property does not match.
        return value.equalsIgnoreCase("JD");
    }

    @Override
    public String getArtistStandbyTime() {
        return SystemProperties.get("persist.sys.arttime");
    }

    @Override
    public void setDreamTime(long time) {
        // The timeout is written as its decimal text, so 60000 becomes "60000"; getDreamTime never
        // reads this property back.
        SystemProperties.set("third.get.dreamTimeout", String.valueOf(time));
    }

    // Maps the system screensaver time index to milliseconds; -1 when unsupported or for index 5.
    @Override
    public long getDreamTime() {
        if (!PlatformFlags.isScreensaverSupported()) {
            return -1;
        }
        int selsarixTime = NativeApi.getInstance(context).getScreensaverTimeIndex();
        long dream_time = -1;
        // For example, index 2 gives 5 * 60 * 1000 = 300000 ms. Any index outside 0 to 5 gives 0,
        // not -1.
        switch (selsarixTime) {
            case 0:
                dream_time = 1 * 60 * 1000L;
                break;
            case 1:
                dream_time = 2 * 60 * 1000L;
                break;
            case 2:
                dream_time = 5 * 60 * 1000L;
                break;
            case 3:
                dream_time = 10 * 60 * 1000L;
                break;
            case 4:
                dream_time = 30 * 60 * 1000L;
                break;
            case 5:
                break;
            default:
                dream_time = 0L;
                break;
        }
        return dream_time;
    }


    @Override
    public String getStandByTime() {
        return SkyGeneralProperties.getProperty("SCREENSAVER_STANDBY_TIME");
    }

    @Override
    public String getScreensaverAction() {
        return SkyGeneralProperties.getProperty("SCREENSAVER_ACTION");
    }


}
