/*
 * Drives a scene renderer as an offscreen texture source. init creates the render manager once,
 * replaces any previous render instance, and loads a scene whose config priGetConfig builds from
 * files. The instance listener sets m_bRead when the scene reports it has loaded. Each render call
 * advances the manager and returns the instance's texture id, or -1 until loading succeeds. The
 * gdxListen passed to init answers the manager's detect-info requests.
 */
package com.alberen.shader;

import android.content.Context;

import com.welsatix.base.MTJSONUtils;
import com.welsatix.utils.MTFileUtils;
import com.welsatix.utils.MTUtils;
import com.nativecore.utils.LogDebug;

import java.util.Objects;

import net.melraro.gdxImpl.GXSceneManagerInfo;
import net.melraro.gdxImpl.RDBaseFile;
import net.melraro.gdxImpl.RDGdxNotify;
import net.melraro.gdxImpl.RDGdxRender;
import net.melraro.gdxImpl.RDGdxRenderManager;
import net.melraro.gdxImpl.RDResourceInfo;

public class LibGdxShader {
    private static final String TAG ="LibGdxShader";
    /**
     * Set from the scene-loaded callback; render returns -1 until it is true.
     */
    private boolean m_bRead = false;
    private RDGdxRenderManager m_gdxRenderMgr;
    private RDGdxRender m_render;
    private gdxListen m_listen = null;

    /**
     * The file at path must parse as resource info, else requireNonNull throws
     * NullPointerException. The returned JSON is the scene config read from scene.config, with its
     * asset path set, its extra path emptied and enabled set to false.
     */
    private String priGetConfig( String path ) {
        String sInfo = MTFileUtils.readFile(path);
        RDResourceInfo rdInfo = null;

        if(MTUtils.isValidString(sInfo)) {
            try {
                rdInfo = MTJSONUtils.fromJson(sInfo,RDResourceInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogDebug.e("RDResourceInfo", "deserialGameInfo failed");
            }
        }
        Objects.requireNonNull(rdInfo);

        String assetsPath = RDBaseFile.joinPath("", "" );
        String sJson = MTFileUtils.readFile(RDBaseFile.joinPath(assetsPath, "scene.config"));
        GXSceneManagerInfo info = GXSceneManagerInfo.fromJson(sJson);
        info.assetsPath = assetsPath;
        info.extraPath = "";
        info.enabled = false;
        return  GXSceneManagerInfo.toJson(info);
    }


    public int init(Object context, Context appContext, int width, int height, String path, gdxListen listen ) {
        m_listen = listen;
        // The manager survives repeated init calls; only its first creation passes the listener
        // and frame size, so later calls with new dimensions do not resize it.
        if( m_gdxRenderMgr == null ) {
            m_gdxRenderMgr = new RDGdxRenderManager();
            RDGdxNotify.LibGdxManagerListen render_listen = new RDGdxNotify.LibGdxManagerListen() {
                @Override
                public void notifyRenderComplete(Object o) {
                }

                @Override
                public void notifyMsg(int msgId, int arg1, String msg) {
                    LogDebug.i(TAG, "msgId " + msgId+ " ret " + arg1 +" " + msg);
                }
                @Override
                public byte[] getDetectInfo(int info_type) {
                    // Forwards detect-info requests to the listener current at call time, so a
                    // later init swaps it; with no listener, null is returned.
                    return (LibGdxShader.this.m_listen != null)?LibGdxShader.this.m_listen.getJson(info_type):null;
                }
            };
            m_gdxRenderMgr.init(context, appContext, width, height, render_listen, null);
        }

        if ( m_render != null ) {
            m_render.release();
        }
        m_render = new RDGdxRender( "Render" );

        RDGdxNotify.LibGdxInstanceListen instance_listen = new RDGdxNotify.LibGdxInstanceListen() {
            @Override
            public void notifyMsg(String uniqueName, int msgId, int ret, String msg) {
                // 101: scene loaded
                if( msgId == 101 ) {
                    LogDebug.i(TAG, "notifyMsg uniqueName " + uniqueName);
                    if ( ret == 0 ) {
                        m_bRead = true;
                    }
                }
            }
        };
        m_render.loadScene(m_gdxRenderMgr,priGetConfig(path), instance_listen);

        return 0;
    }

    public void release() {
        if( m_gdxRenderMgr != null ) {
            if ( m_render!=null ) {
                m_render.release();
                m_render = null;
            }
            m_gdxRenderMgr.release();
            m_gdxRenderMgr = null;
        }
    }

    public interface  gdxListen {
        byte[] getJson(int typ);
    }


    public int render( ) {
        if( m_gdxRenderMgr != null )
            m_gdxRenderMgr.render(true, null);

        // The frame is rendered even before the scene is ready, but its texture id is exposed only
        // once loading has reported success.
        return  (m_bRead && m_render != null)? m_render.textureId: -1;
    }
}
