/*
 * Holds several child panels, shows one at a time and sizes its height from per-child height data.
 * setIndex and setDisplayedChild pick a child, and showOnly makes that child VISIBLE and every
 * other child GONE. setPVData stores a KeyBroadModuleSuitBean under the same index as the child,
 * and getKeyBroadModuleSuitBeanHeight turns it into a pixel height for the current orientation.
 * When the data is missing or a height is not positive, it falls back to the keyboard height saved
 * in KeyBroadLayoutGlobal. onMeasure reads isHide, isNeedAnimation and maxHeight, so those setters
 * take effect on the next measure pass.
 */
package com.bralefen.keybroad.keybroadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.bralefen.keybroad.KeyBroadBindDataBean;
import com.bralefen.keybroad.KeyBroadLayoutGlobal;
import com.bralefen.keybroad.KeyBroadModuleSuitBean;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.LivingLog;

/**
 * Container that shows one child panel at a time and sizes itself to that panel's height.
 */
public class KeyBroadLayout extends RelativeLayout {

    /**
     * getKeyBroadModuleSuitBeanHeight compares this against heightType to choose the branch that
     * clamps the panel up to at least the saved keyboard height.
     */
    public static final int KEYBROAD_HEIGHT = 103;
    public static final int CUSTOM_HEIGHT = 100;

    /**
     * Starts true, so the layout measures to 0x0 and sets itself GONE until setHide(false) is
     * called.
     */
    private boolean isHide = true;
    private boolean isOnClickToVisible = false;
    private boolean isKeyboardShowing = false;
    /**
     * -1 means no child has been chosen yet. showOnly updates it, and setIndex compares against it
     * so that asking again for the current child does nothing.
     */
    private int index = -1;
    /**
     * Keyed by child position, the same index getChildAt uses in getChildenViewHeight. An index
     * with no entry yields null and then the keyboard height.
     */
    private SparseArray<KeyBroadModuleSuitBean> dataPV = new SparseArray();
    /**
     * When true, onMeasure uses maxHeight in place of the visible panel's height. maxHeight starts
     * at 0, so turning this on without calling setMaxHeight measures a zero-height layout.
     */
    private boolean isNeedAnimation = false;
    private int maxHeight = 0;

    public KeyBroadLayout(Context context) {
        super(context);
        init(null);
    }

