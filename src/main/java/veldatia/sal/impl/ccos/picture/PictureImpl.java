/*
 * Bridges the generic picture-mode interface to the platform system manager obtained in the
 * constructor. It converts between the platform's Mode objects and CCPictureMode by copying the
 * numeric id. Each public picture call first checks PlatformFlags.isPictureAudioSupported, so on
 * devices where that check fails it returns null or does nothing, without touching the manager.
 * Only ids 0 through 18 cross the boundary in either direction; any other id is dropped.
 */
package veldatia.sal.impl.ccos.picture;

import android.content.Context;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.api.DiskInfoApi;
import com.obbetia.framework.data.Mode;

import java.util.ArrayList;
import java.util.List;

import veldatia.sal.impl.ccos.platform.PlatformFlags;
import veldatia.sal.picture.BasePicture;
import veldatia.sal.picture.CCPictureMode;

public class PictureImpl extends BasePicture {

    private final static String TAG = "SAL-Ccos-Picture";

    private Context mContext;

    private DiskInfoApi sysApi;

    public PictureImpl(Context context) {
        // Keeping the application context means the instance does not hold on to a shorter-lived
        // context such as an Activity passed in by the caller.
        mContext = context.getApplicationContext();

        sysApi = veldatia.sal.impl.ccos.utils.SystemManagerHolder.getSystemManager(mContext);
    }

    @Override
    public CCPictureMode getCurPictureMode() {
        if (PlatformFlags.isPictureAudioSupported()) {
            ProxyLog.info(TAG, "getPictureModeList : ");
            Mode mode = sysApi.getCurPictureMode();
            if (mode != null) {
                return skyModeToCCType(mode);
            } else {
                return null;
            }
        } else {
            ProxyLog.info(TAG, "getPictureModeList ,return null ");
            return null;
        }
    }

    @Override
    public List<CCPictureMode> getPictureModeList() {
        if (PlatformFlags.isPictureAudioSupported()) {
            List<CCPictureMode> result = new ArrayList<>();

            List<Mode> modeList = sysApi.getPictureModeList();
            // A null or empty list from the manager gives null, not an empty list. A non-empty
            // list whose entries are all null or out of range gives an empty list.
            if (modeList != null && modeList.size() > 0) {
                for (Mode mode : modeList) {
                    if (mode != null) {
                        CCPictureMode type = skyModeToCCType(mode);
                        if (type != null) {
                            result.add(type);
                        }
                    }
                }
                return result;
            } else {
                return null;
            }
        } else {
            ProxyLog.info(TAG, "getPictureModeList ,return null ");
            return null;
        }
    }

    @Override
    public boolean isSetPictureMode()
    {
        return true;
    }

    @Override
    public int setPictureMode(CCPictureMode type) {
        if (PlatformFlags.isPictureAudioSupported()) {
            ProxyLog.info(TAG, "setPictureMode : " + type);
            // A type whose id is outside 0..18 converts to null, so nothing is sent to the
            // manager.
            Mode mode = ccTypeToSkyMode(type);
            if (mode != null) {
                sysApi.setPictureMode(mode);
            }
        } else {
            ProxyLog.info(TAG, "setPictureMode : " + type + "; do nothing");
        }

        return -1;
    }

    private CCPictureMode skyModeToCCType(Mode mode) {
        CCPictureMode type = null;
        // The id is copied unchanged: id 5 becomes CCPictureMode(5), while id 19 or -1 yields
        // null.
        if (mode.id >= 0 && mode.id <= 18) {
            type = new CCPictureMode(mode.id);
        }
        return type;
    }

    private Mode ccTypeToSkyMode(CCPictureMode type) {
        Mode mode = null;

        if (type.mode >= 0 && type.mode <= 18) {
            mode = new Mode(type.mode);
        }

        return mode;
    }
}
