/*
 * Runnable whose run always throws NullPointerException by throwing null.
 */
package net.melraro.gdxImpl;

class RDGdxRender$3 implements Runnable {
    @Override
    public void run() {
        throw null;
    }
}
