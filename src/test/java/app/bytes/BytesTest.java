/*
 * Checks that a LazyBytes subclass hands back what its computeBytes override produces rather than
 * the array passed to its constructor.
 */
package app.bytes;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class BytesTest {
    @Test
    public void lazyBytesComputesBytes() {
        LazyBytes lazy = new LazyBytes(new byte[25]) {
            @Override
            protected byte[] computeBytes() {
                return new byte[] {1, 2};
            }
        };
        assertArrayEquals(new byte[] {1, 2}, lazy.getBytes());
    }
}
