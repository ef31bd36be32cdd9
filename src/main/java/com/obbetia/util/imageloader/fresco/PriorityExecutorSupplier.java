/*
 * Supplies Fresco with four fixed thread pools built from one shared thread factory, with decode
 * and background pool sizes tied to the low-memory check.
 */
package com.obbetia.util.imageloader.fresco;

import com.facebook.imagepipeline.core.ExecutorSupplier;
import com.facebook.imagepipeline.core.PriorityThreadFactory;
import com.obbetia.util.ScreenScale;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PriorityExecutorSupplier implements ExecutorSupplier {

    private final Executor ioExecutor;
    private final Executor decodeExecutor;
    private final Executor backgroundExecutor;
    private final Executor lightweightExecutor;
    public PriorityExecutorSupplier(int maximumPoolSize) {
        PriorityThreadFactory groupFactory = new PriorityThreadFactory(
                0, "imageloader", true);
        // Decode and background pools get maximumPoolSize threads only when isLowMemory is true,
        // else one; for example 4 processors passed from FrescoHelper give 4 or 1.
        int maxNum = 1;
        if(ScreenScale.isLowMemory()){
            maxNum = maximumPoolSize;
        }
        // Local storage reads and writes share this two-thread pool, and lightweight tasks get a
        // single thread.
        ioExecutor = Executors.newFixedThreadPool(2, groupFactory);
        decodeExecutor = Executors.newFixedThreadPool(maxNum, groupFactory);
        backgroundExecutor = Executors.newFixedThreadPool(maxNum, groupFactory);
        lightweightExecutor = Executors.newFixedThreadPool(1, groupFactory);
    }


    @Override
    public Executor forLocalStorageRead() {
        return ioExecutor;
    }

    @Override
    public Executor forLocalStorageWrite() {
        return ioExecutor;
    }

    @Override
    public Executor forDecode() {
        return decodeExecutor;
    }


    @Override
    public Executor forBackgroundTasks() {
        return backgroundExecutor;
    }

    @Override
    public Executor forLightweightBackgroundTasks() {
        return lightweightExecutor;
    }

}
