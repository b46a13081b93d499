/*
 * Runs scheduled tasks on a single dedicated thread; a volatile flag stops new scheduling, and the
 * two stop methods differ in whether queued work survives.
 */
package brarovik.schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import brarovik.reactive.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.EmptyDisposable;

/** A worker on a thread of its own (RxJava's NewThreadWorker role) for brarovik.reactive.Scheduler. */
public class ThreadWorker extends Scheduler.Worker {
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private volatile boolean disposed;

    @Override
    public Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        // After shutdown or dispose, new work gets an already-disposed handle instead of reaching
        // the stopped executor.
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }
        // Disposing the returned handle cancels the pending future.
        return Disposables.fromFuture(executor.schedule(runnable, delay, timeUnit));
    }

    /** Lets running and queued work finish, takes no more. */
    public void shutdown() {
        disposed = true;
        executor.shutdown();
    }

    @Override
    public void dispose() {
        disposed = true;
        // Unlike shutdown, this tries to interrupt the running task and drops queued ones.
        executor.shutdownNow();
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
