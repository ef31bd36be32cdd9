package com.torvelia.task.core;

import static org.junit.Assert.assertEquals;

import com.torvelia.task.base.Task;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskChainTest {

    static final List<String> ran = new CopyOnWriteArrayList<>();

    public static class A extends Task {
        @Override public void execute() { sleep(); ran.add("A"); }
        @Override public boolean isEssential() { return false; }
    }

    public static class B extends Task {
        @Override public void execute() { ran.add("B"); }
        @Override public boolean isEssential() { return true; }
        @Override public List<Class<? extends Task>> getDependencies() { return Collections.singletonList(A.class); }
    }

    public static class Off extends Task {
        @Override public void execute() { ran.add("Off"); }
        @Override public boolean isEssential() { return false; }
        @Override public boolean isEnabled() { return false; }
    }

    public static class C extends Task {
        @Override public void execute() { ran.add("C"); }
        @Override public boolean isEssential() { return true; }
        @Override public List<Class<? extends Task>> getDependencies() { return Arrays.asList(B.class, Off.class); }
    }

    public static class Loop1 extends Task {
        @Override public void execute() { }
        @Override public boolean isEssential() { return false; }
        @Override public List<Class<? extends Task>> getDependencies() { return Collections.singletonList(Loop2.class); }
    }

    public static class Loop2 extends Task {
        @Override public void execute() { }
        @Override public boolean isEssential() { return false; }
        @Override public List<Class<? extends Task>> getDependencies() { return Collections.singletonList(Loop1.class); }
    }

    static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException ignored) {
        }
    }

    @Test
    public void runsDependenciesFirstOnTheGivenExecutorAndWaitsForEssentialTasks() {
        ran.clear();
        // Added in reverse: the chain sorts them; a disabled task is skipped but frees C.
        TaskChain.with(Executors.newFixedThreadPool(4)).setDebug(true)
                .add(new C()).add(new Off()).add(new B()).add(new A())
                .build().start();
        // start() returned only after the essential B and C finished.
        assertEquals(Arrays.asList("A", "B", "C"), ran);
    }

    @Test(expected = RuntimeException.class)
    public void rejectsACycle() {
        TaskChain.with(Runnable::run).add(new Loop1()).add(new Loop2()).build();
    }
}
