/* Stand-in for Matisse (not on Maven Central): thumbnails drawn by Glide. */
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
