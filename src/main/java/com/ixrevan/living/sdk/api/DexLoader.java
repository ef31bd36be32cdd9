/*
 * Class loader for a dex or apk file that reverses the usual parent-first order. It returns an
 * already loaded class, else tries its own dex, and delegates to the parent only when that finds
 * nothing; both loadClass overloads follow these same three steps.
 */
package com.ixrevan.living.sdk.api;

import dalvik.system.BaseDexClassLoader;

import java.io.File;

/**
 * 破坏类加载器的双亲模型委派机制
 * 自定义类加载器
 */
public class DexLoader extends BaseDexClassLoader {
    public DexLoader(String dexPath, File optimizedDirectory, String librarySearchPath,
                     ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class<?> cls = null;
        cls = findLoadedClass(name);
        if (cls != null) {
            return cls;
        }
        // Any failure of findClass, such as the class not being in this dex, is swallowed so
        // lookup falls through to the parent.
        try {
            cls = findClass(name);
        } catch (Exception ignored) {
        }
        if (cls != null) {
            return cls;
        }
        return super.loadClass(name, resolve);
    }

    @Override
    public Class<?> loadClass(String name) throws ClassNotFoundException {
        Class<?> cls = null;
        cls = findLoadedClass(name);
        if (cls != null) {
            return cls;
        }
        try {
            cls = findClass(name);
        } catch (Exception ignored) {
        }
        if (cls != null) {
            return cls;
        }
        return super.loadClass(name);
    }
}
