package com.selnonex.drm;

import com.selnonex.util.DrmLog;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

/**
 * Receives the DRM entitlement (EMM) stream over UDP ("udp://group:port" or "host:port") on a
 * thread of its own and hands each packet to the DRM client.
 */
public class UdpEmmReceiver {
    private static final String TAG = "UdpEmmReceiver";
    private static final UdpEmmReceiver INSTANCE = new UdpEmmReceiver();

    private Thread thread;
    private MulticastSocket socket;

    public static UdpEmmReceiver getInstance() {
        return INSTANCE;
    }

    public synchronized void start(final long handle, String emmUrl) {
        stop();
        String address = emmUrl.startsWith("udp://") ? emmUrl.substring("udp://".length()) : emmUrl;
        int colon = address.lastIndexOf(':');
        if (colon < 0) {
            DrmLog.logError(TAG, "no port in emmUrl: " + emmUrl);
            return;
        }
        try {
            InetAddress group = InetAddress.getByName(address.substring(0, colon).replace("@", ""));
            final MulticastSocket s = new MulticastSocket(Integer.parseInt(address.substring(colon + 1)));
            if (group.isMulticastAddress()) {
                s.joinGroup(group);
            }
            socket = s;
            thread = new Thread(() -> {
                byte[] buffer = new byte[2048];
                while (!s.isClosed()) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        s.receive(packet);
                        DRMClientJNI.getInstance().PRODRM_ReceivedUdpPacket(handle, packet.getData(), packet.getLength());
                    } catch (Exception e) {
                        if (!s.isClosed()) {
                            DrmLog.logError(TAG, "receive: " + e);
                        }
                    }
                }
            }, TAG);
            thread.start();
        } catch (Exception e) {
            DrmLog.logError(TAG, "start: " + e);
        }
    }

    public synchronized void stop() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        thread = null;
    }
}
