/*
 * No-op implementation of ICmdBaseProceess: execCommand always returns an empty array, and both
 * broadcastCmd and sendCommand ignore their arguments.
 */
package com.obbetia.framework.skysdk.ipc.internal;

import com.obbetia.framework.skysdk.ipc.ICmdBaseProceess;
import com.obbetia.framework.skysdk.ipc.SkyApplication;
import com.obbetia.framework.skysdk.ipc.SkyCmdURI;

public class CmdProcess implements ICmdBaseProceess{
    @Override
    public byte[] execCommand(SkyApplication.SkyCmdConnectorListener receiver, SkyCmdURI uri, byte[] bytesParam) {
        // A new zero-length array rather than null, so callers can read its length directly.
        return new byte[0];
    }

    @Override
    public void broadcastCmd(SkyApplication.SkyCmdConnectorListener listener, SkyCmdURI uri, byte[] bytesParam) {

    }

    @Override
    public void sendCommand(SkyApplication.SkyCmdConnectorListener listener, SkyCmdURI uri, byte[] bytesParam) {

    }
}
