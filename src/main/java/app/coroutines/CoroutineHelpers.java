/*
 * Starts or resumes Kotlin coroutines through their dispatcher in cancellable mode and routes
 * start-up failures to a continuation. startCancellable builds a coroutine from block, value and
 * completion, intercepts it and resumes it with Unit. resumeCancellably does the same resume for
 * an existing continuation. On failure both report through resumeWithException, which resumes the
 * given continuation with a failed Result and then rethrows.
 */
package app.coroutines;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class CoroutineHelpers {
    public static final <R, T> void startCancellable(Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R value, Continuation<? super T> completion, Function1<? super Throwable, Unit> onCancellation) {

        try {
            // createCoroutineUnintercepted does not run block; intercepted wraps it with the
            // context's dispatcher so the resume below goes through that dispatcher.
            Continuation intercepted = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(block, value, completion));
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, onCancellation);
        } catch (Throwable e) {
            // 异常取消协程，回调出去
            resumeWithException(completion, e);
        }

    }

    public static void startCancellable$default(Function2 block, Object value, Continuation completion, Function1 onCancellation, int mask, Object unused) {
        // Only bit 4 of mask is checked: mask 4 or 5 nulls onCancellation, while mask 0 or 3 keeps
        // the one passed in.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }

        startCancellable(block, value, completion, onCancellation);
    }

    private static final void resumeWithException(Continuation<?> continuation, Throwable e) {
        try {
            // The failure is delivered first, then the same throwable is thrown; if resumeWith
            // itself throws, that throwable propagates instead.
            continuation.resumeWith(ResultKt.createFailure(e));
            throw e;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The cast to T is erased, so checked throwables leave without a throws clause; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static final void resumeCancellably(Continuation<? super Unit> continuation, Continuation<?> errorContinuation) {
        try {
            Continuation intercepted = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation);
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable e) {
            // Failures go to errorContinuation, not to the continuation being resumed.
            resumeWithException(errorContinuation, e);
        }

    }
}
