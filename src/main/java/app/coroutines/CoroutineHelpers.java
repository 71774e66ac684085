package app.coroutines;

import bd.l_2;
import bd.p_2;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import rc.n_2;
import rc.o_2;
import rc.t_2;

import tc.d_2;

public final class CoroutineHelpers {
    /**
     * Any throwable from creating or starting the block is passed to completion as a failure and
     * then rethrown to the caller.
     */
    public static final <R, T> void startCancellable(p_2<? super R, ? super d_2<? super T>, ? extends Object> block, R value, d_2<? super T> completion, l_2<? super Throwable, t_2> onCancellation) {

        try {
            d_2 intercepted = uc.b_2.b(uc.b_2.a(block, value, completion));
            n_2.a_2 companion = n_2.b;
            DispatchedContinuationKt.resumeCancellableWith(intercepted, n_2.a(t_2.a), onCancellation);
        } catch (Throwable e) {
            // 异常取消协程，回调出去
            resumeWithException(completion, e);
        }

    }

    public static void startCancellable$default(p_2 block, Object value, d_2 completion, l_2 onCancellation, int mask, Object unused) {
        // Only bit 4 of mask is read; it marks onCancellation as not given. Other bits are
        // ignored.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }

        startCancellable(block, value, completion, onCancellation);
    }

    private static final void resumeWithException(d_2<?> continuation, Throwable e) {
        try {
            n_2.a_2 companion = n_2.b;
            continuation.e(n_2.a(o_2.a(e)));
            // Thrown again after completion is resumed, so the caller still sees the exception.
            throw e;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The generic cast lets a checked throwable escape undeclared. The return type only lets
     * callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Failures go to errorContinuation, not to continuation.
     */
    public static final void resumeCancellably(d_2<? super t_2> continuation, d_2<?> errorContinuation) {
        try {
            d_2 intercepted = uc.b_2.b(continuation);
            n_2.a_2 companion = n_2.b;
            DispatchedContinuationKt.resumeCancellableWith$default(intercepted, n_2.a(t_2.a), null, 2, null);
        } catch (Throwable e) {
            resumeWithException(errorContinuation, e);
        }

    }
}
