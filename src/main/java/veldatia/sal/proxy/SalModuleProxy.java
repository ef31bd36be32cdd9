/*
 * Dynamic proxy handler that merges an ordered array of module implementations into one object of
 * the given interface. Each call tries the entries in order and returns the first result not ended
 * by SalNotImplementException. Any other exception stops the search and is rethrown; if every
 * entry throws SalNotImplementException, the last one is rethrown.
 */
package veldatia.sal.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import com.selsarix.common.log.logger.ProxyLog;
import veldatia.sal.IModule;
import veldatia.sal.SalFacade;
import veldatia.sal.exception.SalNotImplementException;

public class SalModuleProxy<T extends IModule> implements InvocationHandler {

    public static class ModuleEntry {
        private final String name;
        private final IModule module;

        public ModuleEntry(String name, IModule module) {
            this.name = name;
            this.module = module;
        }
    }

    private Class<T> moduleType;
    private ModuleEntry[] modules;

    /**
     * A null or empty array throws here, so invoke has at least one entry to try.
     */
    public SalModuleProxy(Class<T> moduleType, ModuleEntry[] module) {
        this.moduleType = moduleType;
        this.modules = module;
        if (modules == null || modules.length <= 0) {
            throw new RuntimeException("create SalModuleProxy exception, objs is null or empty.");
        }
    }

    public T createProxy() {
        // Each call makes a new proxy that implements only moduleType and shares this handler;
        // equals, hashCode and toString called on it also come through invoke.
        return (T) Proxy.newProxyInstance(moduleType.getClassLoader(), new Class[]{moduleType}, this);
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (modules == null) return null;
        Object result = null;

        if (SalFacade.isDebugMode()) {
            ProxyLog.debug("SAL", "start invoke method " + method.getName());
        }

        Throwable throwable = null;
        for (int index = 0; index < modules.length; index++) {
            try {
                ProxyLog.debug("SAL", "invoke " + method.getName() + " from SAL[" + modules[index].name + "]");
                // Module exceptions arrive wrapped in InvocationTargetException, which is why the
                // catch unwraps getCause.
                result = method.invoke(modules[index].module, args);
                // Clears a SalNotImplementException left by an earlier entry, so a later success
                // is not rethrown.
                throwable = null;
            } catch (Throwable e) {
                throwable = e.getCause() != null ? e.getCause() : e;
                // Example with entries A and B: if A throws SalNotImplementException and B returns
                // 5, the loop continues to B and returns 5; if A throws IllegalStateException, B
                // is never tried.
                if (throwable.getClass() == SalNotImplementException.class) {
                    continue;
                } else {
                    result = null;
                }
            }
            break;
        }
        if (throwable != null) {
            // sneakyThrow throws by itself, so this outer throw only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
        if (SalFacade.isDebugMode()) {
            ProxyLog.debug("SAL", "end invoke method " + method.getName() + ", ret=" + result);
        }

        return result;
    }

    // Rethrows the given throwable unchanged, even if it is a checked exception.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
