package com.qihoo.livecloud.view.elgcore;

/** Stand-in for the Qihoo SDK's GL texture shader (a renderer): draws nothing here. */
public class BaseShader {

    public void onDraw(int textureId, int x, int y, int width, int height, int flags) {
    }

    public void releaseShader() {
    }
}
