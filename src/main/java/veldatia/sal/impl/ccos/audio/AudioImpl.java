/*
 * Bridges volume, mute and sound-mode control to platform system APIs. Mute and volume look up
 * SystemApi on each call. Sound modes go through a DiskInfoApi handle obtained once in the
 * constructor and act only when PlatformFlags reports picture/audio support; otherwise the mode
 * methods return null or do nothing. Modes are converted in both directions by id, and only ids 0
 * to 10 survive conversion.
 */
package veldatia.sal.impl.ccos.audio;

import android.content.Context;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.api.DiskInfoApi;
import com.obbetia.framework.data.Mode;
import com.elraro.system.api.SystemApi;
import com.elraro.system.data.TCRangeSetData;

import java.util.ArrayList;
import java.util.List;

import veldatia.sal.audio.BaseAudio;
import veldatia.sal.audio.CCAudioMode;
import veldatia.sal.impl.ccos.CCOS;
import veldatia.sal.impl.ccos.platform.PlatformFlags;
import veldatia.sal.impl.ccos.utils.CcosApiCompat;
import veldatia.sal.impl.ccos.utils.SystemManagerHolder;

public class AudioImpl extends BaseAudio {
    private Context mContext;

    private static final String TAG = "SAL-Ccos-Audio";

    public AudioImpl(Context context) {
        // Keeping the application context avoids holding a shorter-lived activity or service
        // context for the life of this object.
        mContext = context.getApplicationContext();
        sysApi = SystemManagerHolder.getSystemManager(mContext);
    }


    @Override
    public int mute(Context context) {
        SystemApi.getInstance(mContext).setMute(true);
        // Reports 0 whatever the outcome of the setMute call.
        return 0;
    }

    @Override
    public int unMute(Context context) {
        SystemApi.getInstance(mContext).setMute(false);
        return 0;
    }

    @Override
    public boolean isMute(Context context) {
        return SystemApi.getInstance(mContext).isMute();
    }

    @Override
    public void setVolume(int volume) {
        // Major versions 4 and below set the volume as the SKY_CFG_TV_VOLUME range config through
        // CcosApiCompat. Newer versions call SystemApi directly.
        if (CCOS.getInstance().getMajorVersion() <= 4) {
            TCRangeSetData setData = new TCRangeSetData();
            setData.setName("SKY_CFG_TV_VOLUME");
            setData.setCurrent(volume);
            CcosApiCompat.getInstance().setSystemConfig(setData);
        } else
            SystemApi.getInstance(mContext).setVolume(volume);
    }

    @Override
    public int getVolume() {
        return SystemApi.getInstance(mContext).getVolume();
    }

    /**
     * Although declared after the constructor, its null initializer runs before the constructor
     * body, so the handle assigned there is kept.
     */
    private DiskInfoApi sysApi = null;

    @Override
    public List<CCAudioMode> getSoundModeList() {
        if (PlatformFlags.isPictureAudioSupported()) {
            List<CCAudioMode> CCAudioModeList = new ArrayList<CCAudioMode>();
            // A null or empty list from the system gives an empty result list rather than null.
            // Null entries and ids outside 0 to 10 are dropped.
            List<Mode> skyModeList = sysApi.getSoundModeList();
            if (skyModeList != null && skyModeList.size() > 0) {
                for (Mode skyMode : skyModeList) {
                    if (skyMode != null) {
                        CCAudioMode mode = skyModeToCCType(skyMode);
                        if (mode != null) {
                            CCAudioModeList.add(mode);
                        }
                    }
                }
            }
            return CCAudioModeList;
        }

        return null;
    }

    @Override
    public int setSoundMode(CCAudioMode mode) {
        ProxyLog.info(TAG, "setSoundMode : " + mode);
        if (PlatformFlags.isPictureAudioSupported()) {
            Mode skyMode = ccTypeToSkyMode(mode);
            if (skyMode != null) {
                sysApi.setSoundMode(skyMode);
            }
        }

        // Returns 0 even when the mode is out of range or the feature is unsupported and nothing
        // was set.
        return 0;
    }

    @Override
    public CCAudioMode getCurSoundMode() {
        ProxyLog.info(TAG, "getCurSoundMode : ");
        if (PlatformFlags.isPictureAudioSupported()) {
            Mode skyMode = sysApi.getCurrentSoundMode();
            return skyModeToCCType(skyMode);
        }
        return null;
    }

    private CCAudioMode skyModeToCCType(Mode skyMode) {
        // Ids 0 to 10 inclusive are kept; for example, id 11 or -1 maps to null.
        if (skyMode.id >= 0 && skyMode.id <= 10) {
            return new CCAudioMode(skyMode.id);
        }
        return null;
    }

    private Mode ccTypeToSkyMode(CCAudioMode ccMode) {
        if( ccMode.mode >= 0 && ccMode.mode <= 10){
            return new Mode(ccMode.mode);
        }
        return null;
    }
}
