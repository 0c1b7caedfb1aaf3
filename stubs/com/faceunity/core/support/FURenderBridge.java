// Stand-in for FaceUnity's render bridge: the state of the render pipeline and its effect controllers (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.support;

import com.faceunity.core.avatar.control.AvatarController;
import com.faceunity.core.controller.action.ActionRecognitionController;
import com.faceunity.core.controller.animationFilter.AnimationFilterController;
import com.faceunity.core.controller.antialiasing.AntialiasingController;
import com.faceunity.core.controller.bgSegGreen.BgSegGreenController;
import com.faceunity.core.controller.hairBeauty.HairBeautyController;
import com.faceunity.core.controller.littleMakeup.LightMakeupController;
import com.faceunity.core.controller.musicFilter.MusicFilterController;
import com.faceunity.core.controller.prop.BasePropController;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

public class FURenderBridge {
    /** Guards the pipeline state below. */
    public final Object a_5 = new Object();
    public int c;
    public int d = -1;
    public Object e;
    public int f = -1;
    public int g = -1;
    public Object h;
    public Object i;
    public Object j;
    public Object k;
    public long A = -1L;
    public final Map<String, Object> z = new HashMap<>();
    public final Lazy<ActionRecognitionController> o = LazyKt.lazyOf(new ActionRecognitionController());
    public final Lazy<AnimationFilterController> p = LazyKt.lazyOf(new AnimationFilterController());
    public final Lazy<AntialiasingController> q = LazyKt.lazyOf(new AntialiasingController());
    public final Lazy<HairBeautyController> t = LazyKt.lazyOf(new HairBeautyController());
    public final Lazy<LightMakeupController> u = LazyKt.lazyOf(new LightMakeupController());
    public final Lazy<MusicFilterController> v = LazyKt.lazyOf(new MusicFilterController());
    private final AvatarController avatarController = new AvatarController();
    private final BgSegGreenController bgSegGreenController = new BgSegGreenController();
    private final BasePropController propController = new BasePropController();

    public AvatarController d() {
        return avatarController;
    }

    public BgSegGreenController e() {
        return bgSegGreenController;
    }

    public BasePropController h() {
        return propController;
    }
}
