/*
 * Drives the coroutine start and resume helpers with a block that never suspends. The block
 * returns its result at once, so each helper should either hand that result to the completion
 * continuation or return it directly. Recorder stands in for the continuation and keeps whatever
 * it is resumed with.
 */
package app.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.ScopeCoroutine;

import org.junit.Test;

public class CoroutineHelpersTest {
    /** Keeps the value it is resumed with. */
    static final class Recorder implements Continuation<Object> {
        /**
         * Holds the last value passed to resumeWith, so a test can assert on it.
         */
        Object result;

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            this.result = result;
        }
    }

    /**
     * Ignores its continuation and returns its receiver concatenated with itself, so "a" completes
     * as "aa" without suspending.
     */
    private final Function2<Object, Continuation<? super Object>, Object> twice = (value, continuation) -> value + "" + value;

    @Test
    public void startCancellableRunsBlock() {
        Recorder completion = new Recorder();
        // The last argument is null, so no cancellation handler is given.
        CoroutineHelpers.startCancellable(twice, "a", completion, null);
        assertEquals("aa", completion.result);
    }

    @Test
    public void startCancellableDefaultRunsBlock() {
        Recorder completion = new Recorder();
        // Goes through the default-argument entry point with a mask of 4 and a null marker, so the
        // omitted argument takes its default; the block still runs.
        CoroutineHelpers.startCancellable$default(twice, "b", completion, null, 4, null);
        assertEquals("bb", completion.result);
    }

    @Test
    public void resumeCancellablyResumesWithUnit() {
        Recorder continuation = new Recorder();
        // Only the first continuation is checked: it must be resumed with Unit.
        CoroutineHelpers.resumeCancellably(continuation, new Recorder());
        assertSame(Unit.INSTANCE, continuation.result);
    }

    @Test
    public void runCoroutineResumesCompletion() {
        Recorder completion = new Recorder();
        CoroutineStarter.runCoroutine(twice, "c", completion);
        assertEquals("cc", completion.result);
    }

    @Test
    public void runUndispatchedReturnsOrThrows() {
        // A non-suspending block run undispatched gives its value straight back as the return
        // value.
        assertEquals("dd", CoroutineStarter.runUndispatched(new ScopeCoroutine<>(EmptyCoroutineContext.INSTANCE, new Recorder()), "d", twice));
        IllegalStateException failure = new IllegalStateException();
        Function2<Object, Continuation<? super Object>, Object> failing = (value, continuation) -> { throw failure; };
        // The block's exception comes out as the very same instance, not wrapped, as assertSame
        // shows.
        assertSame(failure, assertThrows(IllegalStateException.class,
                () -> CoroutineStarter.runUndispatched(new ScopeCoroutine<>(EmptyCoroutineContext.INSTANCE, new Recorder()), "e", failing)));
    }
}
