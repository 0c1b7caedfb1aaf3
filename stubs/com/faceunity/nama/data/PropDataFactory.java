// Stand-in for FaceUnity demo's prop data (the demo module over the native beauty SDK, which
// cannot run here): the one sticker shown, set on the render kit's props.
package com.faceunity.nama.data;

import com.faceunity.core.faceunity.FURenderKit;
import com.faceunity.core.model.prop.Prop;
import com.faceunity.nama.entity.PropBean;

public class PropDataFactory {
    private final int type;

    public PropDataFactory(int type) {
        this.type = type;
    }

    /** Shows the prop (one at a time); one without a bundle shows none. */
    public void b(PropBean bean) {
        FURenderKit.getInstance().d().c();
        if (bean.path != null) {
            FURenderKit.getInstance().d().b.put(bean.path, new Prop());
        }
    }
}
