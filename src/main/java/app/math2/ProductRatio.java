/*
 * Multiplies three ints in int arithmetic, then divides, truncating toward zero.
 */
package app.math2;

public final class ProductRatio {

  public static int multiplyDivide(int left, int middle, int right, int divisor) {
    return left * middle * right / divisor;
  }
}
