package app.coroutines;

import bd.p_2;

import jd.h1_2;

import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;

import rc.n_2;
import rc.o_2;

import tc.d_2;

import vc.g_2;

public final class CoroutineStarter {

    /**
     * Runs block on the current thread with completion's context installed. Every outcome reaches
     * completion only through safeCompletion.
     */
    public static final <R, T> void runCoroutine(p_2<? super R, ? super d_2<? super T>, ? extends Object>
                                                         block, R value, d_2<? super T> completion) {
        // 由 completion 得到用于回调结果的 d_2
        d_2 safeCompletion = g_2.a(completion);

        Object result; // 用于存储协程执行的结果

        try {
            // 获取当前协程的上下文
            tc.g_2 context = completion.getContext();
            // 更新协程上下文
            Object updatedContext = ThreadContextKt.updateThreadContext(context, null);
            // updateThreadContext and restoreThreadContext must pair. The finally restores the
            // context even when block throws.
            try {
                // 调用协程的代码块
                result = ((p_2) cd.p_2.a(block, 2)).g(value, safeCompletion);
            } finally {
                // 恢复上下文
                ThreadContextKt.restoreThreadContext(context, updatedContext);
            }
        } catch (Throwable e) {
            // 如果执行过程中出现异常，将异常作为结果传递给安全的d_2
            n_2.a_2 companion = n_2.b;
            result = o_2.a(e);
            safeCompletion.e(n_2.a(result));
            // Returning here keeps the failure from also reaching the resume at the end.
            return;
        }

        // 如果协程还没有完成，不进行任何操作
        if (result == uc.b_2.c()) {
            // Only the exact uc.b_2.c() object, compared by identity, is held back. Any other
            // value, null included, resumes safeCompletion.
            return;
        }

        // 将协程执行的结果传递给安全的d_2
        n_2.a_2 companion = n_2.b;
        safeCompletion.e(n_2.a(result));
    }

    /**
     * Unlike runCoroutine, outcomes are returned to or thrown at the caller instead of resuming a
     * continuation. scope is passed as the block's continuation.
     */
    public static final <T, R> Object runUndispatched(ScopeCoroutine<? super T> scope, R receiver,
                                                      p_2<? super R, ? super d_2<? super T>, ?
                                                              extends Object> block) {
        try {
            Object result;
            try {
                // 在 scope 上直接调用协程的代码块
                result = ((p_2) cd.p_2.a(block, 2)).g(receiver, scope);
            } catch (Throwable e) {
                // 代码块抛出的异常包装成 jd.p_2 作为结果
                result = new jd.p_2(e, false, 2, null);
            }

            // 如果协程还没有完成，不进行任何操作
            if (result == uc.b_2.c()) {
                return uc.b_2.c();
            }

            // 处理协程的结果
            Object resultState = scope.makeCompletingOnce$kotlinx_coroutines_core(result);
            // The state is checked for h1_2.b and for a jd.p_2 before being unwrapped. A jd.p_2
            // state throws its stored throwable.
            if (resultState == h1_2.b) {
                return uc.b_2.c();
            } else if (resultState instanceof jd.p_2) {
                throw ((jd.p_2) resultState).a;
            } else {
                return h1_2.h(resultState);
            }
        } catch (Throwable e) {
            // Rethrows unchanged, checked throwables included, without wrapping.
            throw rethrowUnchecked(e);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