    public KeyBroadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

    }

    // Height of the first visible child, or the keyboard height if none is visible
    private int getChildenViewHeight() {
        // After showOnly, at most one child is VISIBLE. Before any index is set, the first child
        // left VISIBLE decides the height.
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() == View.VISIBLE) {
                KeyBroadModuleSuitBean pv = getPVData(i);
                return getKeyBroadModuleSuitBeanHeight(pv);
            }
        }
        return KeyBroadLayoutGlobal.getKeyboardHeight();
    }

    /**
     * Picks landscapeHeight or verticalHeight by orientation and treats a value of 0 or less as
     * unset. For example, in landscape with landscapeHeight 0 and a saved keyboard height of 600,
     * the result is 600.
     */
    private int getValidKeyBroadBindDataBeanHeight(KeyBroadBindDataBean mKeyBroadBindDataBean) {
        if (mKeyBroadBindDataBean == null) {
            return KeyBroadLayoutGlobal.getKeyboardHeight();
        }
        if (isHorizonta()) {
            return mKeyBroadBindDataBean.landscapeHeight <= 0 ? KeyBroadLayoutGlobal.getKeyboardHeight() : mKeyBroadBindDataBean.landscapeHeight;
        } else {
            return mKeyBroadBindDataBean.verticalHeight <= 0 ? KeyBroadLayoutGlobal.getKeyboardHeight() : mKeyBroadBindDataBean.verticalHeight;
        }
    }

    /**
     * Sets which child view will be displayed.
     *
     * @param whichChild the index of the child view to display
     */
    private void setDisplayedChild(int whichChild) {
        final int childCount = getChildCount();

        // setIndex already rejects indexes at or above the child count, so in practice only a
        // negative index is wrapped here. With 3 children, -1 becomes 2. With no children, -1
        // stays -1 and showOnly hides nothing.
        if (whichChild >= childCount) {
            whichChild = 0;
        } else if (whichChild < 0) {
            whichChild = getChildCount() - 1;
        }

        // Focus is checked before the switch because hiding the focused child drops its focus.
        // Focus is then moved forward so that it lands in the newly shown panel.
        final boolean hasFocus = getFocusedChild() != null;

        showOnly(whichChild);

        if (hasFocus) {
            requestFocus(FOCUS_FORWARD);
        }
    }

    /**
     * Shows the child at the given index and hides all other children.
     *
     * @param childIndex The index of the child that will be shown.
     */
    private void showOnly(int childIndex) {
        final int count = getChildCount();
        // The index is recorded even when no child matches, for example -1 on an empty layout.
        index = childIndex;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (i == childIndex) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    public int getABSHeight() {
        return getChildenViewHeight();
    }

    public int getIndex() {
        return index;
    }

    /**
     * onMeasure uses this as its exact height whenever the layout is not hidden.
     */
    public int getIsNeedAnimationHeight() {
        if (isNeedAnimation) {
            return getMaxHeight();
        } else {
            return getABSHeight();
        }
    }

    public int getKeyBroadHeight() {
        return KeyBroadLayoutGlobal.getKeyboardHeight();
    }

    /**
     * A null bean gives the keyboard height. When heightType is KEYBROAD_HEIGHT and this is not
     * the first keyboard, the default bean's orientation height is raised to at least the keyboard
     * height: portrait 500 with keyboard 700 gives 700, and 800 gives 800. On the first keyboard
     * with a default bean, a height of 0 or less falls back to the keyboard height. On the first
     * keyboard with no default bean, the rules below apply.
     */
    public int getKeyBroadModuleSuitBeanHeight(KeyBroadModuleSuitBean mKeyBroadModuleSuitBean) {
        if (mKeyBroadModuleSuitBean == null) {
            return KeyBroadLayoutGlobal.getKeyboardHeight();
        }
        if (mKeyBroadModuleSuitBean.heightType == KeyBroadLayout.KEYBROAD_HEIGHT) {
            if (!KeyBroadLayoutGlobal.isFirstKeyBroad()) {
                if (mKeyBroadModuleSuitBean.mDefaultKeyBroadBindDataBean != null) {
                    if (isHorizonta()) {
                        if (mKeyBroadModuleSuitBean.mDefaultKeyBroadBindDataBean.landscapeHeight < KeyBroadLayoutGlobal.getKeyboardHeight()) {
                            return KeyBroadLayoutGlobal.getKeyboardHeight();
                        } else {
                            return mKeyBroadModuleSuitBean.mDefaultKeyBroadBindDataBean.landscapeHeight;
                        }
                    } else {
                        if (mKeyBroadModuleSuitBean.mDefaultKeyBroadBindDataBean.verticalHeight < KeyBroadLayoutGlobal.getKeyboardHeight()) {
                            return KeyBroadLayoutGlobal.getKeyboardHeight();
                        } else {
                            return mKeyBroadModuleSuitBean.mDefaultKeyBroadBindDataBean.verticalHeight;
                        }
                    }
                } else {
                    return KeyBroadLayoutGlobal.getKeyboardHeight();
                }
            } else {
                if (mKeyBroadModuleSuitBean.mDefaultKeyBroadBindDataBean != null) {
                    return getValidKeyBroadBindDataBeanHeight(mKeyBroadModuleSuitBean.mDefaultKeyBroadBindDataBean);
                }
            }
        }

        // With neither bean, the result is the keyboard height. With only one bean, that bean's
        // valid height is used. With both, the custom bean's orientation height is used if it is
        // positive; otherwise the default bean's valid height is used. For example, in portrait
        // with custom verticalHeight 0 and default verticalHeight 450, the result is 450.
        if (mKeyBroadModuleSuitBean.mKeyBroadBindDataBean == null && mKeyBroadModuleSuitBean.mDefaultKeyBroadBindDataBean == null) {
            return KeyBroadLayoutGlobal.getKeyboardHeight();
        } else if (null != mKeyBroadModuleSuitBean.mKeyBroadBindDataBean && mKeyBroadModuleSuitBean.mDefaultKeyBroadBindDataBean == null) {
            return getValidKeyBroadBindDataBeanHeight(mKeyBroadModuleSuitBean.mKeyBroadBindDataBean);
        } else {
            if (mKeyBroadModuleSuitBean.mKeyBroadBindDataBean == null && mKeyBroadModuleSuitBean.mDefaultKeyBroadBindDataBean != null) {
                return getValidKeyBroadBindDataBeanHeight(mKeyBroadModuleSuitBean.mDefaultKeyBroadBindDataBean);
            }
            if (isHorizonta()) {
                return mKeyBroadModuleSuitBean.mKeyBroadBindDataBean.landscapeHeight <= 0 ? getValidKeyBroadBindDataBeanHeight(mKeyBroadModuleSuitBean.mDefaultKeyBroadBindDataBean) : mKeyBroadModuleSuitBean.mKeyBroadBindDataBean.landscapeHeight;
            } else {
                return mKeyBroadModuleSuitBean.mKeyBroadBindDataBean.verticalHeight <= 0 ? getValidKeyBroadBindDataBeanHeight(mKeyBroadModuleSuitBean.mDefaultKeyBroadBindDataBean) : mKeyBroadModuleSuitBean.mKeyBroadBindDataBean.verticalHeight;
            }
        }

    }


    public int getMaxHeight() {
        return maxHeight;
    }

    public KeyBroadModuleSuitBean getPVData(int index) {
        if (dataPV == null) {
            return null;
        }
        KeyBroadModuleSuitBean mKeyBroadModuleSuitBean = dataPV.get(index);
        if (mKeyBroadModuleSuitBean == null) {
            return null;
        }
        return mKeyBroadModuleSuitBean;
    }

    public boolean isHide() {
        return isHide;
    }

    /**
     * Orientation is read from the context on every call, so the heights follow a rotation on the
     * next measure.
     */
    public boolean isHorizonta() {
        return DisplayUtils.isLandScreen(getContext());
    }


    public boolean isKeyboardShowing() {
        return isKeyboardShowing;
    }

    public boolean isOnClickToVisible() {
        return isOnClickToVisible;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LivingLog.e("supporterlayout", "222--isHide===" + isHide);
        // Collapse to zero size when hidden, otherwise take the panel height
        if (isHide) {
            // This goes through the overridden setVisibility. Width is forced to 0 as well as
            // height, so a hidden layout takes no space.
            setVisibility(GONE);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        } else {
            // The request to become VISIBLE is dropped while isKeyboardShowing is true, but the
            // height spec below is still set to the panel height. The width spec passes through
            // unchanged.
            setVisibility(VISIBLE);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(getIsNeedAnimationHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The height is stored in KeyBroadLayoutGlobal, which every fallback in this class reads, so
     * it affects the next measure of each instance that reads it.
     */
    public void saveKeyBroadHeight(int usableHeight) {
        KeyBroadLayoutGlobal.saveKeyboardHeight(usableHeight);
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public void setIndex(int index) {
        // An out-of-range index is ignored and leaves the current panel as it is. A negative index
        // passes through and setDisplayedChild wraps it to the last child.
        if (index >= getChildCount()) {
            return;
        }
        if (this.index == index) {
            return;
        }
        setDisplayedChild(index);
    }

    public void setKeyboardShowing(boolean keyboardShowing) {
        isKeyboardShowing = keyboardShowing;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setNeedAnimation(boolean isNeedAnimation) {
        this.isNeedAnimation = isNeedAnimation;
    }

    public void setOnClickToVisible(boolean onClickToVisible) {
        isOnClickToVisible = onClickToVisible;
    }

    /**
     * Stores the panel data for the child at the given index.
     *
     * @param index
     */
    public void setPVData(int index, KeyBroadModuleSuitBean mKeyBroadModuleSuitBean) {
        // A null bean is ignored, so this call cannot clear an entry. Putting the same index again
        // replaces the earlier bean.
        if (dataPV == null || mKeyBroadModuleSuitBean == null) {
            return;
        }
        dataPV.put(index, mKeyBroadModuleSuitBean);
    }

    @Override
    public void setVisibility(int visibility) {
        // Setting the current value again returns early, so the checks below and the superclass
        // call are skipped.
        if (visibility == getVisibility()) {
            return;
        }
        // While isKeyboardShowing is true, requests to become visible are dropped, but GONE and
        // INVISIBLE still apply.
        if (isKeyboardShowing && visibility == View.VISIBLE) {
            return;
        }
        super.setVisibility(visibility);
    }
}
