/*
 * Camera module contract covering turn support and angles, PTZ commands and limits, auto-follow
 * with a listener, and hand and face listener registration.
 */
package veldatia.sal.hardware;

import veldatia.sal.IModule;
import veldatia.sal.hardware.cameradata.FaceInfoListener;
import veldatia.sal.hardware.cameradata.FollowListener;
import veldatia.sal.hardware.cameradata.HandInfoListener;

public interface ICamera extends IModule {

    /**
     * LEVEL_0 to LEVEL_10 are implicitly public static final, and each equals its own number.
     */
    int LEVEL_0 = 0;
    int LEVEL_1= 1;
    int LEVEL_2 = 2;
    int LEVEL_3 = 3;
    int LEVEL_4 = 4;
    int LEVEL_5 = 5;
    int LEVEL_6 = 6;
    int LEVEL_7 = 7;
    int LEVEL_8 = 8;
    int LEVEL_9 = 9;
    int LEVEL_10 = 10;

    boolean isSupportCameraTurn();
    boolean setCameraDegree(int degree);
    int getCameraDegree();
    int getCameraPowerState();
    boolean isSupportPtzCamera();
    int ptzCameraInterface(int commandId, int param1, int param2, int param3);
    int[] getPtzCameraLimit();

    int getCameraTurnType();
    /**
     * Overload that adds a turn type before the degree; callers pick the overload by argument
     * count.
     */
    boolean setCameraDegree(int turnType, int degree);
    int getCameraVDegree();
    int getCameraHDegree();
    int[] getCameraTurnLimit();

    boolean isSupportAutoFollow();
    boolean isSupportGestureFocusSwitch();

    boolean startFollowing(int speed, FollowListener l);
    boolean closeFollowing();

    void registerHandInfoListener(HandInfoListener l);

    void registerFaceInfoListener(FaceInfoListener l);
}
