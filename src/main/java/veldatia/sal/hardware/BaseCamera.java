/*
 * Default camera module in which every operation throws SalNotImplementException, covering turn
 * angles, PTZ commands and limits, auto-follow, and hand or face listeners. Through SalModuleProxy
 * that exception makes the proxy try the next module entry, so this class supplies no behaviour of
 * its own.
 */
package veldatia.sal.hardware;

import veldatia.sal.exception.SalNotImplementException;
import veldatia.sal.hardware.cameradata.FaceInfoListener;
import veldatia.sal.hardware.cameradata.FollowListener;
import veldatia.sal.hardware.cameradata.HandInfoListener;

public class BaseCamera implements ICamera {


    @Override
    public boolean isSupportCameraTurn() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean setCameraDegree(int degree) {
        throw new SalNotImplementException();
    }

    @Override
    public int getCameraDegree() {
        throw new SalNotImplementException();
    }

    @Override
    public int getCameraPowerState() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportPtzCamera() {
        throw new SalNotImplementException();
    }

    /**
     * The parameter names differ from ICamera's (commandId, param1, param2, param3), but Java
     * matches them by position, so type is commandId and reserved is param3.
     */
    @Override
    public int ptzCameraInterface(int type, int parameter1, int parameter2, int reserved) {
        throw new SalNotImplementException();
    }

    @Override
    public int[] getPtzCameraLimit() {
        throw new SalNotImplementException();
    }

    @Override
    public int getCameraTurnType() {
        throw new SalNotImplementException();
    }

    /**
     * Overload of setCameraDegree that takes a turn type first; both overloads throw alike.
     */
    @Override
    public boolean setCameraDegree(int turnType, int degree) {
        throw new SalNotImplementException();
    }

    @Override
    public int getCameraVDegree() {
        throw new SalNotImplementException();
    }

    @Override
    public int getCameraHDegree() {
        throw new SalNotImplementException();
    }

    @Override
    public int[] getCameraTurnLimit() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportAutoFollow() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportGestureFocusSwitch() {
        throw new SalNotImplementException();
    }

    /**
     * Throws before touching the listener, so the listener is never stored or called back;
     * closeFollowing likewise throws.
     */
    @Override
    public boolean startFollowing(int speed, FollowListener l) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean closeFollowing() {
        throw new SalNotImplementException();
    }

    /**
     * Listener registration throws too, so no hand or face listener is ever held.
     */
    @Override
    public void registerHandInfoListener(HandInfoListener l) {
        throw new SalNotImplementException();
    }

    @Override
    public void registerFaceInfoListener(FaceInfoListener l) {
        throw new SalNotImplementException();
    }

}
