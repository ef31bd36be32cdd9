/*
 * Orders tasks so each comes after every task it depends on, using per-class counters of unmet
 * dependencies and a queue of ready classes. It also fills the caller's tasksMap with
 * class-to-instance entries and parentClazzes with each class's dependents, as outputs. A repeated
 * task class or a dependency cycle raises a RuntimeException.
 */
package com.torvelia.task.util;

import com.torvelia.task.base.Task;
import com.torvelia.task.util.model.DependencyCounter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;

public class TaskSorter {

    public static List<Task> sortByDependency(List<Task> tasks, HashMap<Class<? extends Task>, Task> tasksMap, HashMap<Class<? extends Task>, List<Class<? extends Task>>> parentClazzes) {
        List<Task> callbackTasks = new ArrayList<>();
        HashMap<Class<? extends Task>, DependencyCounter> dependencies = new HashMap<>();
        Deque<Class<? extends Task>> callbacks = new ArrayDeque<>();//用作Tasks的排序队列，循环完成时，排序也就完成了

        for (Task task : tasks) {
            if (dependencies.containsKey(task.getClass()))
                throw new RuntimeException("任务重复了: " + task.getClass());
            tasksMap.put(task.getClass(), task);
            // The counter starts at the number of declared dependencies; tasks with none are
            // queued at once, in input order.
            dependencies.put(task.getClass(), new DependencyCounter(task.getDependencies() == null ? 0 : task.getDependencies().size()));
            parentClazzes.put(task.getClass(), new ArrayList<Class<? extends Task>>());
            if (dependencies.get(task.getClass()).getCount() == 0) {
                callbacks.offer(task.getClass());
            }
        }

        for (Task task : tasks) {
            if (task.getDependencies() != null) {
                for (Class<? extends Task> clazz : task.getDependencies()) {
                    // Builds reverse edges, so each dependency lists the tasks that wait on it.
                    parentClazzes.get(clazz).add(task.getClass());
                }
            }
        }

        while (!callbacks.isEmpty()) {
            Class<? extends Task> classByCallback = callbacks.poll();
            callbackTasks.add(tasksMap.get(classByCallback));
            // Emitting a class decrements each of its dependents; for example, if C depends on A
            // and B, its counter goes 2, then 1 after A, then 0 after B, and C is queued.
            for (Class<? extends Task> clazz : parentClazzes.get(classByCallback)) {
                dependencies.get(clazz).setCount(dependencies.get(clazz).getCount() - 1);
                if (dependencies.get(clazz).getCount() == 0) {
                    callbacks.offer(clazz);
                }
            }
        }

        // Tasks on a cycle never reach zero, so fewer tasks are emitted than were given.
        if (callbackTasks.size() != tasks.size()) {
            throw new RuntimeException("出现环了");
        }
        return callbackTasks;
    }
}
