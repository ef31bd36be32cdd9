package com.obbetia.framework.skysdk.ipc;

/**
 * Carries the commands of SkyApplication to their targets.
 */
public interface ICmdBaseProceess {
    byte[] execCommand(SkyApplication.SkyCmdConnectorListener receiver, SkyCmdURI uri, byte[] bytesParam);

    void broadcastCmd(SkyApplication.SkyCmdConnectorListener listener, SkyCmdURI uri, byte[] bytesParam);

    void sendCommand(SkyApplication.SkyCmdConnectorListener listener, SkyCmdURI uri, byte[] bytesParam);
}
