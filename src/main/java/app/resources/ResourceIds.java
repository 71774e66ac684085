/*
 * Holds two int constants assigned once in its static initializer.
 */
package app.resources;

public final class ResourceIds {
    public static final int firstResId;
    public static final int secondResId;

    static {
        firstResId = 2131558511;
        secondResId = 2131558667;
    }
}
