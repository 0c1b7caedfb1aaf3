// Stand-in for FaceUnity's render kit: the effects set on the renderer (beauty, makeup, filters, props, scenes) (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.faceunity;

import com.faceunity.core.model.action.ActionRecognition;
import com.faceunity.core.model.animationFilter.AnimationFilter;
import com.faceunity.core.model.antialiasing.Antialiasing;
import com.faceunity.core.model.bgSegGreen.BgSegGreen;
import com.faceunity.core.model.hairBeauty.HairBeautyNormal;
import com.faceunity.core.model.littleMakeup.LightMakeup;
import com.faceunity.core.model.musicFilter.MusicFilter;
import com.faceunity.core.model.prop.PropContainer;
import com.faceunity.core.support.FURenderBridge;

import kotlin.Lazy;
import kotlin.LazyKt;

public class FURenderKit {
    private static final FURenderKit INSTANCE = new FURenderKit();

    /** The one render kit: the effects every renderer draws with. */
    public static FURenderKit getInstance() {
        return INSTANCE;
    }

    /** The face beauty setting. */
    public Object c;
    /** The makeup setting. */
    public Object d;
    public AnimationFilter e;
    public Antialiasing f;
    public BgSegGreen g;
    /** The body beauty setting. */
    public Object h;
    public HairBeautyNormal i;
    public LightMakeup j;
    public MusicFilter k;
    public ActionRecognition l;
    public final Lazy<FUSceneKit> n = LazyKt.lazyOf(new FUSceneKit());
    private final FURenderBridge bridge = new FURenderBridge();
    private final PropContainer props = new PropContainer();

    public FURenderBridge c() {
        return bridge;
    }

    public PropContainer d() {
        return props;
    }

    /** Sets the body beauty. */
    public void f(Object bodyBeauty) {
        h = bodyBeauty;
    }

    /** Sets the face beauty. */
    public void g(Object faceBeauty) {
        c = faceBeauty;
    }

    /** Sets the makeup. */
    public void h(Object makeup) {
        d = makeup;
    }
}
