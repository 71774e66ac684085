/*
 * Caches the bytes from computeBytes behind a weak reference and recomputes them on the first call
 * and whenever the garbage collector has cleared the cache. getBytes is synchronized, so
 * concurrent callers share one result.
 */
package app.bytes;

import java.lang.ref.WeakReference;

abstract class LazyBytes extends BaseBytes {
    private static final WeakReference EMPTY_REF = new WeakReference(null);
    private WeakReference cachedBytes = EMPTY_REF;

    LazyBytes(final byte truncBytes[]) {
        super(truncBytes);
    }

    protected abstract byte[] computeBytes();

    @Override
    final byte[] getBytes() {

        synchronized(this) {

            byte[] bytes;

            bytes = (byte[]) cachedBytes.get();
            if (bytes == null) {
                bytes = this.computeBytes();
                cachedBytes = new WeakReference(bytes);
            }

            return bytes;
        }
    }
}
