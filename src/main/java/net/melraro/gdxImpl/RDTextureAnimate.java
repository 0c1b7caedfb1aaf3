/*
 * Holds one texture flipbook: its frames, a time that RDGdxRenderManager keeps in [0, 1), and a
 * material id matched ignoring case.
 */
package net.melraro.gdxImpl;

import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

public class RDTextureAnimate {
    public ArrayList<Texture> textures = new ArrayList<Texture>();
    public float time = 0;

    public boolean resetPending = true;  // 标识是否有待执行的重置

    public String materialId = "";

}
