// Stands in for Play services' certificate data base class (served, but not under this name, and its real calls need Play services on a device): its subclasses give the bytes.
package app.bytes;

abstract class BaseBytes {
    BaseBytes(byte[] bytes) {
    }

    abstract byte[] getBytes();
}
