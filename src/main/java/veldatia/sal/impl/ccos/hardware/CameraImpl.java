/*
 * Adapts camera movement and face/hand tracking to the platform camera APIs. Degree, power, turn
 * and pan-tilt-zoom calls pass straight through to CameraApi with the stored context. Following
 * and hand/face detection go through CameraFollowApi, whose callbacks are wrapped so that results
 * reach the caller's listeners as this package's own types. Liftable-camera support is read from a
 * system property rather than from the API.
 */
package veldatia.sal.impl.ccos.hardware;

import android.content.Context;
import android.os.SystemProperties;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.smc.bean.FocusFaceInfo;
import com.obbetia.smc.bean.FocusHandInfo;
import com.elraro.system.api.CameraApi;
import com.elraro.system.api.CameraFollowApi;

import veldatia.sal.hardware.BaseCamera;
import veldatia.sal.hardware.cameradata.FollowListener;
import veldatia.sal.hardware.cameradata.FaceInfoListener;
import veldatia.sal.hardware.cameradata.HandInfoListener;

public class CameraImpl extends BaseCamera {
    private Context mContext;

    public CameraImpl(Context context) {
        mContext = context;
    }


    @Override
    public boolean isSupportCameraTurn() {
        // Only the exact lowercase string "true" counts. An unset property yields "" and therefore
        // false.
        String value = SystemProperties.get("persist.sys.cameraLiftable", "");
        if ("true".equals(value))
            return true;
        else
            return false;
    }

    @Override
    public boolean setCameraDegree(int degree) {
        // Returns true without checking the outcome, unlike the two-axis overload, which passes
        // the API's result back.
        CameraApi.getInstance(mContext).setCameraDegree(degree);
        return true;
    }

    @Override
    public int getCameraDegree() {
        return CameraApi.getInstance(mContext).getCameraDegree();
    }

    @Override
    public int getCameraPowerState() {
        return CameraApi.getInstance(mContext).getCameraPowerState();
    }

    @Override
    public boolean isSupportPtzCamera() {
        return CameraApi.getInstance(mContext).isSupportPtzCamera();
    }

    @Override
    public int ptzCameraInterface(int command, int value, int arg, int faceId) {
        return CameraApi.getInstance(mContext).ptzCameraInterface(command, value, arg, faceId);
    }

    @Override
    public int[] getPtzCameraLimit() {
        return CameraApi.getInstance(mContext).getPtzCameraLimit();
    }

    @Override
    public int getCameraTurnType() {
        return CameraApi.getInstance(mContext).getCameraTurnType();
    }

    @Override
    public boolean setCameraDegree(int horizontalDegree, int verticalDegree) {
        return CameraApi.getInstance(mContext).setCameraDegree(horizontalDegree, verticalDegree);
    }

    @Override
    public int getCameraVDegree() {
        return CameraApi.getInstance(mContext).getCameraVDegree();
    }

    @Override
    public int getCameraHDegree() {
        return CameraApi.getInstance(mContext).getCameraHDegree();
    }

    @Override
    public int[] getCameraTurnLimit() {
        return CameraApi.getInstance(mContext).getCameraTurnLimit();
    }

    @Override
    public boolean isSupportAutoFollow() {
        return CameraApi.getInstance(mContext).isSupportAutoFollow();
    }

    @Override
    public boolean isSupportGestureFocusSwitch() {
        return CameraApi.getInstance(mContext).isSupportGestureFocusSwitch(mContext);
    }

    @Override
    public boolean startFollowing(int faceId, final FollowListener listener) {
        // The listener is captured by the callback and called on every follow-state change, so it
        // must be non-null.
        return CameraFollowApi.getInstance(mContext).startFollowing(faceId, new CameraFollowApi.FollowCallback() {
            @Override
            public void onFollowStateChanged(boolean isStart) {
                ProxyLog.error("camera", "sal startFollowing  isConnect:" + isStart);
                listener.onFollowingChanged(isStart);
            }
        });
    }

    @Override
    public boolean closeFollowing() {
        // Any exception from the API is logged and turned into false, so callers see a failure as
        // a plain false.
        try {
            return CameraFollowApi.getInstance(mContext).closeFollowing(mContext);
        } catch (Exception e) {
            ProxyLog.error("camera", "closeFollowing  error !!");
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void registerHandInfoListener(final HandInfoListener listener) {
        CameraFollowApi.getInstance(mContext).registerHandInfoListener(new CameraFollowApi.HandInfoCallback() {
            @Override
            public void onHandInfo(FocusHandInfo handInfo) {
                ProxyLog.error("camera", "sal registerHandInfoListener  handInfo.getPosLeft():" + handInfo.getPosLeft() +
                        " handInfo.getPosTop():" + handInfo.getPosTop());
                // The platform hand record is copied field by field (id, then left, top, right,
                // bottom) into this package's FocusHandInfo. That class shares the simple name,
                // hence the fully qualified type.
                veldatia.sal.hardware.cameradata.FocusHandInfo focusHandInfo =
                        new veldatia.sal.hardware.cameradata.FocusHandInfo(handInfo.getId(),
                                handInfo.getPosLeft(), handInfo.getPosTop(), handInfo.getPosRight(),
                                handInfo.getPosBottom());
                listener.onHandInfo(focusHandInfo);
            }
        });
    }

    @Override
    public void registerFaceInfoListener(final FaceInfoListener listener) {
        // Each call registers a new platform callback that wraps the given listener.
        CameraFollowApi.getInstance(mContext).registerFaceInfoListener(new CameraFollowApi.FaceInfoCallback() {
            @Override
            public void onFaceInfo(FocusFaceInfo faceInfo) {
                ProxyLog.error("camera", "sal registerFaceInfoListener  faceInfo.getPosLeft():" + faceInfo.getPosLeft() +
                        "   faceInfo.getPosTop():" + faceInfo.getPosTop());

                // Converted the same way as hand info: id and the four edge positions, in that
                // order.
                veldatia.sal.hardware.cameradata.FocusFaceInfo focusFaceInfo =
                        new veldatia.sal.hardware.cameradata.FocusFaceInfo(faceInfo.getId(),
                                faceInfo.getPosLeft(), faceInfo.getPosTop(), faceInfo.getPosRight(),
                                faceInfo.getPosBottom());
                listener.onFaceInfo(focusFaceInfo);
            }
        });
    }
}
