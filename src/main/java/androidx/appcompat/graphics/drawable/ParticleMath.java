package androidx.appcompat.graphics.drawable;

/**
 * Outlined arithmetic of the particle effects (the code shrinker gathered it into this package):
 * a value below the maximum by a random share of the range, as the speeds beside it are drawn.
 */
public final class ParticleMath {
    private ParticleMath() {
    }

    public static float belowMax(float range, float max, float random, float base) {
        return max - random * range;
    }
}
