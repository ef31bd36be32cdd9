package com.obbetia.framework.skysdk.ipc;

/**
 * Switches on the IPC trace logs.
 */
public class SkyCmdProcessInstance {
    public static boolean DEBUG = false;
}
