/*
 * Keeps the full array while passing the base class a copy of its first 25 bytes.
 */
package app.bytes;

import java.util.Arrays;

final class PrefixBytes extends BaseBytes {
    private final byte[] bytes;

    PrefixBytes(final byte bytes[]) {
        super(Arrays.copyOfRange(bytes, 0, 25));

        this.bytes = bytes;
    }

    @Override
    final byte[] getBytes() {
        return bytes;
    }
}
