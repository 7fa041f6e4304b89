package net.nend.android.core.task;

/**
 * Turns the result of a successful task into the next result. A returned Task is waited for, and
 * its result becomes the result of the chain.
 */
public interface Continuation<T, R> {

    R then(T result) throws Exception;
}
