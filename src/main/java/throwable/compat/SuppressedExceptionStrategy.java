/*
 * Routes Kotlin's addSuppressed through Throwable.addSuppressed on KitKat or later, and through
 * the inherited implementation otherwise. The SDK level is read once, by reflection, in a nested
 * holder's static initializer, so no Android class has to be present. It is kept as null when it
 * can't be read.
 */
package throwable.compat;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import kotlin.internal.PlatformImplementations;

/**
 * Attaches suppressed exceptions natively when the runtime supports it,
 * otherwise falls back to the base implementation.
 */
public class SuppressedExceptionStrategy extends PlatformImplementations {
    // An unknown SDK version (not running on Android) counts as supported.
    private final boolean isSdkAtLeast(int level) {
        Integer version = BuildVersionHolder.sdkVersion;
        // For example, a level of 19 with sdkVersion 21 gives true.
        return version == null || version.intValue() >= level;
    }

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        // Both arguments must be non-null; checkNotNull throws, naming the parameter.
        Intrinsics.checkNotNull(cause, "cause");
        Intrinsics.checkNotNull(exception, "exception");
        if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }

    private static final class BuildVersionHolder {
        public static final BuildVersionHolder instance = new BuildVersionHolder();
        public static final Integer sdkVersion;

        static {
            Integer version;
            Integer positiveVersion = null;
            try {
                // Read by reflection, so when the class or field is absent the lookup throws and
                // is caught below.
                Object sdkInt = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                version = sdkInt instanceof Integer ? (Integer) sdkInt : null;
            } catch (Throwable throwable) {
                version = null;
            }
            // Zero or negative values are also treated as unknown.
            if (version != null && version.intValue() > 0) {
                positiveVersion = version;
            }
            sdkVersion = positiveVersion;
        }
    }
}
