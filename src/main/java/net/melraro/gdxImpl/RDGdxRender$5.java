/*
 * Runnable whose run always throws NullPointerException by throwing null.
 */
package net.melraro.gdxImpl;

class RDGdxRender$5 implements Runnable {
    @Override
    public void run() {
        throw null;
    }
}
