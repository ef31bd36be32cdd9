package com.kk.taurus.playerbase.event;

import android.os.Bundle;

/**
 * Stand-in for the kk taurus playerbase event bundle pool (library not served): hands out a
 * fresh bundle for each event.
 */
public class BundlePool {

    public static Bundle obtain() {
        return new Bundle();
    }
}
