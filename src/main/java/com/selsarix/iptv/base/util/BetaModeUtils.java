/*
 * Reports whether the app runs against the beta service. The answer depends on whether a file
 * named service.beta exists in the app's private files directory. It is computed on the first call
 * that has a context and is cached for the rest of the process.
 */
package com.selsarix.iptv.base.util;

import android.content.Context;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.toolkit.common.FileTools;
import com.obbetia.framework.skysdk.ipc.SkyContext;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class BetaModeUtils {

    private static AtomicBoolean betaFlag;

    /**
     * 是否是公测服模式
     */
    public static boolean isBetaServerMode() {
        Context context = SkyContext.getContext();
        // Without a context the answer is false and nothing is cached, so a later call can still
        // check the file.
        if (context == null) {
            return false;
        }
        if (betaFlag == null) {
            boolean isBetaMode = FileTools.existFile(context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "service.beta") ? true : false;
            betaFlag = new AtomicBoolean(isBetaMode);
            Logger.info("isBetaServerMode = " + betaFlag);
        }
        return betaFlag.get();

    }
}
