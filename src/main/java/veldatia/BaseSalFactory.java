/*
 * Lazily builds one BaseSalModules per factory instance and answers module lookups from it. Both
 * public methods run init first while impl is still null, so callers need no separate setup step,
 * and subclasses supply the concrete module set through newSalModules.
 */
package veldatia;

import android.content.Context;

import java.util.Set;

import veldatia.sal.BaseSalModules;
import veldatia.sal.IModule;
import veldatia.sal.ISalFactory;

public abstract class BaseSalFactory implements ISalFactory {
    private static final Object lock = new Object();

    BaseSalModules impl;

    @Override
    public IModule getModule(Context context, Class<? extends IModule> key) {
        if (impl == null) {
            init(context);
        }

        return impl.getModule(key);
    }

    @Override
    public Set<Class<? extends IModule>> getSupportModules(Context context) {
        if (impl == null) {
            init(context);
        }
        return impl.getModulesKeyset();
    }

    private void init(Context context) {
        if (impl == null) {
            synchronized (lock) {
                if (impl == null) {
                    impl = newSalModules(context);
                }
            }
        }
    }

    /**
     * Called at most once per instance, because init rechecks impl under the lock before calling
     * it. The result then serves every later lookup.
     */
    protected abstract BaseSalModules newSalModules(Context context);
}
