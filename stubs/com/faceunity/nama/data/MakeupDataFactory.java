// Stand-in for FaceUnity demo's makeup data (the demo module wrapping the native beauty SDK, which
// cannot run here): the makeup combinations offered and the one set on the render kit.
package com.faceunity.nama.data;

import com.faceunity.core.faceunity.FURenderKit;
import com.faceunity.core.model.makeup.Makeup;
import com.faceunity.ui.entity.MakeupCombinationBean;
import com.netease.biz_live.R;

import java.util.ArrayList;

public class MakeupDataFactory {
    /** The render kit the makeup is set on. */
    public final FURenderKit a = FURenderKit.getInstance();
    /** The selected combination's index. */
    public int c;
    /** The makeup set. */
    public Makeup d = new Makeup(null);
    private final ArrayList<MakeupCombinationBean> makeupCombinations = new ArrayList<>();

    public MakeupDataFactory() {
        makeupCombinations.add(new MakeupCombinationBean("naizong", R.drawable.demo_makeup_naizong, R.string.makeup_naizong, "naizong.bundle", 0.7));
        makeupCombinations.add(new MakeupCombinationBean("dousha", R.drawable.demo_makeup_dousha, R.string.makeup_dousha, "dousha.bundle", 0.7));
    }

    public ArrayList<MakeupCombinationBean> getMakeupCombinations() {
        return makeupCombinations;
    }

    /** The makeup of a combination. */
    public Makeup b(MakeupCombinationBean bean) {
        return new Makeup(bean.bundle);
    }
}
