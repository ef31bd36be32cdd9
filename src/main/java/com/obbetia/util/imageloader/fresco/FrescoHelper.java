/*
 * Sets up and exposes the Fresco image pipeline: initializeFresco starts Fresco once with a
 * configuration built lazily and cached, and createControllerBuilder hands views a controller
 * builder, initializing Fresco again if building fails after setup. The configuration joins an
 * OkHttp client on its own dispatcher pool, fixed memory and disk cache sizes, and
 * PriorityExecutorSupplier, with several sizes depending on the low-memory check.
 */
package com.obbetia.util.imageloader.fresco;

import android.content.Context;

import com.selsarix.common.log.logger.ProxyLog;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.obbetia.util.ScreenScale;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

public class FrescoHelper {

    /**
     * Set only by initializeFresco; createControllerBuilder reads it to tell whether a failure may
     * be met by initializing again.
     */
    private static volatile boolean initialized = false;

    private static ImagePipelineConfig pipelineConfig;

    private static final int maxHeapBytes = (int) Runtime.getRuntime().maxMemory();

    public static String buildResourceUri(String packageName, int id) {
        return String.format("res://%s/%d", packageName, id);
    }

    public static String buildResourceUri(Context context, int id) {
        return buildResourceUri(context.getPackageName(), id);
    }

    /**
     * The retry after the catch is outside the try, so if Fresco is still unusable its exception
     * reaches the caller.
     */
    public static PipelineDraweeControllerBuilder createControllerBuilder(Context context) {
        try {
            return Fresco.newDraweeControllerBuilder();
        } catch (Exception e) {
            e.printStackTrace();
            if (initialized) {
                Fresco.initialize(context, getPipelineConfig(context));
            }else{
                ProxyLog.error("imageloader","has destroy imageloader,please check you code!");
            }
            return Fresco.newDraweeControllerBuilder();
        }
    }

    public static ImagePipeline getImagePipeline() {
        return Fresco.getImagePipeline();
    }

    /**
     * Built on the first call and reused, so initializing again in createControllerBuilder gets
     * the same settings as the first time.
     */
    public static ImagePipelineConfig getPipelineConfig(Context context) {
        if (pipelineConfig == null) {
            pipelineConfig = createPipelineConfig(context);
        }
        return pipelineConfig;
    }

    /**
     * The flag check and the set are synchronized together, so Fresco is initialized at most once
     * through this method; later calls do nothing.
     */
    public synchronized static void initializeFresco(Context context) {
        if (!initialized) {
            Fresco.initialize(context, getPipelineConfig(context));
            ProxyLog.info("imageloader","initialize imageloader");
            initialized = true;
        }
    }

    public synchronized static boolean isInitialized() {
        return initialized;
    }

    private static ImagePipelineConfig createPipelineConfig(Context context) {

        // Bitmap cache and eviction queue are each 40 MB when isLowMemory is true and 20 MB
        // otherwise; entry counts and per-entry size are uncapped.
        final MemoryCacheParams memCacheParams = new MemoryCacheParams(
            ScreenScale.isLowMemory() ? 40 * ByteConstants.MB :20*ByteConstants.MB,
            Integer.MAX_VALUE ,

            ScreenScale.isLowMemory() ? 40 * ByteConstants.MB :20*ByteConstants.MB,

            Integer.MAX_VALUE,
            Integer.MAX_VALUE
        );
        Supplier<MemoryCacheParams> cacheParamsSupplier = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return memCacheParams;
            }
        };

        // Used for small images: 40 MB, shrinking to 20 and then 10 MB as disk space runs low.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
            .setBaseDirectoryPath(context.getCacheDir())
            .setBaseDirectoryName("imagepipeline_cache")
            .setMaxCacheSize(40 * ByteConstants.MB)
            .setMaxCacheSizeOnLowDiskSpace(20 * ByteConstants.MB)
            .setMaxCacheSizeOnVeryLowDiskSpace(10 * ByteConstants.MB)
            .build();

        // Used as the main disk cache: 100 MB, shrinking to 60 and then 20 MB on low disk space.
        DiskCacheConfig diskCacheConfig2 = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getCacheDir())
                .setBaseDirectoryName("imagepipeline_cache")
                .setMaxCacheSize(100 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(60 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(20 * ByteConstants.MB)
                .build();

        // Base size is the processor count only when isLowMemory is true, otherwise 1; core and max
        // are at least 4. The queue is unbounded, so threads beyond core never start.
        int maxThread = Runtime.getRuntime().availableProcessors();
        if (!ScreenScale.isLowMemory()) {
          maxThread = 1;
        }
        // This pool runs the OkHttp dispatcher's calls; for example with 8 processors it has 8
        // threads when isLowMemory is true and 4 otherwise.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                Math.max(4, maxThread), Math.max(4, maxThread),
                60,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                Util.threadFactory("ImgDispather-", false)
        );

        OkHttpClient.Builder okHttpclient = new OkHttpClient.Builder();
        // Connections time out after 10 seconds; up to 10 idle connections are kept for 10
        // minutes.
        okHttpclient.connectTimeout(10, TimeUnit.SECONDS).connectionPool(
                new ConnectionPool(10,10, TimeUnit.MINUTES)
        ).dispatcher(new Dispatcher(executor));



        // The Fresco executors are sized from the processor count separately from the network
        // pool, and downsampling on decode is turned off.
        return OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpclient.build())
                .setBitmapMemoryCacheParamsSupplier(cacheParamsSupplier)
                .setCacheKeyFactory(DefaultCacheKeyFactory.getInstance())
                .setExecutorSupplier(new PriorityExecutorSupplier(Runtime.getRuntime().availableProcessors()))
                .setMainDiskCacheConfig(diskCacheConfig2)
                .setSmallImageDiskCacheConfig(diskCacheConfig)
                .setDownsampleEnabled(false)
                .build();
    }
}
