/*
 * Base class for backpack grid cells. It holds the child views that subclasses look up after
 * inflating their own layouts, a selection flag kept alongside the framework's selected state, and
 * the icon's last x position in the window. Subclasses bind data by overriding setValue, which
 * does nothing here. The x position is refreshed on every layout pass and when a click selects a
 * cell.
 */
package com.bralefen.detail.gift;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.detail.gift.model.backpack.BackpackItem;

/**
 * 背包子项基类view
 *
 */
public class BaseBackpackItemView extends RelativeLayout {

    public BackpackItem mBackpackItem;// 背包子项对应的背包对象
    public SimpleDraweeView mBackpackIcon;// 背包子项图标
    public SimpleDraweeView mBackpackTag;//背包子项标签
    public TextView mBackpackDescription;// 背包子项描述
    public TextView mBackpackSurplus;// 背包子项剩余数量
    public TextView mBackpackName;//背包子项名称
    // 背包子项选择标志
    public boolean selected = false;
    public View mSurplusContainer;
    public TextView backpack_item_num;
    public View mCoverBg;

    public BaseBackpackItemView(Context context) {
        super(context);
    }

    public BaseBackpackItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBackpackItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // updateLocationX reads mBackpackIcon, which subclasses assign during construction, before
        // any layout pass.
        super.onLayout(changed, l, t, r, b);

        // 布局发生变化时重置背包子项距离左边left距离
        updateLocationX();
    }

    /**
     * 当前背包子项是否被选中
     *
     * @return
     */
    @Override
    public boolean isSelected() {
        // Returns the class's own flag; setSelected and setUnSelected keep it in step with the
        // framework's selected state.
        return selected;
    }

    /**
     * 选中背包子项
     */
    public void setSelected() {
        // The no-argument overload sets the flag first, then the framework call, which also passes
        // the selected state down to child views so state-based drawables update.
        selected = true;
        setSelected(true);
        showPngGif();
    }

    private void showPngGif() {
    }

    private void hiddenPngGif() {
    }

    /**
     * 取消背包子项选中效果
     */
    public void setUnSelected() {
        selected = false;
        setSelected(false);
        hiddenPngGif();
    }

    /**
     * 更新当前背包子项距离left距离
     */
    public void updateLocationX() {
        // getLocationInWindow writes x and y into the array, and only x is kept; an icon drawn
        // 120px from the window's left edge gives x 120.
        mBackpackIcon.getLocationInWindow(location);
        if (location != null && location.length > 1) {
            x = location[0];
        }
    }

    /**
     * 获取背包子项距离left距离
     *
     * @return
     */
    public int getLocationX() {
        return x;
    }

    // 背包子项距离left距离坐标
    public int[] location = new int[2];
    /**
     * Last recorded left position of the icon; it stays 0 until the first layout or selection.
     */
    public int x;

    /**
     * Returns true when there is no context or the Activity is finishing; any context that is not
     * itself an Activity returns false.
     */
    public boolean isContextFinished() {
        Context context = getContext();
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    /**
     * 配置背包子项数据
     *
     * @param item BackpackItem
     */
    public void setValue(BackpackItem item, boolean isShowSurpuls) {
    }

    /**
     * 获取背包图标动画View
     * @return
     */
    public SimpleDraweeView getGiftDraweeView() {
        return mBackpackIcon;
    }

    public BackpackItem getBackpackItem() {
        return mBackpackItem;
    }

    public View getBackpackIcon() {
        return mBackpackIcon;
    }
}
