package com.torvelia.task.core;

import com.torvelia.task.base.Task;
import com.torvelia.task.dispatcher.TaskDispatcher;
import com.torvelia.task.executor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Builds a start-up task graph: with(executor) sets the executor the tasks run on, add() collects
 * the tasks, build() sorts them by dependency into a TaskDispatcher that start() runs.
 */
public class TaskChain {

    private final List<Task> tasks = new ArrayList<>();
    private boolean debug;

    private TaskChain(Executor executor) {
        TaskExecutor.getInstance().setExecutor(executor);
    }

    public static TaskChain with(Executor executor) {
        return new TaskChain(executor);
    }

    public TaskChain setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public TaskChain add(Task task) {
        tasks.add(task);
        return this;
    }

    public TaskDispatcher build() {
        return new TaskDispatcher(tasks, debug);
    }
}
