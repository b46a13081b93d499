/*
 * Starts coroutines and resumes continuations so that they run through their dispatcher with
 * cancellation checks, and reports any failure during the start to a completion continuation. Each
 * start method builds or takes a continuation, wraps it with the dispatcher from its context, and
 * resumes it with Unit through resumeCancellableWith. A throw at any of these steps goes to
 * failAndRethrow. That method first completes the given continuation with the failure and then
 * throws the same exception on to the caller, so both sides see it.
 */
package brarovik.coroutines;

import kotlinx.coroutines.InternalCoroutinesApi;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension("SMAP\nCancellable.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Cancellable.kt\nkotlinx/coroutines/intrinsics/CancellableKt\n*L\n1#1,68:1\n49#1,6:69\n49#1,6:75\n49#1,6:81\n*S KotlinDebug\n*F\n+ 1 Cancellable.kt\nkotlinx/coroutines/intrinsics/CancellableKt\n*L\n17#1:69,6\n29#1:75,6\n38#1:81,6\n*E\n")
public final class CancellableIntrinsics {
    // Resumes the completion with the failure, then rethrows it unchecked.
    public static final void failAndRethrow(Continuation<?> completion, Throwable e) {
        Result.Companion companion = Result.Companion;
        completion.resumeWith(ResultKt.createFailure(e));
        // sneakyThrow throws e itself and never returns; putting throw in front lets this void
        // method end here, and a checked e needs no throws clause.
        throw sneakyThrow(e);
    }

    /**
     * Runs block; if it throws, completion receives the failure and the exception still propagates
     * to the caller.
     */
    public static final void runSafely(Continuation<?> completion, Function0<Unit> block) {
        try {
            block.invoke();
        } catch (Throwable th) {
            failAndRethrow(completion, th);
        }
    }

    @InternalCoroutinesApi
    public static final <T> void startCancellable(@NotNull Function1<? super Continuation<? super T>, ? extends Object> block,
            @NotNull Continuation<? super T> completion) {
        try {
            // Creates the coroutine from block without starting it, then wraps it so the resume
            // below goes through the dispatcher of completion's context.
            Continuation continuation = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(block, completion));
            Result.Companion companion = Result.Companion;
            // Passing null means no extra handler is attached if the start is cancelled.
            DispatchedContinuationKt.resumeCancellableWith(continuation, Unit.INSTANCE, null);
        } catch (Throwable th) {
            failAndRethrow(completion, th);
        }
    }

    public static final <R, T> void startCancellableWithReceiver(
            @NotNull Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver,
            @NotNull Continuation<? super T> completion, @Nullable Function1<? super Throwable, Unit> onCancellation) {
        try {
            Continuation continuation = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            Result.Companion companion = Result.Companion;
            // onCancellation is passed on unchanged to resumeCancellableWith; null attaches no
            // handler.
            DispatchedContinuationKt.resumeCancellableWith(continuation, Unit.INSTANCE, onCancellation);
        } catch (Throwable th) {
            failAndRethrow(completion, th);
        }
    }

    /**
     * Resumes a continuation that already exists with Unit through its dispatcher; a failure
     * during that resume is reported to fatalCompletion, not to continuation itself.
     */
    public static final void resumeCancellable(@NotNull Continuation<? super Unit> continuation,
            @NotNull Continuation<?> fatalCompletion) {
        try {
            Continuation intercepted = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable th) {
            failAndRethrow(fatalCompletion, th);
        }
    }

    // Variant with a bit mask telling which optional arguments fall back to their defaults.
    public static void startCancellableWithReceiverDefault(Function2 block, Object receiver, Continuation completion,
            Function1 onCancellation, int mask, Object unused) {
        // Bit value 4 selects the default for onCancellation: mask 4 or 5 passes null, while mask
        // 0 or 1 passes the given handler; the last argument is ignored.
        startCancellableWithReceiver(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
