/*
 * Maps the screensaver contract onto the system screen-off timeout: the dream time is written to
 * and read from Settings.System.SCREEN_OFF_TIMEOUT through the application context, both support
 * flags answer true, and the remaining queries return empty, null or false.
 */
package veldatia.sal.impl.aosp.screensaver;

import android.content.Context;
import android.provider.Settings;

import veldatia.sal.screensaver.BaseScreensaver;

public class ScreensaverImpl extends BaseScreensaver {

    private Context context = null;

    /**
     * Keeping the application context means a short-lived context passed in, such as an Activity,
     * is not retained by this object.
     */
    public ScreensaverImpl(Context mContext){
        context = mContext.getApplicationContext();
    }

    @Override
    public boolean getIsSupportScreensaver() {
        return true;
    }

    @Override
    public boolean getIsSupportSsShowUI() {
        return true;
    }

    @Override
    public String getScreensaverAction() {
        return "";
    }

    /**
     * The value goes straight into SCREEN_OFF_TIMEOUT, which is in milliseconds. Any failure, such
     * as a SecurityException when the app may not write system settings, is printed and swallowed,
     * so the caller gets no signal.
     */
    @Override
    public void setDreamTime(long time) {
        try{
            Settings.System.putLong(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, time);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public long getDreamTime() {
        // -1 is returned when the setting is missing or unreadable, because getLong without a
        // default throws SettingNotFoundException, which is caught below.
        long time = -1;
        try{
            time = Settings.System.getLong(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        }catch(Exception e){
            e.printStackTrace();
        }
        return time;
    }

    @Override
    public String getStandByTime() {
        return null;
    }

    @Override
    public String getArtistStandbyTime() {
        return null;
    }

    @Override
    public boolean getIsJdMachine() {
        return false;
    }
}
