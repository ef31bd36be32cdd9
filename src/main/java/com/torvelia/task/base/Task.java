/*
 * Base for a startup task that may wait on other task classes. The latch is sized from
 * getDependencies at construction. awaitTasks blocks until markDone has been called once per
 * dependency, after which the task can execute. Subclasses supply execute and isEssential, and may
 * override isEnabled and the dependency list.
 */
package com.torvelia.task.base;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public abstract class Task {
    private CountDownLatch latch;

    public Task() {
        // one count per dependency that has to finish before this task runs
        this.latch = new CountDownLatch(getDependencies() == null ? 0 : getDependencies().size());
    }

    public void awaitTasks() {
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early, and the caller then proceeds as if dependencies
            // were done.
            e.printStackTrace();
        }
    }

    public void markDone() {
        latch.countDown();
    }

    public Executor getExecutor() {
        // Returns the shared executor registered through TaskExecutor.setExecutor, which is null
        // until set.
        return com.torvelia.task.executor.TaskExecutor.getInstance().getExecutor();
    }

    public abstract void execute();

    public boolean isEnabled() {
        return true;
    }

    public abstract boolean isEssential();

    public List<Class<? extends Task>> getDependencies() {
        return null;
    }
}
