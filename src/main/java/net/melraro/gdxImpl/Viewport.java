/*
 * Integer rectangle, all zero by default, that RDGdxRenderManager passes to Gdx.f.F when a context
 * sets one.
 */
package net.melraro.gdxImpl;

public class Viewport {
    public int x;
    public int y;

    public int width;
    public int height;

    public Viewport(){
        x = 0;
        y = 0;
        width = 0;
        height = 0;
    }
}
