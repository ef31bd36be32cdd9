package com.obbetia.framework.skysdk.ipc;

/**
 * Marks an object that takes the commands an IPC connector hands on for one target.
 */
public interface ICmdReceiver {
}
