/*
 * Hands out one shared, lazily created factory for scheduled executors.
 */
package app.executor;

import java.util.concurrent.ScheduledExecutorService;

public class ExecutorProvider {
    private static ScheduledExecutorFactory factory;

    /**
     * Synchronized so concurrent first calls create only one default single-thread factory.
     */
    public static synchronized ScheduledExecutorFactory getFactory() {
        if (factory == null) {
            factory = new SingleThreadExecutorFactory();
        }

        return factory;
    }

    public interface ScheduledExecutorFactory {
        ScheduledExecutorService createExecutor();
    }
}
