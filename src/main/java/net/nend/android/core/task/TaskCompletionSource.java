package net.nend.android.core.task;

/**
 * Completes its task from outside, e.g. from a listener. Only the first completion counts.
 */
public class TaskCompletionSource<T> implements Task.Callback<T> {

    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception e) {
        task.complete(null, e);
    }

    @Override public void onSuccess(T result) {
        setResult(result);
    }

    @Override public void onFailure(Exception e) {
        setException(e);
    }
}
