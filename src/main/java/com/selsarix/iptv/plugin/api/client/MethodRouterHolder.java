/*
 * Singleton proxy that implements MethodRouter by forwarding isReady and route to a delegate set
 * through setDelegate. Both calls throw RuntimeException until a delegate has been injected.
 */
package com.selsarix.iptv.plugin.api.client;

/**
 * <pre>
 * desc   : MethodRouter的代理类
 * </pre>
 */
public class MethodRouterHolder implements MethodRouter {

    /**
     * Each setDelegate call replaces this field, and setting null puts the holder back into the
     * throwing state.
     */
    private MethodRouter delegate;

    private static class SingletonHolder {
        private static final MethodRouterHolder INSTANCE = new MethodRouterHolder();
    }

    public static MethodRouterHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private MethodRouterHolder() {
    }

    public void setDelegate(MethodRouter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isReady() {
        checkDelegate();
        return delegate.isReady();
    }

    @Override
    public String route(String param) {
        checkDelegate();
        return delegate.route(param);
    }


    private void checkDelegate() {
        if (delegate == null) {
            throw new RuntimeException("MethodRouterServer not inject , please check !!!");
        }
    }
}
