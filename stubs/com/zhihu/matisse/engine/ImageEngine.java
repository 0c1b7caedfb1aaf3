/* Stand-in for Matisse (not on Maven Central): what draws the thumbnails. */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
