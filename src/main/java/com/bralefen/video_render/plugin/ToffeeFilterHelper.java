package com.bralefen.video_render.plugin;

import com.bribenor.ToffeeFilterBaseRender;

import java.util.ArrayList;

/**
 * Static helper. The list is raw-typed and receives ToffeeFilterInfo entries.
 */
public final class ToffeeFilterHelper {
    // Appends a Toffee filter entry to the given list
    public static void addFilterInfo(String effectName, String effectPath, String unityCode, ArrayList filterList) {
        filterList.add(new ToffeeFilterBaseRender.ToffeeFilterInfo(effectName, effectPath, unityCode));
    }
}
