/*
 * Owns a list of RDTextureAnimate entries, whose frames RDGdxRenderManager applies to materials
 * each frame.
 */
package net.melraro.gdxImpl;

import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

public class RDTextureAnimateManager {
    public ArrayList<RDTextureAnimate> animates = new ArrayList<RDTextureAnimate>();

    /**
     * Disposes every texture of every animate, then empties each texture list and finally the
     * animate list itself.
     */
    public void disposeAll(){
        for (RDTextureAnimate i: animates) {
            for (Texture texture : i.textures) {
                texture.dispose();
            }

            i.textures.clear();
        }

        animates.clear();
    }
}
