/*
 * A single callback that the preload managers implement to schedule their next download.
 */
package com.bralefen.lashou.preload;

public interface LoadNextListener {
    void loadNext();
}
