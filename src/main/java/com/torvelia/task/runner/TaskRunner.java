/*
 * Runs one task on the calling thread. It waits on the task's dependency latch, executes the task,
 * then tells the dispatcher to release dependents before the task is reported finished.
 */
package com.torvelia.task.runner;

import com.torvelia.task.base.Task;
import com.torvelia.task.dispatcher.TaskDispatcher;

public class TaskRunner implements Runnable {

    private Task task;
    private TaskDispatcher callback;

    public TaskRunner(Task task, TaskDispatcher callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        task.awaitTasks();
        task.execute();
        callback.notifyDependents(task);
        callback.finishTask(task);
    }
}
