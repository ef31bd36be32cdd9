package com.torvelia.task.dispatcher;

import com.torvelia.task.base.Task;
import com.torvelia.task.runner.TaskRunner;
import com.torvelia.task.util.TaskLog;
import com.torvelia.task.util.TaskSorter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Runs a set of tasks in dependency order: each enabled task goes to its executor in a
 * TaskRunner, which waits for the task's dependencies; a finished task counts down its dependents.
 * A disabled task is not executed but still frees its dependents. start() returns once every
 * essential task has finished.
 */
public class TaskDispatcher {

    private final List<Task> sortedTasks;
    private final HashMap<Class<? extends Task>, Task> tasksMap = new HashMap<>();
    private final HashMap<Class<? extends Task>, List<Class<? extends Task>>> parentClazzes = new HashMap<>();
    private final CountDownLatch essentialLatch;
    private final boolean debug;

    public TaskDispatcher(List<Task> tasks, boolean debug) {
        this.debug = debug;
        this.sortedTasks = TaskSorter.sortByDependency(new ArrayList<>(tasks), tasksMap, parentClazzes);
        int essential = 0;
        for (Task task : sortedTasks) {
            if (task.isEnabled() && task.isEssential()) {
                essential++;
            }
        }
        this.essentialLatch = new CountDownLatch(essential);
    }

    public List<Task> getSortedTasks() {
        return sortedTasks;
    }

    public void start() {
        for (Task task : sortedTasks) {
            if (task.isEnabled()) {
                TaskLog.log(debug, "dispatch " + task.getClass().getSimpleName());
                task.getExecutor().execute(new TaskRunner(task, this));
            } else {
                TaskLog.log(debug, "skip disabled " + task.getClass().getSimpleName());
                notifyDependents(task);
            }
        }
        try {
            essentialLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void notifyDependents(Task task) {
        List<Class<? extends Task>> dependents = parentClazzes.get(task.getClass());
        if (dependents != null) {
            for (Class<? extends Task> clazz : dependents) {
                tasksMap.get(clazz).markDone();
            }
        }
    }

    public void finishTask(Task task) {
        TaskLog.log(debug, "finished " + task.getClass().getSimpleName());
        if (task.isEssential()) {
            essentialLatch.countDown();
        }
    }
}
