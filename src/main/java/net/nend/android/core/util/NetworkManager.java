package net.nend.android.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the executor that all network work runs on.
 */
public final class NetworkManager {

    /**
     * Where a request goes and how its answer becomes a response.
     */
    public interface RequestCallback<T> {

        String getRequestUrl();

        T makeResponse(String body) throws Exception;
    }

    private static final NetworkManager INSTANCE = new NetworkManager();

    private final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "nend-network");
        thread.setDaemon(true);
        return thread;
    });

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
