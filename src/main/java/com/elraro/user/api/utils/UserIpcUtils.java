/*
 * Sends a command to the account service through SkyApplication.execCommand and wraps the reply in
 * a QueryResult. The command name goes into the cmd query parameter of a fixed service URI. If no
 * listener was given, SkyApplication.getListener() is used on each call.
 */
package com.elraro.user.api.utils;

import com.obbetia.framework.skysdk.ipc.SkyApplication;
import com.obbetia.framework.skysdk.ipc.SkyCmdURI;
import com.elraro.user.api.impl.QueryResult;
import com.elraro.user.data.UserSdkLog;

import java.net.URISyntaxException;

public class UserIpcUtils {

    private SkyApplication.SkyCmdConnectorListener listener;

    public UserIpcUtils(SkyApplication.SkyCmdConnectorListener listener) {
        this.listener = listener;
    }

    /**
     * Any exception from the call yields failed=true with null data. A normal return yields
     * failed=false even if the reply bytes are null.
     */
    public QueryResult execCommand(String command, byte[] args) {
        try {
            byte[] result = SkyApplication.execCommand(getListenerOrDefault(), buildCommandUri(command), args);
            return new QueryResult(false, result);
        } catch (Exception exception) {
            UserSdkLog.logError("UserIpcUtils", "execCmd(), exception = " + exception.getMessage());
            exception.printStackTrace();
        }

        return new QueryResult(true, null);
    }

    /**
     * Returns null after logging if the URI cannot be built, and that null is passed on to
     * execCommand.
     */
    private SkyCmdURI buildCommandUri(String command) {
        try {
            return new SkyCmdURI("elraro://com.elraro.user/com.elraro.user.UserService?cmd=" + command);
        } catch (URISyntaxException e) {
            UserSdkLog.logError("UserIpcUtils", "URISyntaxException = " + e.getMessage());
        } catch (SkyCmdURI.SkyCmdPathErrorException e) {
            UserSdkLog.logError("UserIpcUtils", "SkyCmdPathErrorException = " + e.getMessage());
        }

        return null;
    }

    private SkyApplication.SkyCmdConnectorListener getListenerOrDefault() {
        // Resolved on each call rather than in the constructor, so a default listener set after
        // construction is picked up.
        return listener == null ? SkyApplication.getListener() : listener;
    }

}
