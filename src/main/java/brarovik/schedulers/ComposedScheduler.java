/*
 * Wraps a scheduler: createWorker passes straight through to it, and this class keeps its own
 * disposed state in a flag that only isDisposed reads.
 */
package brarovik.schedulers;

import brarovik.reactive.Scheduler;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/** What Scheduler.onAssembly returns (RxJava's SchedulerWhen role): workers come from the given scheduler; the combine function is kept. */
public class ComposedScheduler extends Scheduler implements Disposable {
    public final Function<Flowable<Flowable<Completable>>, Completable> combine;
    private final Scheduler actual;
    /**
     * Volatile, so a dispose on one thread is seen by isDisposed on any other.
     */
    private volatile boolean disposed;

    public ComposedScheduler(Function<Flowable<Flowable<Completable>>, Completable> combine, Scheduler actual) {
        this.combine = combine;
        this.actual = actual;
    }

    @Override
    public Worker createWorker() {
        // The wrapped scheduler's worker is returned without further wrapping.
        return actual.createWorker();
    }

    @Override
    public void dispose() {
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
