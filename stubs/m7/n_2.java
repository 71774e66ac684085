// Stands in for Play services' Objects helper (served, but not under this name, and its real calls need Play services on a device): equal and hashCode.
package m7;

import java.util.Arrays;
import java.util.Objects;

public final class n_2 {
    public static boolean a(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int b(Object... values) {
        return Arrays.hashCode(values);
    }
}
