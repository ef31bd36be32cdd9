/*
 * Eagerly built singleton factory for crash events; the private constructor leaves getFactory as
 * the only way in, and each create call returns a new AppCrashEventImpl with its own state.
 */
package com.selsarix.dataer.api.event.crash;

import com.selsarix.dataer.api.event.AbstractEventFactory;
import com.selsarix.dataer.api.event.crash.impl.AppCrashEventImpl;

public class AppCrashEventFactory extends AbstractEventFactory<AppCrashEvent> {
    private static final AppCrashEventFactory factory = new AppCrashEventFactory();
    
    public static final AppCrashEventFactory getFactory() {
        return factory;
    }
    
    private AppCrashEventFactory() {
        
    }
    
    @Override
    public AppCrashEvent create() {
        return new AppCrashEventImpl();
    }
    
}
