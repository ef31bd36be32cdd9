/*
 * Sends header and parameter bytes to a numeric destination, optionally awaiting a reply.
 */
package com.obbetia.framework.skysdk.ipc.internal;

public interface ISender {

    void send(int to, byte[] header, byte[] param);

    byte[] sendWithAck(int to, byte[] header, byte[] param);

    boolean canSend();
}
