/*
 * Mutable count of a task's dependencies still unmet, decremented by TaskSorter as each dependency
 * is emitted.
 */
package com.torvelia.task.util.model;

public class DependencyCounter {
    private int count;

    public DependencyCounter(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
