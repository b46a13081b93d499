/*
 * Pairs an object with a lock, so that callers reach the object only while holding that lock's
 * read or write view. Guarded holds the object, the lock, and suppliers that produce the read and
 * write Lock. runRead, runWrite, applyRead and applyWrite pick a supplier and pass it to runLocked
 * or applyLocked. Those lock, call the given code on the object, and unlock on both the normal and
 * the failing path. ReentrantLocked and StampedLocked only choose how the suppliers are built, and
 * ofReentrant and ofStamped create each with a new lock.
 */
package brarovik.locks;

import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.concurrent.locks.StampedLock;
import java.util.function.Supplier;

import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableConsumer;
import org.apache.commons.lang3.function.FailableFunction;

public class Locks {

    public static class Guarded<O, L> {
        public final O object;
        public final L lock;
        public final Supplier<Lock> readLockSupplier;
        public final Supplier<Lock> writeLockSupplier;

        public Guarded(O object, L lock, Supplier<Lock> readLockSupplier, Supplier<Lock> writeLockSupplier) {
            // All four arguments are required; a null fails here with the argument's name as
            // message.
            Objects.requireNonNull(object, "object");
            this.object = object;
            Objects.requireNonNull(lock, "lock");
            this.lock = lock;
            Objects.requireNonNull(readLockSupplier, "readLockSupplier");
            this.readLockSupplier = readLockSupplier;
            Objects.requireNonNull(writeLockSupplier, "writeLockSupplier");
            this.writeLockSupplier = writeLockSupplier;
        }

        public void runRead(FailableConsumer<O, ?> consumer) {
            runLocked(this.readLockSupplier, consumer);
        }

        public void runWrite(FailableConsumer<O, ?> consumer) {
            runLocked(this.writeLockSupplier, consumer);
        }

        public <T> T applyRead(FailableFunction<O, T, ?> consumer) {
            return applyLocked(this.readLockSupplier, consumer);
        }

        public <T> T applyWrite(FailableFunction<O, T, ?> consumer) {
            return applyLocked(this.writeLockSupplier, consumer);
        }

        public L getLock() {
            return lock;
        }

        public O getObject() {
            return object;
        }

        public void runLocked(Supplier<Lock> lockSupplier, FailableConsumer<O, ?> consumer) {
            Lock lock = lockSupplier.get();
            lock.lock();
            try {
                consumer.accept(this.object);
            } catch (Throwable th) {
                try {
                    // Failable.rethrow passes unchecked exceptions through and wraps checked ones,
                    // so callers need no throws clause; the finally releases the lock before the
                    // exception leaves.
                    throw Failable.rethrow(th);
                } finally {
                    lock.unlock();
                }
            }
            // Reached only after the consumer returned normally, so on each path the lock is
            // released exactly once.
            lock.unlock();
        }

        public <T> T applyLocked(Supplier<Lock> lockSupplier, FailableFunction<O, T, ?> function) {
            T apply;
            Lock lock = lockSupplier.get();
            lock.lock();
            try {
                apply = function.apply(this.object);
            } catch (Throwable th) {
                try {
                    throw Failable.rethrow(th);
                } finally {
                    lock.unlock();
                }
            }
            lock.unlock();
            return (T) apply;
        }
    }

    public static class StampedLocked<O> extends Guarded<O, StampedLock> {
        public StampedLocked(O object, StampedLock lock) {
            // StampedLock views are not reentrant, so a write call nested inside any call on the
            // same StampedLocked blocks forever.
            super(object, lock, lock::asReadLock, () -> lock.asWriteLock());
        }
    }

    public static class ReentrantLocked<O> extends Guarded<O, ReadWriteLock> {
        public ReentrantLocked(O object, ReadWriteLock lock) {
            // readLock and writeLock are asked of lock on each use, not stored.
            super(object, lock, lock::readLock, () -> lock.writeLock());
        }
    }

    public static <O> ReentrantLocked<O> ofReentrant(O object) {
        // ReentrantReadWriteLock lets a thread nest calls, but runWrite or applyWrite inside a
        // read call blocks forever, because a read lock can't be upgraded.
        return new ReentrantLocked<>(object, new ReentrantReadWriteLock());
    }
    public static <O> StampedLocked<O> ofStamped(O object) {
        return new StampedLocked<>(object, new StampedLock());
    }
}
