/*
 * Wraps an IIPCConnector supplied once the connection exists, forwarding each call to it when
 * present. Without it each call does nothing and returns 0 or null; isIpcConnected and canSend
 * both only test the connector for null.
 */
package com.obbetia.framework.skysdk.ipc.internal;

import com.obbetia.framework.skysdk.ipc.ICmdReceiver;
import com.obbetia.framework.skysdk.ipc.IIPCConnector;

public class SkyIpcSender implements ISender{

    /**
     * Null until setIpcService is called, and setting null puts every call back on the defaults.
     */
    IIPCConnector ipcService;

    public boolean isIpcConnected() {
        return ipcService != null;
    }

    public void setIpcService(IIPCConnector ipcService) {
        this.ipcService = ipcService;
    }

    public void addReceiver(int type, String target, ICmdReceiver receiver) {
        if (ipcService != null) {
            ipcService.addReceiver(type, target, receiver);
        }
    }

    public void removeReceiver(int type) {
        if (ipcService != null) {
            ipcService.removeReceiver(type);
        }
    }

    public int getTargetTransportID(String target) {
        // Returns 0 when no connector is set, otherwise whatever the connector reports.
        int result = 0;
        if (ipcService != null) {
            result = ipcService.getTargetTransportID(target);
        }
        return result;
    }

    @Override
    public boolean canSend(){
        return ipcService != null;
    }

    @Override
    public void send(int to, byte[] header, byte[] param) {
        if (ipcService != null) {
            ipcService.send(to, header, param);
        }
    }

    @Override
    public byte[] sendWithAck(int to, byte[] header, byte[] param) {
        // Returns null when no connector is set, the same value a connector returning null would
        // give.
        byte[] bytes = null;

        if (ipcService != null) {
            bytes = ipcService.sendWithAck(to, header, param);
        }

        return bytes;
    }
}
