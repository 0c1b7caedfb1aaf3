// Stand-in for FaceUnity's bundle manager: the model bundles loaded into the engine (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.bundle;

import java.util.HashSet;
import java.util.Set;

public class BundleManager {
    public static final Companion h = new Companion();
    private static final BundleManager INSTANCE = new BundleManager();
    private final Set<String> loaded = new HashSet<>();

    public static class Companion {
        public BundleManager a() {
            return INSTANCE;
        }
    }

    /** Unloads every bundle. */
    public void j() {
        loaded.clear();
    }
}
