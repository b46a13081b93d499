/*
 * Abstract scheduler that runs Runnables on Workers supplied by subclasses through createWorker,
 * with one-shot and periodic helpers. scheduleDirect wraps a task in a ScheduledRunnable, which
 * disposes its worker once the run ends. schedulePeriodicallyDirect wraps a task in a
 * DisposableRunnable and hands it to Worker.schedulePeriodically. That method drives a
 * PeriodicTask, which reschedules itself through the abstract schedule method after each run. Time
 * comes from now, which reads the wall clock in milliseconds, so the periodic logic rebases its
 * schedule when the clock jumps by more than DRIFT_TOLERANCE_NANOS.
 */
package brarovik.reactive;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.SchedulerRunnableIntrospection;
import brarovik.schedulers.ComposedScheduler;
import brarovik.schedulers.ThreadWorker;

public abstract class Scheduler {
    /**
     * Read once at class load from the system property rx2.scheduler.drift-tolerance, in minutes,
     * with a default of 15. The default of 15 minutes gives 900,000,000,000 ns, and changing the
     * property later has no effect.
     */
    public static final long DRIFT_TOLERANCE_NANOS = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15).longValue());

    public static long getDriftToleranceNanos() {
        return DRIFT_TOLERANCE_NANOS;
    }

    /**
     * Wraps a task for periodic direct scheduling. Once it is disposed, later runs do nothing, and
     * disposing it also disposes its worker.
     */
    public static final class DisposableRunnable implements Disposable, Runnable, SchedulerRunnableIntrospection {
        /**
         * Volatile, so a dispose call made on one thread is seen by the thread that runs the task.
         */
        public volatile boolean disposed;
        @NonNull
        public final Runnable runnable;
        @NonNull
        public final Worker worker;

        public DisposableRunnable(@NonNull Runnable runnable, @NonNull Worker worker) {
            this.runnable = runnable;
            this.worker = worker;
        }

        @Override
        public Runnable getWrappedRunnable() {
            return this.runnable;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public void dispose() {
            this.disposed = true;
            this.worker.dispose();
        }

        @Override
        public void run() {
            // Checked on every run, so a periodic task that is disposed between ticks skips its
            // body.
            if (!this.disposed) {
                try {
                    this.runnable.run();
                } catch (Throwable error) {
                    // Fatal errors are rethrown here before the worker is touched. Any other error
                    // disposes the worker first and is then rethrown through wrapOrThrow.
                    Exceptions.throwIfFatal(error);
                    this.worker.dispose();
                    throw ExceptionHelper.wrapOrThrow(error);
                }
            }
        }
    }

    /**
     * Wraps a one-shot task whose disposed state is its worker's. After the run it disposes the
     * worker, or shuts down a ThreadWorker, in a finally block, so this happens even when the task
     * throws.
     */
    public static final class ScheduledRunnable implements Disposable, Runnable, SchedulerRunnableIntrospection {
        /**
         * Holds the executing thread only while run is active, so dispose can tell whether it is
         * being called from inside the task.
         */
        @Nullable
        public Thread runner;
        @NonNull
        public final Runnable runnable;
        @NonNull
        public final Worker worker;

        public ScheduledRunnable(@NonNull Runnable runnable, @NonNull Worker worker) {
            this.runnable = runnable;
            this.worker = worker;
        }

        @Override
        public Runnable getWrappedRunnable() {
            return this.runnable;
        }

        @Override
        public boolean isDisposed() {
            return this.worker.isDisposed();
        }

        @Override
        public void dispose() {
            // Disposing from the worker's own thread shuts the thread worker down instead of disposing it
            if (this.runner == Thread.currentThread()) {
                Worker currentWorker = this.worker;
                if (currentWorker instanceof ThreadWorker) {
                    ((ThreadWorker) currentWorker).shutdown();
                    return;
                }
            }
            // Reached when the call comes from another thread, or when the worker is not a
            // ThreadWorker.
            this.worker.dispose();
        }

        @Override
        public void run() {
            this.runner = Thread.currentThread();
            try {
                this.runnable.run();
            } finally {
                // dispose runs while runner is still set, so a task finishing on its own thread
                // takes the ThreadWorker shutdown path; runner is cleared afterwards.
                dispose();
                this.runner = null;
            }
        }
    }

    /**
     * Execution unit whose subclasses supply schedule; scheduleDirect and the periodic helper are
     * built on top of it.
     */
    public static abstract class Worker implements Disposable {

        /**
         * An inner, non-static class, so it can call the enclosing Worker's now and schedule. Each
         * run executes the task and then plans the next tick.
         */
        public final class PeriodicTask implements Runnable, SchedulerRunnableIntrospection {
            /**
             * Number of periods scheduled after the first run; tick n is due at startNanos + n *
             * periodNanos.
             */
            public long count;
            @NonNull
            public final SequentialDisposable disposableHolder;
            /**
             * Clock reading at the previous run, or at setup; it is used to detect backward and
             * forward clock jumps.
             */
            public long lastNanos;
            public final long periodNanos;
            @NonNull
            public final Runnable runnable;
            /**
             * Origin of the fixed-rate schedule; it is rewritten whenever a clock jump is
             * detected.
             */
            public long startNanos;

            public PeriodicTask(long startNanos, @NonNull Runnable runnable, long lastNanos, @NonNull SequentialDisposable disposableHolder, long periodNanos) {
                this.runnable = runnable;
                this.disposableHolder = disposableHolder;
                this.periodNanos = periodNanos;
                this.lastNanos = lastNanos;
                this.startNanos = startNanos;
            }

            @Override
            public Runnable getWrappedRunnable() {
                return this.runnable;
            }

            @Override
            public void run() {
                long nextTick;
                // The task runs first; if it throws, the exception escapes run and no further tick
                // is scheduled.
                this.runnable.run();
                // Disposal is checked after the task runs, so a task that disposes its own handle
                // stops the repeat.
                if (!this.disposableHolder.isDisposed()) {
                    Worker worker = Worker.this;
                    TimeUnit timeUnit = TimeUnit.NANOSECONDS;
                    long now = worker.now(timeUnit);
                    long last = this.lastNanos;
                    long drift = Scheduler.DRIFT_TOLERANCE_NANOS;
                    long period = this.periodNanos;
                    // When the clock jumped outside the drift tolerance, the schedule is rebased on the current time
                    if (now + drift < last || now >= last + period + drift) {
                        // Example: period 1 s, drift 15 min, last 0, and the clock now reads 20
                        // min. Because 20 min >= 0 + 1 s + 15 min, the next tick is now + 1 s.
                        // startNanos is then back-computed so that startNanos + count * period
                        // equals that tick.
                        nextTick = now + period;
                        this.startNanos = nextTick - (period * (++this.count));
                    } else {
                        // Fixed rate from startNanos. Example: start 100 ms, period 50 ms and
                        // count becoming 3 give 250 ms. A late run therefore shortens the next
                        // delay instead of accumulating lag.
                        nextTick = this.startNanos + (++this.count) * period;
                    }
                    this.lastNanos = now;
                    // The delay is nextTick - now, and it can be zero or negative when runs fall
                    // behind.
                    this.disposableHolder.replace(Worker.this.schedule(this, nextTick - now, timeUnit));
                }
            }
        }

        /**
         * Wall-clock time at millisecond resolution, converted to the requested unit, so
         * nanosecond values are multiples of 1,000,000.
         */
        public long now(@NonNull TimeUnit timeUnit) {
            return timeUnit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        @NonNull
        public abstract Disposable schedule(@NonNull Runnable runnable, long delay, @NonNull TimeUnit timeUnit);

        @NonNull
        public Disposable scheduleDirect(@NonNull Runnable runnable) {
            // Immediate run: zero delay.
            return schedule(runnable, 0, TimeUnit.NANOSECONDS);
        }

        @NonNull
        public Disposable schedulePeriodically(@NonNull Runnable runnable, long initialDelay, long period, @NonNull TimeUnit timeUnit) {
            // first will hold the initial schedule and sequential wraps first. The returned handle
            // therefore covers the first run and, once PeriodicTask replaces sequential's content,
            // every later one.
            SequentialDisposable first = new SequentialDisposable();
            SequentialDisposable sequential = new SequentialDisposable(first);
            // The plugin hook decorates the task once here, not on every tick.
            Runnable decoratedRunnable = RxJavaPlugins.onSchedule(runnable);
            long periodInNanos = timeUnit.toNanos(period);
            long now = now(TimeUnit.NANOSECONDS);
            // The first tick is planned for now + initialDelay and lastNanos starts at now, so the
            // first drift check compares against setup time.
            Disposable schedule = schedule(new PeriodicTask(now + timeUnit.toNanos(initialDelay), decoratedRunnable, now, sequential, periodInNanos), initialDelay, timeUnit);
            // When schedule returns EmptyDisposable.INSTANCE, that same instance is passed back
            // and the holders are left unused.
            if (schedule == EmptyDisposable.INSTANCE) {
                return schedule;
            }
            // This runs after schedule returns. If the first tick has already run and replaced
            // sequential's content, sequential no longer refers to first.
            first.replace(schedule);
            return sequential;
        }
    }

    /**
     * Same millisecond wall-clock reading as Worker.now.
     */
    public long now(@NonNull TimeUnit timeUnit) {
        return timeUnit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @NonNull
    public Disposable scheduleDirect(@NonNull Runnable runnable) {
        // Zero-delay form of the three-argument scheduleDirect.
        return scheduleDirect(runnable, 0, TimeUnit.NANOSECONDS);
    }

    @NonNull
    public Disposable scheduleDirect(@NonNull Runnable runnable, long delay, @NonNull TimeUnit timeUnit) {
        // Creates a fresh worker for each call. The returned ScheduledRunnable disposes that
        // worker after the single run, or when the handle is disposed.
        Worker worker = createWorker();
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(RxJavaPlugins.onSchedule(runnable), worker);
        // The Disposable returned by worker.schedule is discarded; cancellation goes through the
        // ScheduledRunnable instead.
        worker.schedule(scheduledRunnable, delay, timeUnit);
        return scheduledRunnable;
    }

    @NonNull
    public Disposable schedulePeriodicallyDirect(@NonNull Runnable runnable, long initialDelay, long period, @NonNull TimeUnit timeUnit) {
        Worker worker = createWorker();
        DisposableRunnable disposableRunnable = new DisposableRunnable(RxJavaPlugins.onSchedule(runnable), worker);
        Disposable schedulePeriodically = worker.schedulePeriodically(disposableRunnable, initialDelay, period, timeUnit);
        // Returns the DisposableRunnable, whose dispose marks it disposed and disposes the worker,
        // unless schedulePeriodically gave EmptyDisposable.INSTANCE, which is then passed back.
        return schedulePeriodically == EmptyDisposable.INSTANCE ? schedulePeriodically : disposableRunnable;
    }

    /**
     * Empty here; subclasses can override shutdown and start.
     */
    public void shutdown() {
    }

    public void start() {
    }

    /**
     * Called once for each scheduleDirect and schedulePeriodicallyDirect call, and the worker it
     * returns is disposed when that task's handle is disposed or the one-shot task ends.
     */
    @NonNull
    public abstract Worker createWorker();

    @NonNull
    @SuppressWarnings("unchecked")
    public <S extends Scheduler & Disposable> S onAssembly(@NonNull Function<Flowable<Flowable<Completable>>, Completable> combine) {
        // Builds a new ComposedScheduler from combine and this scheduler, and casts it unchecked
        // to the caller's S.
        return (S) new ComposedScheduler(combine, this);
    }
}
