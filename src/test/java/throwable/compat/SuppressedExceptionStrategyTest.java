/*
 * Checks that addSuppressed leaves the second exception as the only entry in the first one's
 * suppressed list, under Robolectric because the strategy reads Build.VERSION.
 */
package throwable.compat;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class) // the strategy reads Build.VERSION
public class SuppressedExceptionStrategyTest {
    @Test
    public void addSuppressedAttachesException() {
        Throwable cause = new RuntimeException();
        Throwable exception = new IllegalStateException();
        new SuppressedExceptionStrategy().addSuppressed(cause, exception);
        assertArrayEquals(new Throwable[] {exception}, cause.getSuppressed());
    }
}
