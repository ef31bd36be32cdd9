/*
 * Sends a key press to a system service as a command. `sendKey` turns the key into bytes,
 * `sendCommand` builds the command URI with `createKeyUri`, and `SkyApplication.execCommand`
 * receives the URI, those bytes and the command listener from `CcosApiCompat`. If the URI cannot
 * be built, an error is logged and nothing is sent.
 */
package veldatia.sal.impl.ccos.system;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.framework.skysdk.ipc.SkyApplication;
import com.obbetia.framework.skysdk.ipc.SkyCmdURI;
import com.obbetia.framework.virtualinput.ObbetiaKeyMap;

import java.net.URISyntaxException;

import veldatia.sal.impl.ccos.utils.CcosApiCompat;

public class KeyInputSender {
    private static KeyInputSender instance;

    /**
     * The first null check avoids taking the lock on each call. The second check, inside the lock,
     * keeps two threads that both passed the first check from each creating an instance.
     */
    public static KeyInputSender getInstance() {
        if (instance == null) {
            synchronized (KeyInputSender.class) {
                if (instance == null) {
                    instance = new KeyInputSender();
                }
            }
        }

        return instance;
    }

    void sendKey(ObbetiaKeyMap.ObbetiaKey keyCode) {
        // The payload is the bytes of the key's `toString()` text, encoded with the platform
        // default charset.
        this.sendCommand(keyCode.toString().getBytes());
    }

    private void sendCommand(byte[] data) {
        SkyCmdURI uri = createKeyUri();
        // A null URI means `createKeyUri` failed and already logged why, so no command is sent.
        if (uri == null) {
            ProxyLog.error("SAL-Ccos-VILow7", "execCmd uri is null");
        } else {
            SkyApplication.execCommand(CcosApiCompat.getInstance().getCmdListener(), uri, data);
        }
    }

    private static SkyCmdURI createKeyUri() {
        // Stays null if either URI exception is thrown, which `sendCommand` treats as "don't
        // send".
        SkyCmdURI uri = null;

        try {
            uri = new SkyCmdURI("elraro://com.elraro.de/com.elraro.de.DEService?cmd=CMD_KEY_INPUT");
        } catch (URISyntaxException e) {
            ProxyLog.error("SAL-Ccos-VILow7", "URISyntaxException e=" + e.getMessage());
        } catch (SkyCmdURI.SkyCmdPathErrorException e) {
            ProxyLog.error("SAL-Ccos-VILow7", "SkyCmdPathErrorException e=" + e.getMessage());
        }

        return uri;
    }
}
