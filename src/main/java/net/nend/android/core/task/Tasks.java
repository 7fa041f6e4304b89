/*
 * Factory helpers for Task. call runs a Callable on an executor and completes the task with its
 * result or exception, and forResult gives a task that is already complete.
 */
package net.nend.android.core.task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Tasks {

    private Tasks() {
    }

    public static <T> TaskCompletionSource<T> createSource() {
        return new TaskCompletionSource<>();
    }

    /**
     * Runs the callable on the executor. What it returns or throws completes the task.
     */
    public static <T> Task<T> call(Executor executor, final Callable<T> callable) {
        final TaskCompletionSource<T> source = createSource();
        executor.execute(new Runnable() {
            @Override public void run() {
                try {
                    // Completion happens on the executor's thread, so callbacks added before then
                    // also run there.
                    source.setResult(callable.call());
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    /**
     * Any callback added to this task runs at once on the thread that adds it.
     */
    public static <T> Task<T> forResult(T result) {
        TaskCompletionSource<T> source = createSource();
        source.setResult(result);
        return source.getTask();
    }
}
