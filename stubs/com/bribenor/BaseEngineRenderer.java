package com.bribenor;

import android.content.Context;

/**
 * Stand-in for the render framework's 3D engine renderer (a renderer): one instance per owner
 * key; it draws nothing.
 */
public class BaseEngineRenderer {
    private static final java.util.Map<Integer, BaseEngineRenderer> sInstances = new java.util.HashMap<>();

    public static synchronized BaseEngineRenderer getInstance(int key, Context context, boolean debug) {
        BaseEngineRenderer renderer = sInstances.get(key);
        if (renderer == null) {
            renderer = new BaseEngineRenderer();
            sInstances.put(key, renderer);
        }
        return renderer;
    }
}
