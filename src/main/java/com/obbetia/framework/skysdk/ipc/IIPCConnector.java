package com.obbetia.framework.skysdk.ipc;

/**
 * The connection to the device's IPC service, as SkyIpcSender drives it.
 */
public interface IIPCConnector {
    void addReceiver(int type, String target, ICmdReceiver receiver);

    void removeReceiver(int type);

    int getTargetTransportID(String target);

    void send(int to, byte[] header, byte[] param);

    byte[] sendWithAck(int to, byte[] header, byte[] param);
}
