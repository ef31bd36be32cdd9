/*
 * Builds the list of available platforms once and creates a factory for each. For every module
 * class requested, it merges the implementations from all platform factories into one proxy cached
 * by class. doInit probes AarPlatform, DefaultPlatform and CcosPlatform in that order, then adds
 * AospPlatform unconditionally. getModule collects ModuleEntry pairs of platform name and
 * implementation in that same order and hands them to SalModuleProxy.
 */
package veldatia.sal.registry;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import com.selsarix.common.log.logger.ProxyLog;
import veldatia.sal.IModule;
import veldatia.sal.ISalFactory;
import veldatia.sal.SalFacade;
import veldatia.sal.platform.AarPlatform;
import veldatia.sal.platform.AospPlatform;
import veldatia.sal.platform.CcosPlatform;
import veldatia.sal.platform.DefaultPlatform;
import veldatia.sal.platform.SalPlatform;
import veldatia.sal.proxy.SalModuleProxy;

public class SalRegistry {

    private final static String TAG = "a";

    /**
     * List order is the probe order from doInit, and it becomes the order of entries inside each
     * proxy; AospPlatform is last.
     */
    private static List<SalPlatform> platforms = new CopyOnWriteArrayList<>();
    /**
     * Holds only non-null factories, so a platform whose createSalFactory returned null is asked
     * again on each uncached lookup.
     */
    private static Map<SalPlatform, ISalFactory> factories = new ConcurrentHashMap<>();

    /**
     * Proxy cache per module class. A class that no platform supplies is never stored, so it is
     * searched again on every call.
     */
    private static Map<Class<? extends IModule>, IModule> modules = new ConcurrentHashMap<>();
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    private static final Object initLock = new Object();


    private SalRegistry() {
    }

    public static void init(Context context) {
        doInit(context);
    }

    private static void doInit(Context context) {
        // Fast path without the lock. The flag is rechecked inside initLock, so concurrent callers
        // build the platform list only once.
        if (initialized.get()) {
            return;
        }
        long t = SystemClock.uptimeMillis();
        synchronized (initLock) {
            if (initialized.get()) {
                return;
            }

            {
                //AarPlugin platform
                SalPlatform platform = new AarPlatform();
                if (platform.isAvailable(context)) {
                    ProxyLog.info(TAG, "initPlatforms...add AarPluginPlatform");
                    platforms.add(platform);
                }
            }

            {
                SalPlatform platform = new DefaultPlatform();
                if (platform.isAvailable(context)) {
                    ProxyLog.info(TAG, "initPlatforms...add ThirdPluginPlatform");
                    platforms.add(platform);
                }
            }

            {
                SalPlatform platform = new CcosPlatform();
                if (platform.isAvailable(context)) {
                    ProxyLog.info(TAG, "initPlatforms...add CcosPlatform");
                    platforms.add(platform);
                }
            }

            {
                //aosp
                SalPlatform platform = new AospPlatform();
                // Added without an availability check, so the platform list is never empty after
                // init.
                ProxyLog.info(TAG, "initPlatforms...add AospPlatform default.");
                platforms.add(platform);
            }

            //factory
            for (SalPlatform p : platforms) {
                ProxyLog.debug("SAL", "support SAL platform : " + p.getName(context));
                createFactory(p, context);
            }
            // Set only after every factory attempt. A thread that sees true on the fast path
            // therefore finds the platform list and factories already filled.
            initialized.set(true);
        }

        ProxyLog.debug("SAL", "init SAL cost : " + (SystemClock.uptimeMillis() - t) + "ms");

        ProxyLog.debug("SAL", "SAL platform size=" + platforms.size());
    }

    /**
     * Example: AarPlatform and AospPlatform are present, and only Aosp's factory returns an
     * IAudio. The proxy then wraps one entry named by AospPlatform.getName, and a second call
     * returns that cached proxy without asking any factory.
     */
    public static <T extends IModule> T getModule(Context context, Class<T> c) {
        if (!initialized.get()) {
            //补救
            init(context);
        }
        // Lookup and proxy creation both run under initLock, so two threads asking for the same
        // class cannot build two proxies. The init call inside re-enters the same monitor.
        synchronized (initLock) {
            if (!initialized.get()) {
                if (SalFacade.isDebugMode()) {
                    ProxyLog.debug("SAL", "delay init now..");
                }
                init(context);
            }
            IModule iface = modules.get(c);
            if (iface == null) {
                List<SalModuleProxy.ModuleEntry> impls = new ArrayList<>();
                for (SalPlatform p : platforms) {
                    ISalFactory factory = getFactory(p, context);
                    if (factory != null) {
                        IModule impl = factory.getModule(context, c);
                        if (SalFacade.isDebugMode()) {
                            ProxyLog.debug("SAL", "factory " + factory + ", get module ret : " + impl);
                        }
                        if (impl != null) {
                            impls.add(new SalModuleProxy.ModuleEntry(p.getName(context), impl));
                        } else {
                            if (SalFacade.isDebugMode()) {
                                ProxyLog.debug("SAL", "factory " + factory + ", not find module : " + c);
                            }
                        }
                    } else {
                        if (SalFacade.isDebugMode()) {
                            ProxyLog.debug("SAL", "SAL platform not contains such factory, platform=" + p.getName(context) + ", c=" + c);
                        }
                    }
                }

                SalModuleProxy.ModuleEntry[] impls_array = new SalModuleProxy.ModuleEntry[impls.size()];
                for (int i = 0, size = impls.size(); i < size; i++) {
                    impls_array[i] = impls.get(i);
                }
                // No platform supplies the module: nothing to proxy.
                if (impls.isEmpty()) {
                    return null;
                }
                SalModuleProxy<T> proxy = new SalModuleProxy<>(c, impls_array);
                iface = proxy.createProxy();
                modules.put(c, iface);
            }
            // The isInstance check guards the unchecked cast. A cached object that does not
            // implement c yields null instead of a ClassCastException at the caller.
            if (iface != null && c.isInstance(iface)) {
                return (T) iface;
            }
            return null;
        }
    }

    private static ISalFactory getFactory(SalPlatform platform, Context context) {
        ISalFactory factory = factories.get(platform);
        if (factory != null) {
            return factory;
        }

        factory = createFactory(platform, context);
        return factory;
    }

    /**
     * doInit also calls this for each platform, so a factory built there is reused by getFactory.
     * A null result is logged but not cached.
     */
    private static ISalFactory createFactory(SalPlatform platform, Context context) {
        ISalFactory factory = platform.createSalFactory(context);
        ProxyLog.debug("SAL", "initFactory, platform=" + platform.getName(context) + ", factory=" + factory);
        if (factory != null) {
            factories.put(platform, factory);
        }
        return factory;

    }

}
