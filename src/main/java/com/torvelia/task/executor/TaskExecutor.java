/*
 * Holds one process-wide Executor that tasks fetch through getExecutor; it stays null until
 * setExecutor is called.
 */
package com.torvelia.task.executor;

import java.util.concurrent.Executor;

public class TaskExecutor {
    private static volatile TaskExecutor instance;
    private Executor executor;

    public static TaskExecutor getInstance() {
        // Double-checked locking: volatile makes the instance visible to other threads only after
        // it is fully constructed.
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    private TaskExecutor() {
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public Executor getExecutor() {
        return executor;
    }
}
