/*
 * Picks, installs and loads the apk that carries the real LivingSdk implementation, and returns a
 * stub when that fails. The bundled assets and a cache under files/moretv each hold a using.json
 * naming the apk file and its version. loadDex compares the two and copies the bundled apk and
 * index into the cache when needed, then realLoad opens the chosen apk with DexLoader and calls
 * the static ins() of the implementation class by reflection. A cached apk that fails to load is
 * deleted and selection runs again, which falls back to the bundled one; a bundled apk that fails
 * propagates up to getImpl.
 */
package com.ixrevan.living.sdk.api;

import android.content.Context;
import android.content.res.AssetManager;

import com.ixrevan.living.sdk.api.interfaces.CategoryListener;
import com.ixrevan.living.sdk.api.interfaces.InitCallBack;
import com.ixrevan.living.sdk.api.interfaces.PlayUrlCallback;
import com.ixrevan.living.sdk.api.interfaces.ProgramListener;
import com.ixrevan.living.sdk.api.model.InitParams;
import com.ixrevan.living.sdk.api.model.ProgramInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import org.json.JSONObject;

class DexManager {

    private static final String TAG = "DexManager";

    /**
     * Returns the reflected implementation, or on any exception from loading a stub whose
     * callbacks report failure at once, so callers still get a usable object. mkdir creates a
     * single level, which suffices because getFilesDir returns an existing directory.
     */
    static LivingSdk getImpl(Context context) {
        File dir = new File(context.getFilesDir(), "moretv");
        if (!dir.exists()) {
            dir.mkdir();
        }
        try {
            return loadDex(context.getAssets(), dir);
        } catch (Exception e) {
            e.printStackTrace();
            // Stub used when loading failed: init reports OTHER_FAILED, list requests report "init
            // failed", the play URL request reports 408, resetPreviewTime returns 0, and every
            // other method does nothing. Each callback is null-checked before use.
            return new LivingSdk() {
                @Override
                public void init(Context context, InitParams initParams, InitCallBack initCallBack) {
                    if (initCallBack != null) {
                        initCallBack.onFailed(InitCallBack.FailedReason.OTHER_FAILED);
                    }
                }

                @Override
                public void updateAccount(String userId, boolean isLogin) {

                }

                @Override
                public void setH265StreamFirst(boolean h265First) {
                }

                @Override
                public void getCategoryList(CategoryListener listener) {
                    if (listener != null) {
                        listener.onGetFailed("init failed");
                    }
                }

                @Override
                public void getProgramsList(String categoryId, String pageToken, ProgramListener listener) {
                    if (listener != null) {
                        listener.onGetFailed("init failed");
                    }
                }

                @Override
                public void requestPlayUrlByProgramInfo(ProgramInfo programInfo, PlayUrlCallback callback) {
                    if (callback != null) {
                        callback.onFalse(408);
                    }
                }

                @Override
                public void statisticReport(StatisticValue statisticValue, ProgramInfo programInfo) {

                }

                @Override
                public int resetPreviewTime() {
                    return 0;
                }

                @Override
                public void pausePreview() {
                }

                @Override
                public void debugLogSwitch(boolean on) {

                }
            };
        }
    }

