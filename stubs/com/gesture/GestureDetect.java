package com.gesture;

/** Stand-in for the native gesture detector (a device-side detector): it holds no native kernel. */
public class GestureDetect {
    public final Object lock = new Object();
    public Kernal kernal;

    /** The native detection kernel: no model loads here. */
    public static class Kernal {
        public int init(String configFile) {
            return 0;
        }

        public void release() {
        }
    }
}
