/*
 * Finds the device's hardware address in two ways. getMacAddress walks the network interfaces,
 * formats each non-empty address as upper-case colon-separated hex keyed by the lower-cased
 * interface name, then picks eth0, else wlan0, else wlan1. readMacFromFile reads the sysfs address
 * file for eth0, or for wlan0 when the eth0 file is absent, and rethrows any read error unchecked
 * through sneakyThrow.
 */
package com.selsarix.os.idmanager.service.auth;

import com.selsarix.os.idmanager.service.util.IdLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class MacAddressUtil {

    public static String getMacAddress() {
        Map<String, String> address = new HashMap<>();
        Enumeration<NetworkInterface> enumeration = null;
        try {
            enumeration = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reached when getNetworkInterfaces threw or returned null.
        if (enumeration == null) {
            return null;
        }
        while (enumeration.hasMoreElements()) {
            NetworkInterface nif = enumeration.nextElement();
            IdLogger.logDebug("MacUtil", "getMachineHardwareAddress: " + nif.getName().toLowerCase());
            try {
                String machineHardwareAddress = formatMacBytes(nif.getHardwareAddress());
                if (machineHardwareAddress != null) {
                    // Names are lower-cased before use, so two interfaces differing only in case
                    // share a key and the later one wins.
                    address.put(nif.getName().toLowerCase(), machineHardwareAddress);
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        String type;
        if (address.get("eth0") != null) {
            type = "eth0";
        } else if (address.get("wlan0") != null) {
            type = "wlan0";
        } else {
            // Chosen even when no wlan1 entry exists, in which case the lookup below returns null.
            type = "wlan1";
        }
        return address.get(type);
    }

    private static String formatMacBytes(byte[] mac) {
        if (mac == null || mac.length == 0) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        for (byte b : mac) {
            // For a byte, %02X prints two upper-case hex digits and treats negative values as
            // unsigned, so bytes 0x0A and 0xFF give "0A:FF:".
            buf.append(String.format("%02X:", b));
        }
        // Drops the trailing colon, turning "0A:FF:" into "0A:FF".
        if (buf.length() > 0) {
            buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }


    public static String readMacFromFile() {
        String path = "/sys/class/net/eth0/address";
        // The wlan0 path isn't checked; if that file is missing too, FileInputStream throws and
        // the error is rethrown.
        if (!new File(path).exists()) {
            path = "/sys/class/net/wlan0/address";
        }
        FileInputStream fis_name;
        String result = "";
        try {
            fis_name = new FileInputStream(path);
            // The file text is returned as written, without formatMacBytes, so its case and layout
            // may differ from getMacAddress.
            result = readStream(fis_name);
            fis_name.close();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
        return result;
    }

    private static String readStream(InputStream is) {
        try {
            if (is == null) {
                return "";
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            String line;
            // readLine strips line terminators, so multiple lines are joined with no separator.
            while ((line = reader.readLine()) != null) {
                out.append(line);
            }
            return out.toString();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable propagates unchanged;
        // callers write "throw sneakyThrow(t)" only to satisfy the compiler, as no value is ever
        // returned.
        throw (T) thrown;
    }
}
