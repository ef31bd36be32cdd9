package com.obbetia.framework.skysdk.ipc;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obbetia.framework.skysdk.ipc.internal.CmdProcess;
import com.obbetia.framework.skysdk.ipc.internal.SkyIpcReceiver;

/**
 * The SkySDK IPC entry: init binds the device's IPC service (through SkyIpcBindHelper) and tells
 * the command listeners when it is connected; commands go through the command process.
 */
public class SkyApplication extends Application {

    public interface SkyCmdConnectorListener {
        void onResult(String fromtarget, String cmd, byte[] body);

        byte[] onHandler(String fromtarget, String cmd, byte[] body);

        void onCmdConnectorInit();

        String getCmdClassName();
    }

    private static final SkyIpcReceiver receiver = new SkyIpcReceiver();
    private static final ICmdBaseProceess cmdProcess = new CmdProcess();
    private static SkyIpcBindHelper bindHelper;

    public static synchronized void init(Context context) {
        if (bindHelper != null) {
            return;
        }
        SkyContext.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        bindHelper = new SkyIpcBindHelper(SkyContext.context);
        bindHelper.setConnection(new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bindHelper.stopWatchDog();
                receiver.dispatchCmdConnectInit();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                receiver.onIpcUnBind();
            }
        });
        bindHelper.startWatchDog();
    }

    public static SkyCmdConnectorListener getListener() {
        return SkyIpcReceiver.getGlobalListener();
    }

    public static byte[] execCommand(SkyCmdConnectorListener listener, SkyCmdURI uri, byte[] body) {
        return cmdProcess.execCommand(listener, uri, body);
    }
}
