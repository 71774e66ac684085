package throwable.compat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.internal.PlatformImplementations;

/**
 * Attaches suppressed exceptions natively when the runtime supports it,
 * otherwise falls back to the base implementation.
 */
public class SuppressedExceptionStrategy extends PlatformImplementations {
    // An unknown SDK version (not running on Android) counts as supported.
    private final boolean isSdkAtLeast(int level) {
        // A null version means the SDK could not be read and is treated as supported.
        Integer version = BuildVersionHolder.sdkVersion;
        return version == null || version.intValue() >= level;
    }

    @Override
    public void addSuppressed(Throwable gotCause, Throwable attemptedCause) {
        Intrinsics.checkNotNull(gotCause, "cause");
        Intrinsics.checkNotNull(attemptedCause, "exception");
        // Throwable.addSuppressed is available on Android from API 19.
        if (isSdkAtLeast(19)) {
            gotCause.addSuppressed(attemptedCause);
        } else {
            super.addSuppressed(gotCause, attemptedCause);
        }
    }

    private static final class BuildVersionHolder {
        public static final BuildVersionHolder instance = new BuildVersionHolder();
        public static final Integer sdkVersion;

        static {
            Integer v;
            Integer i = null;
            try {
                // Reflection keeps this class loadable without Android classes; any failure, a
                // non-Integer value, or a value of 0 or less leaves sdkVersion null.
                Object sdkInt = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                v = sdkInt instanceof Integer ? (Integer) sdkInt : null;
            } catch (Throwable throwable) {
                v = null;
            }
            if (v != null && v.intValue() > 0) {
                i = v;
            }
            sdkVersion = i;
        }
    }
}
