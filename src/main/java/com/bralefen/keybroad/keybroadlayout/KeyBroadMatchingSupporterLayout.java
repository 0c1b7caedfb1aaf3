/*
 * Detects the soft keyboard by watching how the measured height of this layout changes, and
 * coordinates it with a custom panel (a KeyBroadLayout found among its descendants) that swaps in
 * for the keyboard. attach wires each trigger button to a panel page; clicks run onClickProcess to
 * change panel state and then onClickCallBack to notify the KeyBroadListener. onMeasure compares
 * each new height with the remembered mOldHeight: a large enough shrink marks the keyboard shown
 * and hides the panel, and a large enough growth marks it hidden. Flags such as
 * isSystemKeyBroadShowing, mOldHeight and the panel's hide and index state are shared by the click
 * path and the measure path.
 */
package com.bralefen.keybroad.keybroadlayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.applog.tracker.Tracker;
import com.engine.imageloader.FrescoImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.env.AppEnvLite;
import com.bralefen.keybroad.KeyBroadGlobal;
import com.bralefen.keybroad.KeyBroadLayoutGlobal;
import com.bralefen.keybroad.KeyBroadModuleSuitBean;
import com.bralefen.keybroad.keybroaddriver.KeyBroadListener;
import com.bralefen.keybroad.view.BackEditText;
import com.bralefen.keybroad.view.OnBackPressedListener;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.LivingLog;

import java.util.ArrayList;
import java.util.List;

public class KeyBroadMatchingSupporterLayout extends RelativeLayout {
    private KeyboardOnGlobalLayoutListener mKeyboardOnGlobalLayoutListener;
    /**
     * Status bar height read once in init; getCurrentHeight subtracts it from the screen length.
     */
    private int mStatusBarHeight;
    /**
     * Height recorded as the baseline at the last reset (first measure, rotation or screen size
     * change); -1 until the first measure with a positive height.
     */
    private int orgHeight = -1;
    /**
     * Height of the previous measure pass that counts as settled; onMeasure reads mOldHeight minus
     * the new height as the keyboard's size. hideKeyBroadLayout sets it back to -1 so the next
     * measure takes a fresh baseline.
     */
    private int mOldHeight = -1;
    /**
     * Set true by onMeasure when the height shrinks by at least the minimum keyboard height, and
     * cleared when it grows back, on screen size changes and in hideKeyBroadLayout.
     */
    private boolean isSystemKeyBroadShowing = false;
    /**
     * Panel index captured at the start of onClickProcess, before it may change; onClickCallBack
     * compares it with the current index to tell a repeated click from a switch.
     */
    private int mPreIndex = -1;
    private KeyBroadListener mKeyBroadListenerl = null;
    /**
     * Every bean passed to attach, in order; resetBackground and changeBackground walk it to
     * restyle the trigger buttons. Repeated attach calls append and never clear.
     */
    private List<KeyBroadModuleSuitBean> list = new ArrayList<>();
    private KeyBroadLayout mKeyBroadLayout;
    /**
     * Display height in pixels at the last reset; isNoChange compares it with the current value to
     * spot a window or screen size change.
     */
    private int screenHight = 0;
    private boolean isRote = false;//是否旋转  true 表示旋转 false 表示没有旋转
    /**
     * Cleared by the global layout listener after the first layout pass; no shown code reads it.
     */
    private boolean isOnGlobalLayoutFirst = true;
    private boolean isTranslucentStatus;
    /**
     * When false, dispatchTouchEvent swallows every touch before it reaches children.
     */
    private boolean isDispatch = true;

    public KeyBroadMatchingSupporterLayout(Context context) {
        super(context);
        init();
    }

    public KeyBroadMatchingSupporterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyBroadMatchingSupporterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public KeyBroadMatchingSupporterLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Baselines are taken at construction so the first onMeasure can tell whether orientation
        // or screen height changed since then.
        mStatusBarHeight = KeyBroadGlobal.getStatusBarHeight(getContext());
        mKeyboardOnGlobalLayoutListener = new KeyboardOnGlobalLayoutListener(this);
        isRote = DisplayUtils.isLandScreen();
        screenHight = getScreenHeight();
    }

    /**
     * 设置键盘与面板的布局关系
     *
     * @param keyBroadLayout 布局
     */
    public void setKeyBroadLayout(KeyBroadLayout keyBroadLayout) {
        this.mKeyBroadLayout = keyBroadLayout;
    }

    /**
     * 设置键盘与面板布局的监听者
     *
     * @param mKeyBroadListenerl 监听者
     */
    public void setmKeyBroadListenerl(KeyBroadListener mKeyBroadListenerl) {
        this.mKeyBroadListenerl = mKeyBroadListenerl;
    }

    /**
     * 绑定键盘与编辑框和按钮的关系
     *
     * @param edittext     键盘对应的编辑框
     * @param keyBroadBean 键盘对应的按钮
     */
    public void attach(final EditText edittext, KeyBroadListener listener, ArrayList<KeyBroadModuleSuitBean> keyBroadBean) {
        if (edittext == null) return;
        setmKeyBroadListenerl(listener);
        // The beans are stored before the panel lookup, so background changes still cover them
        // even when no panel is found and the method returns early.
        list.addAll(keyBroadBean);
        final KeyBroadLayout keyBroadLayout = getPanelLayout(this);
        if (keyBroadLayout == null) return;
        for (int i = 0; i < keyBroadBean.size(); i++) {
            KeyBroadModuleSuitBean keyBroadModuleSuitBean = keyBroadBean.get(i);
            final View clickView = keyBroadModuleSuitBean.onclickView;
            // Resource ids of zero or below mean no drawable; such buttons keep whatever they
            // already show.
            int drawableId = keyBroadModuleSuitBean.originBackground;

            if (drawableId > 0) {
                // SimpleDraweeView is tested before ImageView because it is an ImageView subclass
                // and must load through Fresco instead.
                if (clickView instanceof SimpleDraweeView) {
                    FrescoImageLoader.getInstance().loadResource((SimpleDraweeView) clickView, keyBroadModuleSuitBean.originBackground);
                } else if (clickView instanceof ImageView) {
                    ((ImageView) clickView).setImageResource(drawableId);
                } else {
                    clickView.setBackgroundResource(drawableId);
                }
            }
            // The bean is stored under the key equal to the view's own id, which isRePeatOnClick
            // later reads; this is separate from the plain tag that getViewTag reads.
            clickView.setTag(clickView.getId(), keyBroadModuleSuitBean);
            final View keyBroadChildrenLayout = keyBroadModuleSuitBean.keyBroadChildrenLayout;
            // Only logs a stack trace when the page is not a direct child of a KeyBroadLayout; the
            // loop continues either way, and the index below is then -1.
            checkAddView(keyBroadChildrenLayout);
            // The panel page is addressed by its position among the panel's children, e.g. the
            // third child gives index 2, and that same number is what setIndex and
            // changeBackground use.
            final int index = getViewInParentViewIndex(keyBroadChildrenLayout);
            final boolean isChange = keyBroadModuleSuitBean.isChange;
            keyBroadLayout.setPVData(index, keyBroadModuleSuitBean);
            // The panel's max height only grows, so after the loop it fits the tallest page
            // attached.
            setMaxHeight(keyBroadLayout.getKeyBroadModuleSuitBeanHeight(keyBroadModuleSuitBean));
            clickView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // A switchable button tells the pre-click check whether the system keyboard is
                    // up; a non-switchable one always passes false. A Boolean true in the view's
                    // plain tag skips the pre-click check entirely.
                    if (isChange) {
                        if (getViewTag(v) || mKeyBroadListenerl.keyBroadPreOnClick(clickView, index, keyBroadLayout.getABSHeight(), isSystemKeyBroadShowing)) {
                            // The order matters: onClickProcess records mPreIndex and updates the
                            // panel state before onClickCallBack reads them to pick which callback
                            // to send.
                            onClickProcess(index, edittext, isChange);
                            onClickCallBack(index, clickView, isChange);
                        }
                    } else {
                        if (getViewTag(v) || mKeyBroadListenerl.keyBroadPreOnClick(clickView, index, keyBroadLayout.getABSHeight(), false)) {
                            onClickProcess(index, edittext, isChange);
                            onClickCallBack(index, clickView, isChange);
                        }
                    }

                }
            });
        }
    }

    /**
     * 显示系统键盘或面板
     *
     * @param edittext       键盘对应的输入框
     * @param isShowKeyBoard true 显示系统键盘 false 显示面板
     * @param index          要显示的面板索引
     */
    public void showKeyBroadLayout(EditText edittext, boolean isShowKeyBoard, int index) {
        // Showing the keyboard restores every button's original drawable; showing a panel
        // highlights the chosen page's button and reports the panel height to the listener.
        if (isShowKeyBoard) {
            showSoftInput(edittext);
            resetBackground();
        } else {
            KeyBroadLayout keyBroadLayout = getPanelLayout(this);
            if (keyBroadLayout != null) {
                keyBroadLayout.setVisibility(VISIBLE);
            }
            keyBroadLayout.setHide(false);
            keyBroadLayout.setIndex(index);
            changeBackground(index);
            if (mKeyBroadListenerl != null) {
                mKeyBroadListenerl.OnSoftKeyboardStateChangedForOther(isSystemKeyBroadShowing, keyBroadLayout.getABSHeight());
            }
        }
    }


    /**
     * 该方法给外界调用,表示在外界的Ui交互上如果没有涉及点击时，键盘面板是否需要进行隐藏
     */
    public boolean handlerIsShowOanel() {
        // Returns true when it closed a visible panel, so the caller can treat the event as
        // consumed.
        if (isShowOanel()) {
            hideKeyBroadLayout(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 隐藏键盘面板
     */
    public void hideKeyBroadLayout(boolean isHide) {
        KeyBroadLayout keyBroadLayout = getPanelLayout(this);
        if (isHide) {
            if (keyBroadLayout != null) {
                // GONE versus VISIBLE is chosen by isHide, but in both cases the keyboard flag is
                // cleared and the listener is told the height is 0.
                keyBroadLayout.setVisibility(GONE);
            }
        } else {
            if (keyBroadLayout != null) {
                keyBroadLayout.setVisibility(VISIBLE);
            }
        }
        isSystemKeyBroadShowing = false;
        // Forces onMeasure to adopt the next measured height as its new baseline, so layout
        // changes caused by hiding the panel are not read as keyboard movement.
        mOldHeight = -1;
        keyBroadLayout.setHide(isHide);
        keyBroadLayout.setKeyboardShowing(false);
        if (mKeyBroadListenerl != null) {
            mKeyBroadListenerl.OnSoftKeyboardStateChangedForOther(isSystemKeyBroadShowing, 0);
        }
        resetBackground();
    }

    /**
     * 隐藏系统键盘
     *
     * @param edittext 键盘对应的输入框
     */
    public void hideSoftInput(EditText edittext) {
        if (edittext != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
            // Dropping focus keeps the field from asking for the keyboard again on its own.
            edittext.clearFocus();
        }
    }

    /**
     * 显示系统键盘
     *
     * @param edittext 键盘对应的输入框
     */
    public void showSoftInput(EditText edittext) {
        if (edittext != null) {
            // Focus is requested first because the input method only shows for a view that holds
            // focus.
            edittext.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edittext, 0);
        }
    }

    /**
     * 该方法用于处理键盘对应的按钮是否重复点击或者切换之间的键盘面板
     */
    private void onClickProcess(int index, EditText edittext, boolean isChange) {
        KeyBroadLayout keyBroadLayout = getPanelLayout(this);
        if (keyBroadLayout == null) return;
        mPreIndex = keyBroadLayout.getIndex();
        // With the keyboard up, the panel is not shown here; setOnClickToVisible marks that the
        // next keyboard collapse seen in onMeasure should reveal the panel instead of hiding
        // everything.
        if (isSystemKeyBroadShowing) {//系统键盘显示
            keyBroadLayout.setOnClickToVisible(true);
            keyBroadLayout.setIndex(index);
            changeBackground(index);
            hideSoftInput(edittext);
        } else {//系统键盘隐藏
            // With the keyboard down there are three cases: the panel is hidden, so open it on
            // this page; it shows another page, so switch; or it already shows this page, so a
            // switchable button brings the keyboard back.
            if (keyBroadLayout.isHide()) {//面板为隐藏状态
                keyBroadLayout.setIndex(index);
                keyBroadLayout.setKeyboardShowing(false);
                keyBroadLayout.setHide(false);
                keyBroadLayout.setVisibility(VISIBLE);
                changeBackground(index);
                if (mKeyBroadListenerl != null) {
                    mKeyBroadListenerl.OnSoftKeyboardStateChangedForOther(isSystemKeyBroadShowing, keyBroadLayout.getABSHeight());
                }
            } else {//面板为显示状态
                if (keyBroadLayout.getIndex() != index) {// 点击不同的按钮进行切换键盘
                    keyBroadLayout.setIndex(index);
                    keyBroadLayout.setVisibility(VISIBLE);
                    changeBackground(index);
                } else {//点击重复的按钮
                    if (isChange) {//由点击的面板按钮切换成系统键盘
                        showSoftInput(edittext);
                    }
                }
            }
        }
    }

    private void onClickCallBack(int index, View clickView, boolean isChange) {

        if (mKeyBroadListenerl != null) {
            // The last flag to keyBroadPreOnClick and keyBroadOnClick is true only when a
            // switchable button was clicked again on the page already showing with the keyboard
            // down; every other path sends false and first reports the view-measure change with
            // the panel height.
            if (isChange) {//能够切换键盘面板
                if (isSystemKeyBroadShowing) {
                    mKeyBroadListenerl.OnSoftKeyboardStateChangedForViewMeasure(false, mKeyBroadLayout.getABSHeight());
                    if (getViewTag(clickView) || mKeyBroadListenerl.keyBroadPreOnClick(clickView, index, mKeyBroadLayout.getABSHeight(), false)) {
                        mKeyBroadListenerl.keyBroadOnClick(clickView, index, mKeyBroadLayout.getABSHeight(), false);
                    }
                } else {
                    // mPreIndex was read before onClickProcess set the new index, so equality
                    // means the index did not change, e.g. page 1 showing and button 1 clicked
                    // again gives 1 == 1.
                    if (mPreIndex == mKeyBroadLayout.getIndex()) {//重复点击同一按钮
                        if (getViewTag(clickView) || mKeyBroadListenerl.keyBroadPreOnClick(clickView, index, mKeyBroadLayout.getABSHeight(), true)) {
                            mKeyBroadListenerl.keyBroadOnClick(clickView, index, mKeyBroadLayout.getABSHeight(), true);
                        }
                    } else {//点击不同的按钮进行键盘切换
                        mKeyBroadListenerl.OnSoftKeyboardStateChangedForViewMeasure(false, mKeyBroadLayout.getABSHeight());
                        if (getViewTag(clickView) || mKeyBroadListenerl.keyBroadPreOnClick(clickView, index, mKeyBroadLayout.getABSHeight(), false)) {
                            mKeyBroadListenerl.keyBroadOnClick(clickView, index, mKeyBroadLayout.getABSHeight(), false);
                        }
                    }
                }
            } else {//不能切换键盘面板
                mKeyBroadListenerl.OnSoftKeyboardStateChangedForViewMeasure(false, mKeyBroadLayout.getABSHeight());
                if (getViewTag(clickView) || mKeyBroadListenerl.keyBroadPreOnClick(clickView, index, mKeyBroadLayout.getABSHeight(), false)) {
                    mKeyBroadListenerl.keyBroadOnClick(clickView, index, mKeyBroadLayout.getABSHeight(), false);
                }
            }
        }
    }

    /**
     * 系统键盘显示时关闭键盘和面板
     * isSystemKeyBroadShowing 表示系统键盘是否显示  true 表示键盘显示 false 表示键盘隐藏
     *
     * @return 是否进行了关闭
     */
    public boolean isAllHideAndSetAllHide(EditText edittext) {
        // Nothing is closed when only the panel is showing; the return value tells the back
        // handler whether the press was consumed.
        if (isSystemKeyBroadShowing) {//键盘显示
            close(edittext, true);
            return true;
        } else {//键盘没显示
            return false;
        }
    }

    public void close(EditText edittext, boolean isHide) {
        // The keyboard is hidden first and the panel state reset after, so the listener ends with
        // a reported height of 0.
        hideSoftInput(edittext);
        hideKeyBroadLayout(isHide);
    }

    /**
     * 读取按钮tag中的布尔值，没有时返回false
     **/
    public boolean getViewTag(View view) {
        if (view == null) return false;
        // Only a Boolean plain tag counts; a missing tag or any other type gives false, so the
        // listener's pre-click check decides.
        if (view.getTag() != null && view.getTag() instanceof Boolean) {
            return (boolean) view.getTag();
        } else {
            return false;
        }
    }

    /**
     * 全局布局监听，记录首次布局已完成
     **/
    public class KeyboardOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final KeyBroadMatchingSupporterLayout contentView;
        private int preDisplayHeight = 0;

        public KeyboardOnGlobalLayoutListener(KeyBroadMatchingSupporterLayout view) {
            contentView = view;
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
        @Override
        public void onGlobalLayout() {
            LivingLog.e("supporterlayout", "onGlobalLayout");
            // Only logs and records that a layout pass has happened; keyboard detection itself
            // lives in onMeasure.
            isOnGlobalLayoutFirst = false;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LivingLog.e("supporterlayout", "onAttachedToWindow");
        // The listener is added on attach and removed on detach so it is never left registered on
        // a view tree this layout has left.
        getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardOnGlobalLayoutListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LivingLog.e("supporterlayout", "onDetachedFromWindow");
        getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardOnGlobalLayoutListener);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LivingLog.e("supporterlayout", "onLayout");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LivingLog.e("supporterlayout", "onMeasure");
        KeyBroadLayout keyBroadLayout = getPanelLayout(this);
        // With no panel below this layout, measuring is left entirely to RelativeLayout and no
        // keyboard tracking happens.
        if (keyBroadLayout == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        LivingLog.e("supporterlayout", "height====" + height + "   Bottom===" + getBottom());
        // The first positive height becomes both the settled height and the baseline; a zero
        // height, as in an unspecified measure, is skipped.
        if (mOldHeight < 0) {
            if (height > 0) {
                mOldHeight = height;
                orgHeight = height;
            }
        }
        if (height <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        boolean landScreen = DisplayUtils.isLandScreen();
        LivingLog.e("supporterlayout", "mOldHeight====" + mOldHeight);
//       根据视图树大小，当前的可视高度去和所记录的高度进行比较(绑定键盘以后的高度)，如果不想等，则表示键盘收起或弹起
//      同时对面板隐藏贴底显示时的处理
        if (landScreen != isRote) {
            isRote = landScreen;
            mOldHeight = height;
            orgHeight = height;
            screenHight = getScreenHeight();
        } else if (isNoChange() || (!isNoChange() && !isSystemKeyBroadShowing && keyBroadLayout.isHide())) {
        } else {
            // The screen height changed while keyboard or panel was up: everything is hidden, the
            // listener gets 0, and the new height becomes the baseline so the size change is not
            // read as a keyboard offset.
            if (mKeyBroadListenerl != null) {
                mKeyBroadListenerl.OnSoftKeyboardStateChangedForViewMeasure(false, 0);
            }
            isSystemKeyBroadShowing = false;
            keyBroadLayout.setHide(true);
            keyBroadLayout.setKeyboardShowing(true);
            keyBroadLayout.setVisibility(GONE);
            resetBackground();
            screenHight = getScreenHeight();
            mOldHeight = height;
            orgHeight = height;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        LivingLog.e("supporterlayout", "mOldHeight===" + mOldHeight + "     height==" + height + "    screenHight===" + screenHight);
        // Positive offset means the layout got shorter, e.g. mOldHeight 1800 and height 1000 give
        // 800, read as an 800 pixel keyboard rising.
        int offset = mOldHeight - height;
        if (offset == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
//        offset不为零表示状态发生了变化
        if (Math.abs(offset) < KeyBroadLayoutGlobal.getMinKeyboardHeight()) {
            mOldHeight = height;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        LivingLog.e("supporterlayout", "childrenLayout.getKeyBroadHeight()==" + keyBroadLayout.getKeyBroadHeight());
        // Above API 29 the settled height is updated only when the stored keyboard height equals
        // the minimum panel height, or the drift from orgHeight is within the stored keyboard
        // height; otherwise mOldHeight stays as it was. Below that, every large change is taken as
        // the new settled height.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            LivingLog.e("supporterlayout", ">=11版本");
            if (keyBroadLayout.getKeyBroadHeight() == KeyBroadLayoutGlobal.getMinPanelHeight()) {
                mOldHeight = height;
            } else if (keyBroadLayout.getKeyBroadHeight() != KeyBroadLayoutGlobal.getMinPanelHeight() && Math.abs((orgHeight - height)) <= keyBroadLayout.getKeyBroadHeight()) {
                mOldHeight = height;
            }
        } else {
            LivingLog.e("supporterlayout", "<11版本");
            mOldHeight = height;
        }
        LivingLog.e("supporterlayout", "offset==" + offset + "   isSystemKeyBroadShowing=" + isSystemKeyBroadShowing);
        if (offset > 0) {
            //软键盘显示，开始发送结果
            LivingLog.e("supporterlayout", "aaaaa");
            // The keyboard replaces the panel: the panel is hidden, its stored height becomes this
            // offset, and all buttons return to their original drawables.
            isSystemKeyBroadShowing = true;
            keyBroadLayout.setHide(true);
            keyBroadLayout.setKeyboardShowing(true);
            keyBroadLayout.saveKeyBroadHeight(offset);
            keyBroadLayout.setVisibility(GONE);
            resetBackground();
            if (mKeyBroadListenerl != null) {
                mKeyBroadListenerl.OnSoftKeyboardStateChangedForViewMeasure(isSystemKeyBroadShowing, offset);
            }
        } else {
            //软键盘隐藏
            if (isSystemKeyBroadShowing) {
                LivingLog.e("supporterlayout", "bbbbb");
                isSystemKeyBroadShowing = false;
                keyBroadLayout.setKeyboardShowing(false);
                if (keyBroadLayout.isOnClickToVisible()) {//点击按钮切换到面板
                    LivingLog.e("supporterlayout", "ccccc");
                    keyBroadLayout.setOnClickToVisible(false);
                    keyBroadLayout.setHide(false);
                    keyBroadLayout.setVisibility(VISIBLE);
                    if (mKeyBroadListenerl != null) {
                        // setHide(false) was just called, so this reports the panel's absolute
                        // height.
                        mKeyBroadListenerl.OnSoftKeyboardStateChangedForViewMeasure(isSystemKeyBroadShowing, keyBroadLayout.isHide() ? 0 : keyBroadLayout.getABSHeight());
                    }
                } else {
                    LivingLog.e("supporterlayout", "ddddd");
                    keyBroadLayout.setHide(true);
                    if (mKeyBroadListenerl != null) {
                        mKeyBroadListenerl.OnSoftKeyboardStateChangedForViewMeasure(isSystemKeyBroadShowing, 0);
                    }
                    keyBroadLayout.requestLayout();
                }
            } else {
                LivingLog.e("supporterlayout", "eeeee");
                keyBroadLayout.setHide(true);
                if (mKeyBroadListenerl != null) {
                    mKeyBroadListenerl.OnSoftKeyboardStateChangedForViewMeasure(false, 0);
                }
                keyBroadLayout.requestLayout();
            }

        }
        LivingLog.e("supporterlayout", "offset==" + offset + "   isSystemKeyBroadShowing=" + isSystemKeyBroadShowing);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setMaxHeight(int maxHeight) {
        KeyBroadLayout keyBroadLayout = getPanelLayout(this);
        if (keyBroadLayout == null) return;
        // Only raises the limit, so attaching a shorter page never shrinks space reserved for a
        // taller one.
        if (maxHeight > keyBroadLayout.getMaxHeight()) {
            keyBroadLayout.setMaxHeight(maxHeight);
        }
    }

    private void setBottomMargn(int height) {
        View panelView = getParentView();
        if (panelView == null) return;
        MarginLayoutParams panelViewParams = (MarginLayoutParams) panelView.getLayoutParams();
        if (panelViewParams == null) return;
        // A negative bottom margin equal to the height pushes the panel's parent down by that many
        // pixels.
        panelViewParams.bottomMargin = (0 - height);
        panelView.setLayoutParams(panelViewParams);
    }


    /**
     * Failures are caught inside the method itself, so attach never stops here; the message only
     * reaches the log.
     */
    private void checkAddView(View view) {
        try {
            if (view == null) {
                throw new KeyBroadLayoutCheckChildenViewException("view is null");
            } else if (view.getParent() == null) {
                throw new KeyBroadLayoutCheckChildenViewException("The parent of the view is null,the view has to be in the XML");
            } else if (view.getParent() instanceof KeyBroadLayout) {
            } else {
                throw new KeyBroadLayoutCheckChildenViewException("The parent of the view has to be a KeyBroadLayout");
            }
        } catch (KeyBroadLayoutCheckChildenViewException e) {
            e.printStackTrace();
        }
    }

    private int getViewInParentViewIndex(View view) {
        // Returns -1 for a null or detached view, which never matches a non-negative panel index.
        if (view == null || view.getParent() == null) return -1;
        return ((ViewGroup) view.getParent()).indexOfChild(view);
    }

    private boolean isShowOanel() {
        if (getPanelLayout(this) == null) return false;
        return !getPanelLayout(this).isHide();
    }

    private boolean isNoChange() {
        // True when the display height matches the value stored at the last reset.
        return (screenHight - getScreenHeight()) == 0;
    }

    public static int getScreenHeight() {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        // Reads the application context's display metrics, so it depends only on the current
        // display and orientation, not on this view's size.
        DisplayMetrics displayMetrics = AppEnvLite.getContext().getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public boolean isHorizonta() {
        return DisplayUtils.isLandScreen(getContext());
    }


    private int getCurrentHeight() {
        // In landscape the usable height is the shorter screen side minus the status bar; in
        // portrait the longer side minus it.
        return DisplayUtils.isLandScreen() ? DisplayUtils.getScreenMinLength() - mStatusBarHeight : DisplayUtils.getScreenMaxLength() - mStatusBarHeight;
    }

    private KeyBroadLayout getPanelLayout(View childLayout) {

        // A panel set through setKeyBroadLayout or found earlier is returned without searching, so
        // the lookup runs once.
        if (mKeyBroadLayout != null) {
            return mKeyBroadLayout;
        }

        if (childLayout instanceof KeyBroadLayout) {
            mKeyBroadLayout = (KeyBroadLayout) childLayout;
            return (KeyBroadLayout) childLayout;
        }
        // Depth-first search through child groups in child order; the first KeyBroadLayout found
        // wins and is cached.
        if (childLayout instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) childLayout).getChildCount(); i++) {
                View child = ((ViewGroup) childLayout).getChildAt(i);
                KeyBroadLayout keyBroadLayout = getPanelLayout(child);
                if (keyBroadLayout != null) {
                    mKeyBroadLayout = keyBroadLayout;
                    return keyBroadLayout;
                }
            }
        }
        return null;
    }

    private View getParentView() {
        KeyBroadLayout keyBroadLayout = getPanelLayout(this);
        if (keyBroadLayout == null) return null;
        // Returns null when the panel is missing or not yet added to a parent.
        ViewGroup parentView = (ViewGroup) keyBroadLayout.getParent();
        if (parentView == null) return null;
        return parentView;
    }

    private void resetBackground() {
        // Every attached button with a positive original drawable id gets it back; buttons with
        // none keep their current look.
        if (list == null || list.size() <= 0) return;
        for (KeyBroadModuleSuitBean keyBroadModuleSuitBean : list) {
            View clickView = keyBroadModuleSuitBean.onclickView;
            int drawableId = keyBroadModuleSuitBean.originBackground;
            if (drawableId <= 0) continue;
            if (clickView instanceof SimpleDraweeView) {
                FrescoImageLoader.getInstance().loadResource((SimpleDraweeView) clickView, keyBroadModuleSuitBean.originBackground);
            } else if (clickView instanceof ImageView) {
                ((ImageView) clickView).setImageResource(drawableId);
            } else {
                clickView.setBackgroundResource(drawableId);
            }
        }
    }

    private void changeBackground(int index) {
        if (list != null && list.size() > 0) {
            // An index outside the attached bean count changes nothing, e.g. index -1 or index 3
            // with three beans.
            if (index >= 0 && index < list.size()) {
                for (int i = 0; i < list.size(); i++) {
                    KeyBroadModuleSuitBean keyBroadModuleSuitBean = list.get(i);
                    // The highlight is matched by each bean's page position in the panel, not by
                    // the bean's place in the list.
                    int realIndex = getViewInParentViewIndex(keyBroadModuleSuitBean.keyBroadChildrenLayout);
                    View clickView = keyBroadModuleSuitBean.onclickView;
                    if (realIndex == index) {
                        int drawableId = keyBroadModuleSuitBean.changeBackground;
                        if (drawableId > 0) {
                            if (clickView instanceof SimpleDraweeView) {
                                FrescoImageLoader.getInstance().loadResource((SimpleDraweeView) clickView, keyBroadModuleSuitBean.changeBackground);
                            } else if (clickView instanceof ImageView) {
                                ((ImageView) clickView).setImageResource(drawableId);
                            } else {
                                clickView.setBackgroundResource(drawableId);
                            }
                        }
                    } else {
                        int drawableId = keyBroadModuleSuitBean.originBackground;
                        if (drawableId > 0) {
                            if (clickView instanceof SimpleDraweeView) {
                                FrescoImageLoader.getInstance().loadResource((SimpleDraweeView) clickView, keyBroadModuleSuitBean.originBackground);
                            } else if (clickView instanceof ImageView) {
                                ((ImageView) clickView).setImageResource(drawableId);
                            } else {
                                clickView.setBackgroundResource(drawableId);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 判断第二次点击同一按钮去做切换或者显示键盘还是去做隐藏
     *
     * @param clickView 对应按钮
     */
    public boolean isRePeatOnClick(View clickView) {
        // Returns true when a click should act (show, switch or hand off), and false only for a
        // switchable button whose page is already showing with the keyboard down.
        if (clickView == null) return false;
        KeyBroadLayout keyBroadLayout = getPanelLayout(this);
        if (keyBroadLayout == null) return false;
        if (clickView.getTag(clickView.getId()) != null && clickView.getTag(clickView.getId()) instanceof KeyBroadModuleSuitBean) {
            KeyBroadModuleSuitBean keyBroadModuleSuitBean = (KeyBroadModuleSuitBean) clickView.getTag(clickView.getId());
            if (keyBroadModuleSuitBean != null) {
                if (keyBroadModuleSuitBean.isChange) {
                    if (isSystemKeyBroadShowing) {
                        return true;
                    } else {
                        if (keyBroadLayout.isHide()) {
                            return true;
                        } else if (keyBroadLayout.getIndex() != keyBroadModuleSuitBean.getIndex()) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                } else {
                    return true;
                }
            } else return false;
        } else {
            return false;
        }
    }

    /**
     * @param editText 传入当前使用的输入框
     */
    public void hamdlerInputEdittextCallBackBressed(final EditText editText) {
        if (editText != null) {
            // Only a BackEditText can report the back key here; other fields just lose focus.
            if (editText instanceof BackEditText) {
                ((BackEditText) editText).setOnBackPressedListener(new OnBackPressedListener() {
                    @Override
                    public boolean onBackPressed() {
                        // Back is consumed only when the system keyboard was up and was closed
                        // here; otherwise it passes on to the normal back handling.
                        boolean isBack = isAllHideAndSetAllHide(editText);
                        LivingLog.e("onBackPressed", "isBack===" + isBack);
                        return isBack;
                    }

                    @Override
                    public boolean onDeletePressed() {
                        return false;
                    }
                });
            }
            // Focus is cleared for every field passed in, so the keyboard does not open until the
            // user taps the field.
            editText.clearFocus();
        }
    }

    public void setDispatch(boolean isDispatch) {
        this.isDispatch = isDispatch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isDispatch) {
            try {
                // Any exception thrown while children handle the event is logged and the event is
                // treated as consumed.
                return super.dispatchTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }

        } else {
            // Returning true without dispatching blocks all touches to children while dispatch is
            // off.
            return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception and touch handling fall through to RelativeLayout unchanged; only dispatch
        // is customised.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
