package animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * Static methods to be used with Animation property.
 */

public class AnimationUtils {

    /**
     * Shared instances, created once when the class loads and reused by every caller.
     */
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();

    public static final TimeInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();

    public static final TimeInterpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();

    public static final TimeInterpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();

    /**
     * Gradually decelerating
     */
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();


    /**
     * Linear interpolation between start and end values.
     */
    public static float lerp(float startValue, float endValue, float fraction) {
        // The fraction is not clamped: 0 gives startValue, 1 gives endValue, and from 10 to 20 a
        // fraction of 1.5 gives 25.
        return startValue + (fraction * (endValue - startValue));
    }

    /**
     * Linear interpolation with the fraction taken from the position of rangeFraction
     * inside [rangeStart, rangeEnd], clamped to the start and end values.
     */
    public static float lerpInRange(
            float startValue,
            float endValue,
            float rangeStart,
            float rangeEnd,
            float rangeFraction) {
        // These checks also cover rangeEnd == rangeStart, since any non-NaN fraction then hits one
        // of them before the division. Example: values 0 to 100, range 0.2 to 0.6, fraction 0.4
        // gives 50.
        if (rangeFraction <= rangeStart) {
            return startValue;
        }
        if (rangeFraction >= rangeEnd) {
            return endValue;
        }
        return lerp(
                startValue,
                endValue,
                (rangeFraction - rangeStart) / (rangeEnd - rangeStart));
    }


    /**
     * Convenience function to interpolate between two integer values
     */
    public static int lerpInt(int startValue, int endValue, float fraction) {
        // Only the delta is rounded, half up: from 0 to 10 at 0.25 gives round(2.5) = 3.
        return startValue + Math.round(fraction * (endValue - startValue));
    }
}
