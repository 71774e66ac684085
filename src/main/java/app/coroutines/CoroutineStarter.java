/*
 * Runs a coroutine block immediately on the calling thread instead of dispatching it. runCoroutine
 * installs the completion's context as thread context around the call, then resumes completion
 * with the outcome unless the block suspended. runUndispatched runs the block with a
 * ScopeCoroutine as its continuation and feeds the outcome to the scope's completion logic,
 * returning the suspend marker or the unboxed value, or throwing the stored cause.
 */
package app.coroutines;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.JobSupportKt;

import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

public final class CoroutineStarter {

    public static final <R, T> void runCoroutine(Function2<? super R, ? super Continuation<? super T>, ? extends Object>
                                                         block, R value, Continuation<? super T> completion) {
        // 由 completion 得到用于回调结果的 Continuation
        Continuation safeCompletion = DebugProbesKt.probeCoroutineCreated(completion);

        Object result; // 用于存储协程执行的结果

        try {
            // 获取当前协程的上下文
            kotlin.coroutines.CoroutineContext context = completion.getContext();
            // 更新协程上下文
            Object updatedContext = ThreadContextKt.updateThreadContext(context, null);
            // The finally restores the previous thread context even when block throws, so the
            // installed context elements do not stay on the thread.
            try {
                // 调用协程的代码块
                result = ((Function2) kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(value, safeCompletion);
            } finally {
                // 恢复上下文
                ThreadContextKt.restoreThreadContext(context, updatedContext);
            }
        } catch (Throwable e) {
            // 如果执行过程中出现异常，将异常作为结果传递给 safeCompletion
            result = ResultKt.createFailure(e);
            safeCompletion.resumeWith(result);
            // Returning here keeps completion from being resumed a second time by the last line.
            return;
        }

        // 如果协程还没有完成，不进行任何操作
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            // Only the exact COROUTINE_SUSPENDED object, compared by identity, is held back. Any other
            // value, null included, resumes safeCompletion.
            return;
        }

        // 将协程执行的结果传递给 safeCompletion
        safeCompletion.resumeWith(result);
    }

    /**
     * Returns COROUTINE_SUSPENDED or the scope's final value, or throws; an exception from the
     * block is not thrown straight away.
     */
    public static final <T, R> Object runUndispatched(ScopeCoroutine<? super T> scope, R receiver,
                                                      Function2<? super R, ? super Continuation<? super T>, ?
                                                              extends Object> block) {
        try {
            Object result;
            try {
                // 在 scope 上直接调用协程的代码块
                result = ((Function2) kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, scope);
            } catch (Throwable e) {
                // 代码块抛出的异常包装成 CompletedExceptionally 作为结果
                result = new kotlinx.coroutines.CompletedExceptionally(e, false);
            }

            // 如果协程还没有完成，不进行任何操作
            if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }

            // 处理协程的结果
            Object resultState = scope.makeCompletingOnce$kotlinx_coroutines_core(result);
            // The state is checked for COMPLETING_WAITING_CHILDREN and for a CompletedExceptionally before being unwrapped. A CompletedExceptionally
            // state throws its stored throwable.
            if (resultState == JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                // The scope is still waiting for child jobs, so the caller sees a suspension and
                // the scope completes later.
                return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
            } else if (resultState instanceof kotlinx.coroutines.CompletedExceptionally) {
                throw ((kotlinx.coroutines.CompletedExceptionally) resultState).cause;
            } else {
                // unboxState turns the final state into the plain result value.
                return JobSupportKt.unboxState(resultState);
            }
        } catch (Throwable e) {
            // Throwables, including the cause thrown above, leave unchanged and unwrapped.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Same erased-cast approach as in CoroutineHelpers: any Throwable is thrown without being
     * declared.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
