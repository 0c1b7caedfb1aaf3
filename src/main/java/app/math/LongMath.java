/*
 * Returns left*right plus both addends, e.g. 2, 3, 4, 5 give 15; overflow wraps.
 */
package app.math;

public final class LongMath {
    public static long multiplyAdd(long left, long right, long addend, long secondAddend) {
        return (left * right) + addend + secondAddend;
    }
}
