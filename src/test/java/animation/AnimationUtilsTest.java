/*
 * Checks the interpolation helpers against the worked numbers in their comments: an unclamped
 * fraction, a fraction inside and past a sub-range, and half-up rounding of an integer step.
 */
package animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AnimationUtilsTest {
    @Test
    public void lerp() {
        assertEquals(25f, AnimationUtils.lerp(10f, 20f, 1.5f), 0f);
    }

    @Test
    public void lerpInRange() {
        assertEquals(50f, AnimationUtils.lerpInRange(0f, 100f, 0.2f, 0.6f, 0.4f), 1e-4f);
        // A fraction of 0.9 is past rangeEnd, so the end value comes back exactly, with no
        // tolerance.
        assertEquals(100f, AnimationUtils.lerpInRange(0f, 100f, 0.2f, 0.6f, 0.9f), 0f);
    }

    @Test
    public void lerpInt() {
        assertEquals(3, AnimationUtils.lerpInt(0, 10, 0.25f));
    }
}
