/*
 * Shifts index back by offset, adds radix, then reduces it modulo modulus.
 */
package app.index;

public final class IndexWrapper {

    public static int wrapOffset(int index, int offset, int radix, int modulus) {
        return (index - offset + radix) % modulus;
    }
}
