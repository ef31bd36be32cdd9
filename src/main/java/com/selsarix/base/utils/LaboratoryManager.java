/*
 * Connects to the laboratory service as soon as an instance is built, using the context from
 * SkyContext, and logs every connection state change it reports. On DISCONNECT it calls disconnect
 * on the service manager, and on CONNECT_SUCCESS it asks whether the "PLAYER" feature is
 * supported.
 */
package com.selsarix.base.utils;

import android.content.Context;

import com.selsarix.base.utils.log.Logger;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.elraro.laboratory.util.LaboratoryUtil;

public class LaboratoryManager {
    private final String tag = "SelsarixLaboratoryManager";

    public LaboratoryManager() {
        Context context = SkyContext.getContext();
        Logger.info(tag, " SelsarixLaboratoryManager init ");
        // The fully qualified name is needed because this class has the same simple name as the
        // library's manager; the local is final so the listener can call disconnect and the
        // feature query on it.
        final com.elraro.laboratory.connect.LaboratoryManager manager = com.elraro.laboratory.connect.LaboratoryManager.getInstance();
        manager.connect(context, new LaboratoryUtil.ConnectStateListener() {
            @Override
            public void onConnectStateChanged(LaboratoryUtil.ConnectState connectState, String s) {
                Logger.info(tag, "ConnectState=" + connectState + "\r\nString=" + s);
                if (connectState == LaboratoryUtil.ConnectState.DISCONNECT) {
                    // Exceptions from disconnect are printed and swallowed so they do not escape
                    // the state callback.
                    try{
                        manager.disconnect();
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                } else if (connectState == LaboratoryUtil.ConnectState.CONNECT_FAILED) {

                } else if (connectState == LaboratoryUtil.ConnectState.CONNECT_SUCCESS) {
                    manager.isFeatureSupported("PLAYER");

                }

            }
        });
    }

}
