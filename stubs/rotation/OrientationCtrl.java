package rotation;

/** Stand-in for the native rotation helper: the sum of two angles wrapped into the range. */
public class OrientationCtrl {
    public static int wrapOffset(int a, int b, int range, int mod) {
        int r = (a + b) % mod;
        if (r < 0) {
            r += mod;
        }
        return r % range;
    }
}
