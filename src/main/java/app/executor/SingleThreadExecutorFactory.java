/*
 * Default factory behind ExecutorProvider: each createExecutor call returns a new scheduled
 * executor backed by one worker thread.
 */
package app.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class SingleThreadExecutorFactory implements ExecutorProvider.ScheduledExecutorFactory {
    @Override
    public final ScheduledExecutorService createExecutor() {
        return Executors.newSingleThreadScheduledExecutor();
    }
}
