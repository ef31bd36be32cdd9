/*
 * Infrared module contract: a device check, sending int or byte codes, and toggling a learn
 * callback.
 */
package veldatia.sal.hardware;

import android.content.Context;

import veldatia.sal.IModule;

public interface IIr extends IModule {

    boolean isIrDevice();

    void sendIrCtrl(int[] irCmdCode);

    void sendInfraredCode(byte[] code);

    void setLearnInfraredCallBack(Context context, InfraredLearnCallback callBack, boolean open);
}
