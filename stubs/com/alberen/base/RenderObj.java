package com.alberen.base;

/**
 * Stand-in for the beauty SDK's render object base (GL is a renderer): it keeps the destination
 * viewport and lets subclasses create, draw and release themselves.
 */
public abstract class RenderObj {
    protected int m_dst_offx;
    protected int m_dst_offy;
    protected int m_dst_width;
    protected int m_dst_height;

    public int create(int param) {
        return 0;
    }

    public abstract boolean IsReady();

    public abstract int getTextureId();

    public abstract int drawDst_child();

    public abstract int drawSelf_child();

    public abstract void release_child();

    public void setDstViewport(int x, int y, int width, int height) {
        m_dst_offx = x;
        m_dst_offy = y;
        m_dst_width = width;
        m_dst_height = height;
    }
}
