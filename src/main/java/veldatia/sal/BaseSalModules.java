/*
 * Maps each module interface class to one implementation, filled by the subclass while it is being
 * constructed. Before initModules runs, the constructor swaps any non-Application context for its
 * application context.
 */
package veldatia.sal;

import android.app.Application;
import android.content.Context;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.selsarix.common.log.logger.ProxyLog;
import veldatia.utils.SystemHelper;

public abstract class BaseSalModules implements Serializable {

    protected final Map<Class<? extends IModule>, IModule> modules = new HashMap<>();
    protected Context context;

    public BaseSalModules(Context context) {
        if (SystemHelper.isReady()) {
            ProxyLog.debug("SAL", "new sal modules, context=" + context + ", modules=" + this);
        }
        if (context == null) {
            throw new IllegalArgumentException("init sal context cannot be null.");
        }
        if (!(context instanceof Application)) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }
        // Runs from the constructor, so subclass field initializers have not run yet when
        // initModules executes.
        initModules(this.context);
    }

    public IModule getModule(Class<? extends IModule> key) {
        return modules.get(key);
    }

    public Set<Class<? extends IModule>> getModulesKeyset() {
        return modules.keySet();
    }

    protected abstract void initModules(Context context);

    /**
     * The map keeps one entry per key, so registering the same key again replaces the earlier
     * module.
     */
    protected final void register(Class<? extends IModule> key, IModule module) {
        modules.put(key, module);
    }
}
