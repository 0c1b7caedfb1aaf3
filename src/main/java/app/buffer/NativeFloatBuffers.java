/*
 * Sets the byte buffer's order to native, then views its bytes as floats.
 */
package app.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class NativeFloatBuffers {

  public static FloatBuffer asNativeFloatBuffer(ByteBuffer buffer) {
    return buffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
  }
}
