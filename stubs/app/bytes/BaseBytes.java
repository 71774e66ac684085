// Stands in for Play services' certificate data base class (not served): holds the bytes it is given.
package app.bytes;

abstract class BaseBytes {
    private final byte[] bytes;

    BaseBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    byte[] getBytes() {
        return bytes;
    }
}
