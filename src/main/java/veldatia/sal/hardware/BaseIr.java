/*
 * Default infrared module where every call, including the send methods that return void, throws
 * SalNotImplementException.
 */
package veldatia.sal.hardware;

import android.content.Context;

import veldatia.sal.exception.SalNotImplementException;

public class BaseIr implements IIr {

    @Override
    public boolean isIrDevice() {
        throw new SalNotImplementException();
    }

    @Override
    public void sendIrCtrl(int[] irCmdCode) {
        throw new SalNotImplementException();
    }

    @Override
    public void sendInfraredCode(byte[] code) {
        throw new SalNotImplementException();
    }

    /**
     * Throws whatever the open flag is, so no learn callback is registered or removed.
     */
    @Override
    public void setLearnInfraredCallBack(Context context, InfraredLearnCallback callBack, boolean open) {
        throw new SalNotImplementException();
    }
}
