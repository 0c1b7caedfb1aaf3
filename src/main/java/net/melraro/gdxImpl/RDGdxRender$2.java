/*
 * Runnable whose run always throws NullPointerException by throwing null.
 */
package net.melraro.gdxImpl;

class RDGdxRender$2 implements Runnable {
    @Override
    public void run() {
        throw null;
    }
}
