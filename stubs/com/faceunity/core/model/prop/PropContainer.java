// Stand-in for FaceUnity's prop container: the stickers loaded, by bundle path (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.model.prop;

import java.util.LinkedHashMap;
import java.util.Map;

public class PropContainer {
    public final Map<String, Prop> b = new LinkedHashMap<>();

    /** Removes every prop. */
    public void c() {
        b.clear();
    }
}
