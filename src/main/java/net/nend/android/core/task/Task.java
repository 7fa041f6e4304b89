package net.nend.android.core.task;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of work that completes later, once, with a result or an exception. Callbacks and
 * continuations run on the thread that completes the task, or at once when it is already complete.
 */
public class Task<T> {

    public interface Callback<T> {

        void onSuccess(T result);

        void onFailure(Exception e);
    }

    private boolean complete;
    private T result;
    private Exception exception;
    private List<Callback<T>> callbacks = new ArrayList<>();

    Task() {
    }

    /**
     * A failure skips the continuation and fails the returned task with the same exception, as
     * does an exception thrown by the continuation.
     */
    public <R> Task<R> then(final Continuation<T, R> continuation) {
        final TaskCompletionSource<R> source = new TaskCompletionSource<>();
        addCallback(new Callback<T>() {
            @Override public void onSuccess(T value) {
                Object next;
                try {
                    next = continuation.then(value);
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
                if (next instanceof Task) {
                    ((Task<R>) next).addCallback(source);
                } else {
                    source.setResult((R) next);
                }
            }

            @Override public void onFailure(Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    public void addCallback(Callback<T> callback) {
        synchronized (this) {
            if (!complete) {
                callbacks.add(callback);
                return;
            }
        }
        deliver(callback);
    }

    void complete(T result, Exception exception) {
        List<Callback<T>> waiting;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            waiting = callbacks;
            callbacks = null;
        }
        for (Callback<T> callback : waiting) {
            deliver(callback);
        }
    }

    private void deliver(Callback<T> callback) {
        if (exception != null) {
            callback.onFailure(exception);
        } else {
            callback.onSuccess(result);
        }
    }
}
