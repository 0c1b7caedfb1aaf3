package gl;

import android.opengl.GLES20;

/**
 * 頂点属性の無効化、テクスチャのバインド、プログラムの切り替えを順に行うユーティリティクラス
 */
public final class GlStateUtil {

    /** 頂点属性配列を無効化し、テクスチャとプログラムを指定値でバインドする */
    public static void releaseGlState(
        int aPositionLocation,
        int textureTarget,
        int textureId,
        int program
    ) {
        // 指定した頂点属性配列を無効化する
        // These calls affect the GL context current on the calling thread. Passing 0 as textureId
        // or program unbinds the texture or leaves no program in use.
        GLES20.glDisableVertexAttribArray(aPositionLocation);

        // 指定ターゲットに指定テクスチャをバインドする
        GLES20.glBindTexture(textureTarget, textureId);

        // 指定プログラムを使用する
        GLES20.glUseProgram(program);
    }

}
