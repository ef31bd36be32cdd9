package com.elraro.system.callback;

/**
 * Stand-in for the TV vendor system SDK (IrLearnCallback): a device service, not rebuilt.
 */
public abstract class IrLearnCallback {
    public void onLearnResult(int code, byte[] data) {
    }
}