    /**
     * Chooses between the cached and the bundled apk by version. Example: a bundled version of 6
     * and a cached version of 5 discards the cached apk and installs the bundled one, while both
     * at 5 keeps the cached apk, since ties favour the cache. The bundled index is read first, so
     * a missing or malformed asset makes this method throw.
     */
    private static LivingSdk loadDex(AssetManager am, File dir) throws Exception {
        String innerApkName;
        long innerApkVersionCode;
        {
            String innerInfo = readAsset2String(am, "moretv/using.json");
            JSONObject obj = new JSONObject(innerInfo);
            innerApkName = obj.getString("file");
            innerApkVersionCode = obj.getLong("version");
        }
        // 解析缓存apk信息
        File usingInfo = new File(dir, "using.json");
        if (usingInfo.exists()) {
            String cacheApkName;
            long cacheApkVersionCode;
            // Any read or parse failure of the cached index, including the null that
            // readFile2String returns on an I/O error, lands in the catch and resets the cache to
            // the bundled apk.
            try {
                JSONObject obj = new JSONObject(readFile2String(usingInfo));
                cacheApkName = obj.getString("file");
                cacheApkVersionCode = obj.getLong("version");
            } catch (Exception e) { // 索引文件被破坏
                LiveLogUtil.d(TAG, "caching info is invalid, using inner apk");
                e.printStackTrace();
                // The stale index must be deleted first because copyAsset2File skips targets that
                // already exist; the same holds before every later copy of using.json.
                usingInfo.delete();
                copyAsset2File(am, "moretv/using.json", usingInfo);
                File apk = new File(dir, innerApkName);
                copyAsset2File(am, "moretv/"+innerApkName, apk);
                return realLoad(am, dir, innerApkName, true);
            }
            if (innerApkVersionCode <= cacheApkVersionCode) { // 缓存apk新
                File file = new File(dir, cacheApkName);
                if (!file.exists()) { // 缓存apk不存在
                    LiveLogUtil.d(TAG, "caching apk is latest, but is invalid as missing, using inner apk");
                    usingInfo.delete();
                    copyAsset2File(am, "moretv/using.json", usingInfo);
                    File apk = new File(dir, innerApkName);
                    copyAsset2File(am, "moretv/"+innerApkName, apk);
                    return realLoad(am, dir, innerApkName, true);
                } else {
                    if (file.isFile()) { // 缓存apk是文件
                        LiveLogUtil.d(TAG, "caching apk is latest, using caching apk");
                        // Only this branch loads without copying anything; isInnerApk false lets
                        // realLoad retry with the bundled apk if this one fails.
                        return realLoad(am, dir, cacheApkName, false);
                    } else { // 缓存apk是目录
                        LiveLogUtil.d(TAG, "caching apk is latest, but is invalid as dir, using caching apk");
                        // A directory under the cached apk's name cannot be loaded, so it is
                        // removed recursively and the bundled apk is installed instead.
                        deleteDir(file);
                        usingInfo.delete();
                        copyAsset2File(am, "moretv/using.json", usingInfo);
                        File apk = new File(dir, innerApkName);
                        copyAsset2File(am, "moretv/"+innerApkName, apk);
                        return realLoad(am, dir, innerApkName, true);
                    }
                }
            } else { // 内置apk新
                LiveLogUtil.d(TAG, "caching apk is older, using inner apk");
                usingInfo.delete();
                File file = new File(dir, cacheApkName);
                file.delete();
                copyAsset2File(am, "moretv/using.json", usingInfo);
                File apk = new File(dir, innerApkName);
                copyAsset2File(am, "moretv/"+innerApkName, apk);
                return realLoad(am, dir, innerApkName, true);
            }
        } else { // 缓存信息文件不存在
            LiveLogUtil.d(TAG, "no caching apk, using inner apk");
            // First run: the apk copy is skipped if a file with the bundled name is already
            // present, so a leftover file is reused as is.
            copyAsset2File(am, "moretv/using.json", usingInfo);
            File file = new File(dir, innerApkName);
            copyAsset2File(am, "moretv/"+innerApkName, file);
            return realLoad(am, dir, innerApkName, true);
        }
    }
    /**
     * Loads apkName from dir and returns the singleton from the implementation's static ins()
     * method. Before loading, every other file in dir ending in .apk is deleted, so only the
     * chosen apk remains; optimized dex output goes to dir/opt.
     */
    private static LivingSdk realLoad(AssetManager am, File dir, String apkName, boolean isInnerApk) throws Exception {
        File apk = new File(dir, apkName);
        try {
            File optDir = new File(dir, "opt");
            if (!optDir.exists()) {
                optDir.mkdirs();
            }
            {
                // 删除无用apk
                File[] files = dir.listFiles();
                for (File file : files) {
                    if (file.isFile()) {
                        String name = file.getName();
                        if (name.endsWith(".apk")) {
                            if (!name.equals(apkName)) {
                                LiveLogUtil.d(TAG, "delete unused apk: "+file.getAbsolutePath());
                                file.delete();
                            }
                        }
                    }
                }
            }
            
            String path = apk.getAbsolutePath();
            LiveLogUtil.d(TAG, "real load apk: "+path);
            // The parent is the loader of this SDK code; DexLoader consults the apk first and
            // falls back to this parent only for classes the apk does not provide.
            ClassLoader classLoader = new DexLoader(path, optDir, null, DexManager.class.getClassLoader());
            LiveLogUtil.d(TAG, "find implementation");
            Class<?> cls = classLoader.loadClass("com.ixrevan.living.impl.sdk.api.impl.LivingSdkImpl");
            Method ins = cls.getMethod("ins");
            // ins is static, so the invoke target is null; if the returned object is not a
            // LivingSdk as seen here, the cast throws and the catch below handles it.
            return (LivingSdk) ins.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            // The bundled apk has no fallback, so the error goes up to getImpl, which returns the
            // stub.
            if (isInnerApk) { // 如果是使用内置的apk加载失败
                LiveLogUtil.d(TAG, "load inner apk fail");
                throw e;
            } else {
                LiveLogUtil.d(TAG, "load caching apk fail, will retry inner apk");
                // Deleting the cached apk while its index stays makes the next loadDex take the
                // missing-file branch and install the bundled apk with isInnerApk true, so this
                // retry recurses at most once.
                apk.delete();
                return loadDex(am, dir);
            }
        }
    }
    /**
     * Copies an asset to file unless file already exists, in which case it returns true without
     * touching it. Data goes to a sibling .temp file first and is renamed into place only after
     * the full copy, so a failed copy leaves no partial file under the final name. Returns false
     * on any I/O failure, and both streams are closed in finally.
     */
    private static boolean copyAsset2File(AssetManager am, String asset, File file) {
        InputStream is = null;
        FileOutputStream fos = null;
        if (file.exists()) {
            return true;
        }
        try {
            is = am.open(asset);
            File temp = new File(file.getAbsolutePath()+ ".temp");
            if (temp.exists()) {
                temp.delete();
            }
            fos = new FileOutputStream(temp);
            byte[] buffer = new byte[1024];
            int len;
            while (-1 != (len = is.read(buffer))) {
                fos.write(buffer, 0, len);
            }
            temp.renameTo(file);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Returns the file's text, or null on any failure.
     */
    private static String readFile2String(File file) {
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            return read2String(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Same as readFile2String but reads an asset, returning null when it cannot be opened or read.
     */
    private static String readAsset2String(AssetManager am, String assetPath) {
        InputStream is = null;
        try {
            is = am.open(assetPath);
            return read2String(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Joins lines without their terminators, so "{\n}" becomes "{}"; this is harmless for JSON but
     * alters multi-line text. Decodes with the platform default charset.
     */
    private static String read2String(InputStream is) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = r.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }
    /**
     * Deletes children before the directory itself, since File.delete fails on a non-empty
     * directory, and recurses into subdirectories.
     */
    private static void deleteDir(File file) {
        File[] files = file.listFiles();
        for (File f : files) {
            if (f.isFile()) {
                f.delete();
            } else {
                deleteDir(f);
            }
        }
        file.delete();
    }
}
