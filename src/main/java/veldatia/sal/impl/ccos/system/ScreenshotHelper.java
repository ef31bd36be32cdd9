/*
 * Requests a screenshot of a given size and delivers the result to a listener. `requestScreenshot`
 * registers the listener with `CcosApiCompat`, sends the request command, then sends the size as a
 * serialized `ScreenshotData`. `handleScreenshotResult` releases the screenshot, deserializes the
 * returned bytes and reports success or failure to the listener it is given.
 */
package veldatia.sal.impl.ccos.system;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.framework.skysdk.util.SkyObjectByteSerialzie;
import com.elraro.system.data.ScreenshotData;
import com.elraro.system.data.ScreenshotRetData;
import com.elraro.system.define.TCSystemConfigDefs;

import veldatia.sal.impl.ccos.utils.CcosApiCompat;
import veldatia.sal.system.IScreenshotListener;
import veldatia.utils.SystemHelper;

public class ScreenshotHelper {

    /***
     * <br> width：截图的宽
     * <br> hight：截图的高
     * <br> IScreenshotListener:截图回调接口
     */
    static void requestScreenshot(int width, int height, IScreenshotListener listener) {
        ScreenshotData reqData = new ScreenshotData(width, height);

        // The listener is registered before either command is issued.
        CcosApiCompat.getInstance().setScreenshotListener(listener);
        CcosApiCompat.getInstance().execSystemCmd("TC_SYSTEM_CMD_REQUEST_SCREENSHOT");
        CcosApiCompat.getInstance().execSystemCmdWithData("TC_SYSTEM_CMD_GET_SCREENSHOT_CUSTOM_SIZE", SkyObjectByteSerialzie.toBytes(reqData));
    }

    public static void handleScreenshotResult(IScreenshotListener mCurrtListener, byte[] bytes) {
        // Release is sent before the bytes are parsed, so it goes out on failure too.
        CcosApiCompat.getInstance().execSystemCmd("TC_SYSTEM_CMD_RELEASE_SCREENSHOT");
        ScreenshotRetData retData = SkyObjectByteSerialzie.toObject(bytes, ScreenshotRetData.class);
        // Logging happens only once `SystemHelper` reports ready.
        if (SystemHelper.isReady()) {
            ProxyLog.info("SAL-Ccos-SysCompat", "handleScreenShot4 ret=" + retData);
        }
        if (retData == null) {
            if (SystemHelper.isReady()) {
                ProxyLog.info("SAL-Ccos-SysCompat", "handleScreenShot4 failed!");
            }
            // Unparseable or null result bytes are reported with code -1 and message "failed".
            mCurrtListener.onScreenshotFailed(-1, "failed");
        } else {
            TCSystemConfigDefs.ScreenshotEvent event = retData.getEvent();
            // Both success events count as success; the listener gets the width and height
            // reported in the result, not the ones requested.
            if (event == TCSystemConfigDefs.ScreenshotEvent.EVENT_SCREENSHOT_SUCC || event == TCSystemConfigDefs.ScreenshotEvent.EVENT_SCREENSHOT_SUCC_BUT_NOT_SUPPORT_CUSTOM_SIZE) {
                mCurrtListener.onScreenshotSuccess(retData.getPath(), retData.getWidth(), retData.getHeight());
                if (SystemHelper.isReady()) {
                    ProxyLog.info("SAL-Ccos-SysCompat", "handleScreenShot4 success");
                }
            } else {
                if (SystemHelper.isReady()) {
                    ProxyLog.info("SAL-Ccos-SysCompat", "handleScreenShot4 failed!!");
                }
                // Any other event is reported with code -1 and the event's name, or "failed" when
                // the event is null.
                mCurrtListener.onScreenshotFailed(-1, event != null ? event.name() : "failed");
            }
        }
    }
}
