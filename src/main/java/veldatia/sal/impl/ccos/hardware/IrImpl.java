/*
 * Passes infrared operations to SystemApi. Raw codes are sent using the stored context, while
 * learning is registered with the context the caller supplies. isIrDevice always reports false.
 */
package veldatia.sal.impl.ccos.hardware;

import android.content.Context;

import com.elraro.system.api.SystemApi;
import com.elraro.system.callback.IrLearnCallback;

import veldatia.sal.hardware.BaseIr;
import veldatia.sal.hardware.InfraredLearnCallback;

public class IrImpl extends BaseIr {
    private Context mContext;

    public IrImpl(Context context) {
        mContext = context;
    }

    @Override
    public void sendInfraredCode(byte[] data) {
        SystemApi.getInstance(mContext).sendInfraredCode(data);
    }

    @Override
    public void sendIrCtrl(int code[]) {

    }

    @Override
    public boolean isIrDevice() {
        return false;
    }

    @Override
    public void setLearnInfraredCallBack(final Context context, final InfraredLearnCallback callback,boolean isUseWriteUrl) {
        // Uses the caller's context rather than the stored one, both to look up SystemApi and for
        // the registration, and forwards isUseWriteUrl unchanged.
        SystemApi.getInstance(context).setLearnInfraredCallBack(context, new IrLearnCallback() {
        }, isUseWriteUrl);

    }
}
