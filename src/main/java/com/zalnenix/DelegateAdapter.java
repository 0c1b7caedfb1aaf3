/*
 * Bridges several callback interfaces onto static handler methods of other classes, with one
 * adapter object per target. Each constructor stores the target with a kind number. Each interface
 * method casts target to the type it expects and hands it, with the callback arguments, to that
 * type's static handler. As a result, each adapter serves only the callbacks that match its kind.
 */
package com.zalnenix;

import android.graphics.PointF;
import android.util.Pair;

import com.netease.nimlib.c.b.h.j_2;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MsgDeleteSelfOption;
import com.netease.nimlib.sdk.msg.model.SessionAckInfo;
import com.netease.nimlib.session.l_2;
import com.bribenor.Node.FaceU3DBaseSurface;
import com.bribenor.RenderManagerBaseRender;
import com.bribenor.SurfaceTextureGLRenderer;
import com.alberen.utils.FaceDetectCb;

import java.util.ArrayList;
import java.util.Objects;

import net.melraro.gdxImpl.RDGdxNotify;

// Forwards each callback to the target given to the constructor; kind tells which target it is.
public final class DelegateAdapter implements MPUtils.OnBufferListener, com.netease.nimlib.q.e_2.a_2,
        com.netease.nimlib.push.b.a_2.a_3, RDGdxNotify.LibGdxInstanceListen, FaceDetectCb
{
    /**
     * Held as Object; each callback casts it back to the type its kind implies.
     */
    public final Object target;
    /**
     * Kind values in use: 0 RIFaceDetector, 1 c_2, 2 ArrayList, 3 a_2, 4 chatroom d_2, 5 b_2, 6
     * Pair, 7 FaceU3DBaseSurface, 8 RenderManagerBaseRender, 9 SurfaceTextureGLRenderer.
     */
    public final int kind;

    public DelegateAdapter(Pair target)
    {
        this.target = target;
        this.kind = 6;
    }

    public DelegateAdapter(RIFaceDetector target)
    {
        this.target = target;
        this.kind = 0;
    }

    public DelegateAdapter(com.netease.nimlib.c.b.h.c_2 target)
    {
        this.target = target;
        this.kind = 1;
    }

    public DelegateAdapter(com.netease.nimlib.c.c.g.a_2 target)
    {
        this.target = target;
        this.kind = 3;
    }

    public DelegateAdapter(com.netease.nimlib.chatroom.d_2 target)
    {
        this.target = target;
        this.kind = 4;
    }

    public DelegateAdapter(com.netease.nimlib.m.b_2 target)
    {
        this.target = target;
        this.kind = 5;
    }

    public DelegateAdapter(FaceU3DBaseSurface target)
    {
        this.target = target;
        this.kind = 7;
    }

    public DelegateAdapter(RenderManagerBaseRender target)
    {
        this.target = target;
        this.kind = 8;
    }

    public DelegateAdapter(SurfaceTextureGLRenderer target)
    {
        this.target = target;
        this.kind = 9;
    }

    public DelegateAdapter(ArrayList target)
    {
        this.target = target;
        this.kind = 2;
    }

    @Override
    public void onNetworkEvent(com.netease.nimlib.push.b.b_2.a_2 event)
    {
        // No kind check is made here, so only an adapter built from a chatroom d_2 (kind 4) can
        // serve this callback.
        com.netease.nimlib.chatroom.d_2.c((com.netease.nimlib.chatroom.d_2) this.target, event);
    }
    @Override
    public Object transform(Object packet)
    {   Object result;
        // Kinds 1, 2, 3 and 5 pick their own handler. All other kinds fall to default, which needs
        // the Pair target of kind 6. The packet's expected type follows the kind; for example,
        // kind 5 casts it to SessionAckInfo.
        switch (this.kind) {
            case 1:
                result = com.netease.nimlib.c.b.h.c_2.e((com.netease.nimlib.c.b.h.c_2) this.target, (MsgDeleteSelfOption) packet);
                break;
            case 2:
                result = j_2.f((ArrayList) this.target, (com.netease.nimlib.push.packet.b.c_2) packet);
                break;
            case 3:
                result = com.netease.nimlib.c.c.g.a_2.d((com.netease.nimlib.c.c.g.a_2) this.target, (Pair) packet);
                break;
            case 5:
                result = com.netease.nimlib.m.b_2.c((com.netease.nimlib.m.b_2) this.target, (SessionAckInfo) packet);
                break;
            default:
                result = l_2.f((Pair) this.target, (IMMessage) packet);
        }
        return result;
    }

    @Override
    public int onBufferReady(MPUtils.ImageBuffer image) {
        // Kind 0 goes to the RIFaceDetector bridge; every other kind is treated as a
        // RenderManagerBaseRender target (kind 8).
        switch (this.kind) {
            case 0: {
                RIFaceDetector detector = (RIFaceDetector) this.target;
                // Throws NullPointerException here if the adapter was built with a null detector,
                // before the bridge is reached.
                Objects.requireNonNull(detector);
                return RIFaceDetector.onBufferReadyDetector(detector, image);
            }
            default:
                return RenderManagerBaseRender.handleDetectingBuffer((RenderManagerBaseRender) this.target, image);
        }
    }

    @Override
    public boolean onGetFace(PointF[] points)
    {
        // Only an adapter of kind 9 fits this cast; the handler's boolean is returned unchanged.
        return SurfaceTextureGLRenderer.handleGetFace((SurfaceTextureGLRenderer) this.target, points);
    }

    @Override
    public void notifyMsg(String msg, int msgId, int bgBackupRefill, String debug)
    {
        // Only an adapter of kind 7 fits this cast; all four arguments are passed through
        // untouched.
        FaceU3DBaseSurface.handleGdxNotify((FaceU3DBaseSurface) target, msg, msgId, bgBackupRefill, debug);
    }
}
