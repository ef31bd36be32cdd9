/*
 * Hands out the single shared core instance through a factory that getFactory() returns.
 */
package com.selsarix.dataer.api.core;

import com.selsarix.dataer.api.core.impl.SkyDataerCoreImpl;

public abstract class SkyDataerCoreFactory {

    private static SkyDataerCoreFactory factory = new SkyDataerCoreFactory() {
        private SkyDataerCore core = null;

        @Override
        public synchronized SkyDataerCore create() {
            // The synchronized check makes concurrent first calls build only one
            // SkyDataerCoreImpl; later calls return that same object.
            if (core == null) {
                core = new SkyDataerCoreImpl();
            }
            return core;
        }
    };

    public static final SkyDataerCoreFactory getFactory() {
        return factory;
    }

    public abstract SkyDataerCore create();
}
