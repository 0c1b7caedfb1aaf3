/*
 * A horizontally scrolling strip of tabs mirrors the pages of a ViewPager. setViewPager builds one
 * TextView or ImageButton per page inside an inner LinearLayout, and clicking a tab either goes to
 * a click listener or switches the page. While the pager scrolls, the inner PageListener stores
 * currentPosition and positionOffset, scales the tabs, scrolls the strip so the current tab stays
 * centred, and invalidates. onDraw then reads those two fields to slide the indicator between
 * neighbouring tabs. Style setters write fields and then either redraw or rerun updateTabStyles
 * over every tab, and all pager access goes through the PageFace interface.
 */
package com.astuetz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.R;
import com.elnoro.baselibrary.utils.LogUtilsKt;
import com.peiliao.utils.DisplayUtils;

import java.util.Locale;

public class PagerSlidingTabStripEx extends HorizontalScrollView {
    /**
     * Left and right padding given to each tab by addTab. The value is read only when a tab is
     * added, so setTextPadding must come before setViewPager to have any effect.
     */
    public static final int DEFAULT_TEXT_PADDING = DisplayUtils.dp2px(13);
    /**
     * The constructor reads this array by index, so textSize must stay at index 0 and textColor at
     * index 1.
     */
    private static final int[] TAB_ATTRS = {
            android.R.attr.textSize,
            android.R.attr.textColor
    };

    /**
     * The one listener instance that setViewPager installs on the pager; it forwards every event
     * on to pageChangeListener.
     */
    private final PageListener pageListener = new PageListener();
    /**
     * When non-null, a tab click is passed here with its index and the strip does not change the
     * page itself.
     */
    public OnPagerTabClickListener tabClickListener;
    private LinearLayout tabsContainer;
    /**
     * Assigned by setViewPager. Tab clicks without a click listener, the layout callback and the
     * idle scroll state all call through it, so it must be set before any of them run.
     */
    private PageFace pageFace;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Number of tabs built by setViewPager; while it is zero, onDraw draws nothing and
     * scrollToChild returns at once.
     */
    private int tabCount;

    /**
     * Tab the indicator starts from. It is updated by onPageScrolled and restored from SavedState.
     */
    private int currentPosition = 0;

    /**
     * Fraction from 0 to 1 of the way toward the next page, as last reported by onPageScrolled.
     */
    private float positionOffset = 0;

    private Paint indicatorPaint;
    private Paint dividerPaint;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;

    private boolean shouldExpand = false;
    private boolean allCaps = true;

    /**
     * Starts at 140 dp, which the constructor converts to pixels. After that, each scrollToChild
     * call overwrites it with the offset that centres the current tab.
     */
    private int scrollOffset = 140;
    private int indicatorHeight = 2;
    private int indicatorCornerRadius = 0;
    private int underlineHeight = 0;
    private int dividerPadding = 12;
    private int tabPaddingLeftRight = 14;
    private int dividerWidth = 1;
    /**
     * Width the indicator is narrowed to. onDraw shrinks the tab's content span around its centre
     * down to this value whenever the span is wider.
     */
    private int indicatorInset = 12;

    /**
     * Zero means no minimum width is applied to the text tabs.
     */
    private int textMinWidth = 0;
    private boolean textAllBold = false;
    private Typeface tabTypeface = null;
    private int tabTypefaceStyle = Typeface.NORMAL;
    private int indicatorBottomMargin = 0;

    private int textSize = 14;
    private int textColor = 0xFF666666;

    /**
     * Extra scale for the selected tab; at 0.25 the selected tab is drawn at 1.25 times its size.
     */
    private float scaleFactor = 0.25f;
    /**
     * Last value passed to scrollTo, kept so that repeated calls with the same target do not
     * scroll again.
     */
    private int lastScrollX = 0;

    private int tabBackgroundResId = R.drawable.background_tab;
    private boolean useTextColorStateList = false;
    private ColorStateList textColorStateList;
    private int textPadding = DEFAULT_TEXT_PADDING;

    /**
     * Gradient endpoint colours. The indicator gets a gradient only when both are non-zero, and
     * indicatorShader keeps the last gradient that was built.
     */
    private int gradientStartColor;
    private int gradientEndColor;
    private Shader indicatorShader;
    /**
     * -1 means no tab is marked selected. setViewPager resets it to -1 so that the first
     * setSelectedTab call always applies.
     */
    private int selectedPosition = -1;

    private Locale locale;

    private AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * The indicator is off by default, and setDrawIndicator does not trigger a redraw.
     */
    private boolean drawIndicator = false;
    private RectF indicatorRect = new RectF();
    /**
     * Wrap params give each tab its content width at full height. Expanded params give zero width
     * with weight 1, so the tabs share the strip width equally.
     */
    private LinearLayout.LayoutParams wrapTabLayoutParams;
    private LinearLayout.LayoutParams expandedTabLayoutParams;
    private boolean doScale = false;

    public PagerSlidingTabStripEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The click listener captures the tab's index. Tabs must be added in ascending order, as
     * setViewPager does, because addView rejects an index larger than the current child count.
     */
    private void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click is reported to Tracker before it is dispatched to the listener or the
                // pager.
                Tracker.onClick(v);
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(position);
                } else
                    pageFace.setCurrentItem(position);
            }
        });
        if (position == 0) {
            tabView.setPadding(textPadding, 0, textPadding, 0);
        } else {
            tabView.setPadding(textPadding, 0, textPadding, 0);
        }
        // shouldExpand is read here, as each tab is added, so it must be set before setViewPager
        // to affect the tabs.
        tabsContainer.addView(tabView, position, shouldExpand ? expandedTabLayoutParams : wrapTabLayoutParams);
    }

    /**
     * Scrolls so that the tab at position, moved on by offset pixels, sits near the centre of the
     * strip. For example, with a strip width of 1080, a tab width of 200 and the tab's left edge
     * at 600, the centring offset is 540 - 100 + 8 = 448, giving a scrollX of 152.
     */
    private static void scrollToChild(PagerSlidingTabStripEx pagerSlidingTabStripEx, int position, int offset) {
        if (pagerSlidingTabStripEx.tabCount == 0) {
            return;
        }
        int newScrollX = pagerSlidingTabStripEx.tabsContainer.getChildAt(position).getLeft() + offset;
        // Offset that keeps the tab centred in the strip
        int mymLastScrollX = pagerSlidingTabStripEx.getWidth() / 2 - pagerSlidingTabStripEx.tabsContainer.getChildAt(position).getWidth() / 2 + 8;
        pagerSlidingTabStripEx.scrollOffset = mymLastScrollX;
        // At the first tab with no swipe offset, the centring offset is not subtracted, so the
        // strip scrolls to that tab's left edge.
        if (position > 0 || offset > 0) {
            newScrollX -= mymLastScrollX;
        }
        if (newScrollX != pagerSlidingTabStripEx.lastScrollX) {
            pagerSlidingTabStripEx.lastScrollX = newScrollX;
            pagerSlidingTabStripEx.scrollTo(newScrollX, 0);
        }
    }

    /**
     * Moves the selected state from the previously selected tab to the new one. If position equals
     * the current selection, nothing happens, so repeated selection events cause no extra work.
     */
    private static void setSelectedTab(PagerSlidingTabStripEx pagerSlidingTabStripEx, int position) {
        int currentTabPosition = pagerSlidingTabStripEx.selectedPosition;
        if (currentTabPosition != position) {
            if (currentTabPosition > -1 && currentTabPosition < pagerSlidingTabStripEx.tabCount) {
                View currentTabView = pagerSlidingTabStripEx.tabsContainer.getChildAt(currentTabPosition);
                if (currentTabView != null) {
                    currentTabView.setSelected(false);
                    // TextView.setTypeface(Typeface, int) recalculates fake bold from the style,
                    // so this clears the bold that was added on selection. It is skipped when
                    // every tab is meant to stay bold.
                    if ((currentTabView instanceof TextView) && !pagerSlidingTabStripEx.textAllBold) {
                        ((TextView) currentTabView).setTypeface(pagerSlidingTabStripEx.tabTypeface, pagerSlidingTabStripEx.tabTypefaceStyle);
                    }
                }
            }
            if (position > -1 && position < pagerSlidingTabStripEx.tabCount) {
                View tabView = pagerSlidingTabStripEx.tabsContainer.getChildAt(position);
                if (tabView != null) {
                    tabView.setSelected(true);
                }
                // The newly selected text tab is always made fake bold, whatever textAllBold says.
                if (tabView instanceof TextView) {
                    ((TextView) tabView).getPaint().setFakeBoldText(true);
                }
            }
            pagerSlidingTabStripEx.selectedPosition = position;
        }
    }

    /**
     * When doScale is on, sets the tab at position to 1 + scaleFactor and every other tab back to
     * 1. For example, with scaleFactor 0.25 the tab is scaled to 1.25. Scale values left mid-swipe
     * by onPageScrolled are reset here.
     */
    private static void fixScale2(PagerSlidingTabStripEx pagerSlidingTabStripEx, int position) {
        LogUtilsKt.logD("PagerSlidingTabStripEx", "fixScale() called with: position = [" + position + "]");
        if (pagerSlidingTabStripEx.doScale) {
            int tabCount = pagerSlidingTabStripEx.tabsContainer.getChildCount();
            for (int i = 0; i < tabCount; i++) {
                View childAt = pagerSlidingTabStripEx.tabsContainer.getChildAt(i);
                if (i == position) {
                    childAt.setScaleX(pagerSlidingTabStripEx.scaleFactor + 1.0f);
                    childAt.setScaleY(pagerSlidingTabStripEx.scaleFactor + 1.0f);
                } else {
                    childAt.setScaleX(1.0f);
                    childAt.setScaleY(1.0f);
                }
            }
        }
    }

    /**
     * Every tab has fake bold reset to the textAllBold setting here, including the selected one.
     * setSelectedTab reapplies bold only when the selection changes, so calling a style setter
     * leaves the current tab non-bold unless all tabs are bold.
     */
    private void updateTabStyles() {
        for (int i = 0; i < this.tabCount; i++) {
            View view = this.tabsContainer.getChildAt(i);
            // The background resource is applied to image tabs as well as text tabs.
            view.setBackgroundResource(this.tabBackgroundResId);
            if (view instanceof TextView) {
                TextView tab = (TextView) view;
                // Unit 0 is pixels, which matches textSize because the constructor already
                // converted it.
                tab.setTextSize(0, this.textSize);
                tab.setTypeface(this.tabTypeface, this.tabTypefaceStyle);
                tab.getPaint().setFakeBoldText(this.textAllBold);
                if (this.useTextColorStateList) {
                    tab.setTextColor(this.textColorStateList);
                } else {
                    tab.setTextColor(this.textColor);
                }
                if (tab.isSelected()) {
                    tab.setSelected(true);
                }
                if (this.allCaps) {
                    tab.setAllCaps(true);
                }
                // A zero textMinWidth leaves each tab's existing minimum width as it is.
                if (this.textMinWidth != 0) {
                    view.setMinimumWidth(this.textMinWidth);
                }
            }
        }
    }

    public int getDividerColor() {
        return dividerColor;
    }
    public int getDividerPadding() {
        return dividerPadding;
    }
    public int getIndicatorColor() {
        return indicatorColor;
    }
    public int getIndicatorHeight() {
        return indicatorHeight;
    }
    /**
     * After the first scroll, this returns the centring offset that scrollToChild last computed.
     */
    public int getScrollOffset() {
        return scrollOffset;
    }
    public boolean getShouldExpand() {
        return shouldExpand;
    }
    public int getTabBackground() {
        return tabBackgroundResId;
    }

    public int getTabPaddingLeftRight() {
        return tabPaddingLeftRight;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getUnderlineColor() {
        return underlineColor;
    }

    public int getUnderlineHeight() {
        return underlineHeight;
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In the layout editor nothing is drawn beyond the base view.
        if (!isInEditMode()) {
            if (this.tabCount != 0) {
                int height = getHeight();
                this.indicatorPaint.setColor(this.indicatorColor);
                View currentTab = this.tabsContainer.getChildAt(this.currentPosition);
                int lineLeft = currentTab.getLeft();
                // The indicator starts from the current tab's span between its left and right
                // padding.
                float lineLeft2 = (float) (lineLeft + currentTab.getPaddingLeft());
                float lineRight = (float) (currentTab.getRight() - currentTab.getPaddingRight());
                float lineWidth = lineRight - lineLeft2;
                // Example: a tab spanning 100 to 300 with 39 px of padding on each side gives 139
                // to 261, a width of 122. With an inset of 36, each edge moves in by (122 - 36) /
                // 2 = 43, leaving 182 to 218.
                if (lineWidth > ((float) this.indicatorInset)) {
                    lineLeft2 += (lineWidth - ((float) this.indicatorInset)) / 2.0f;
                    lineRight -= (lineWidth - ((float) this.indicatorInset)) / 2.0f;
                }
                // During a swipe, both edges move toward the next tab's narrowed span. The left
                // edge uses an accelerate curve and the right edge a decelerate curve, so the
                // right edge leads and the indicator stretches. At an offset of 0.5, the left edge
                // has moved 0.25 of the way and the right edge 0.75.
                if (this.positionOffset > 0.0f && this.currentPosition < this.tabCount - 1) {
                    View nextTab = this.tabsContainer.getChildAt(this.currentPosition + 1);
                    float nextLeft = (float) (nextTab.getLeft() + nextTab.getPaddingLeft());
                    float nextRight = (float) (nextTab.getRight() - nextTab.getPaddingRight());
                    float nextWidth = nextRight - nextLeft;
                    if (nextWidth > ((float) this.indicatorInset)) {
                        nextLeft += (nextWidth - ((float) this.indicatorInset)) / 2.0f;
                        nextRight -= (nextWidth - ((float) this.indicatorInset)) / 2.0f;
                    }
                    float leftOff = (nextLeft - lineLeft2) * this.accelerateInterpolator.getInterpolation(this.positionOffset);
                    float rightOff = (nextRight - lineRight) * this.decelerateInterpolator.getInterpolation(this.positionOffset);
                    lineLeft2 += leftOff;
                    lineRight += rightOff;
                }
                // A positive indicatorBottomMargin lifts the indicator by that many pixels above
                // the bottom edge.
                int indicatorY = this.indicatorBottomMargin > 0 ? height - this.indicatorBottomMargin : height;
                // The gradient is rebuilt on every frame so that it spans the indicator's current
                // bounds.
                if (!(this.gradientStartColor == 0 || this.gradientEndColor == 0)) {
                    LinearGradient linearGradient = new LinearGradient(lineLeft2, (float) (indicatorY - this.indicatorHeight), lineRight, (float) indicatorY, new int[]{this.gradientStartColor, this.gradientEndColor}, null, Shader.TileMode.CLAMP);
                    this.indicatorShader = linearGradient;
                }
                // The shader stays on indicatorPaint, so the underline drawn below is painted with
                // it too.
                this.indicatorPaint.setShader(this.indicatorShader);
                if (this.drawIndicator) {
                    this.indicatorRect.set(lineLeft2, (float) (indicatorY - this.indicatorHeight), lineRight, (float) indicatorY);
                    if (this.indicatorCornerRadius > 0) {
                        canvas.drawRoundRect(this.indicatorRect, (float) this.indicatorCornerRadius, (float) this.indicatorCornerRadius, this.indicatorPaint);
                    } else {
                        canvas.drawRect(this.indicatorRect, this.indicatorPaint);
                    }
                }
                if (this.underlineHeight > 0) {
                    this.indicatorPaint.setColor(this.underlineColor);
                    // The underline spans the full width of the tab container along the bottom
                    // edge.
                    this.indicatorRect.set(0.0f, (float) (height - this.underlineHeight), (float) this.tabsContainer.getWidth(), (float) height);
                    if (this.indicatorCornerRadius > 0) {
                        canvas.drawRoundRect(this.indicatorRect, (float) this.indicatorCornerRadius, (float) this.indicatorCornerRadius, this.indicatorPaint);
                    } else {
                        canvas.drawRect(this.indicatorRect, this.indicatorPaint);
                    }
                }
                this.dividerPaint.setColor(this.dividerColor);
                // One divider is drawn at the right edge of each tab except the last, inset by
                // dividerPadding at the top and bottom.
                for (int i = 0; i < this.tabCount - 1; i++) {
                    View tab = this.tabsContainer.getChildAt(i);
                    canvas.drawLine((float) tab.getRight(), (float) this.dividerPadding, (float) tab.getRight(), (float) (height - this.dividerPadding), this.dividerPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState below.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Only the indicator position is restored; the layout request brings about a redraw at
        // that tab.
        this.currentPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Only currentPosition is saved alongside the superclass state.
        savedState.currentPosition = this.currentPosition;
        return savedState;
    }

    /**
     * This is only stored; it is applied on the next updateTabStyles pass.
     */
    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        this.dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public void setDividerPadding(int dividerPaddingPx) {
        this.dividerPadding = dividerPaddingPx;
        invalidate();
    }

    /**
     * Read by onPageScrolled and fixScale2, so it takes effect from the next page event.
     */
    public void setDoScale(boolean doScale) {
        this.doScale = doScale;
    }

    public void setDrawIndicator(boolean drawIndicator) {
        this.drawIndicator = drawIndicator;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    /**
     * Receives pager events through PageListener. onPageSelected is forwarded before the strip
     * updates itself; the other two events are forwarded after.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnPagerTabClickListener(OnPagerTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * scrollToChild recomputes this value on its next call without reading the one set here.
     */
    public void setScrollOffset(int scrollOffsetPx) {
        this.scrollOffset = scrollOffsetPx;
        invalidate();
    }

    /**
     * Only requests a layout, because the layout params of each tab were fixed when it was added.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        requestLayout();
    }

    /**
     * Applied to the tabs the next time updateTabStyles runs, from setViewPager or one of the text
     * style setters.
     */
    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPaddingLeftRight = paddingPx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        this.textColor = getResources().getColor(resId);
        updateTabStyles();
    }

    /**
     * From here on, useTextColorStateList stays true, so later setTextColor values are stored but
     * the tabs keep the state list. With a state list, a tab's colour follows its selected state.
     */
    public void setTextColorStateList(int id) {
        this.textColorStateList = getResources().getColorStateList(id);
        this.useTextColorStateList = true;
        updateTabStyles();
    }

    /** The typeface and style (Typeface.BOLD, ...) of every tab's text. */
    public void setTypeFace(Typeface typeface, int style) {
        this.tabTypeface = typeface;
        this.tabTypefaceStyle = style;
        updateTabStyles();
    }

    public void setTextMiniWidth(int textMiniWidth) {
        this.textMinWidth = textMiniWidth;
        updateTabStyles();
    }

    /**
     * Read only by addTab, so it must be called before setViewPager.
     */
    public void setTextPadding(int padding) {
        this.textPadding = padding;
    }

    /**
     * The size is in pixels because updateTabStyles applies it with the pixel unit.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        this.underlineColor = getResources().getColor(resId);
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        this.pageFace = new ViewPageInterfaceImpl(pager);
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        // The deprecated setter replaces any listener previously set the same way on this pager.
        pager.setOnPageChangeListener(this.pageListener);
        // Each call rebuilds every tab from the adapter, replacing the tabs from any earlier call.
        this.tabsContainer.removeAllViews();
        this.tabCount = this.pageFace.getCount();
        for (int i = 0; i < this.tabCount; i++) {
            // Adapters implementing IconTabProvider get image tabs. All
            // others get single-line, centred text tabs.
            if (this.pageFace.getAdapter() instanceof IconTabProvider) {
                int pageIconResId = ((IconTabProvider) this.pageFace.getAdapter()).getPageIconResId(i);
                ImageButton tabImageButton = new ImageButton(getContext());
                tabImageButton.setImageResource(pageIconResId);
                addTab(i, tabImageButton);
            } else {
                String title = this.pageFace.getPageTitle2(i).toString();

                TextView textView = new TextView(getContext());
                textView.setText(title);
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine();
                if (this.textMinWidth != 0) {
                    textView.setMinWidth(this.textMinWidth);
                }
                if (this.textAllBold) {
                    textView.getPaint().setFakeBoldText(true);
                }
                addTab(i, textView);
            }
        }
        // Styles are applied once all tabs exist, because updateTabStyles walks tabCount children.
        updateTabStyles();
        // Reset so that setSelectedTab in the layout callback treats the current item as a new
        // selection.
        this.selectedPosition = -1;
        // Scrolling and selection wait until layout, when tab positions and widths are known. The
        // listener removes itself, so it runs once per setViewPager call.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                PagerSlidingTabStripEx.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                currentPosition = PagerSlidingTabStripEx.this.pageFace
                        .getCurrentItem();
                PagerSlidingTabStripEx.scrollToChild(
                        PagerSlidingTabStripEx.this, currentPosition, 0);
                PagerSlidingTabStripEx.setSelectedTab(
                        PagerSlidingTabStripEx.this, currentPosition);
                PagerSlidingTabStripEx.fixScale2(
                        PagerSlidingTabStripEx.this, currentPosition);
            }
        });
    }

    public PagerSlidingTabStripEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport lets the container stretch to the strip width when the tabs are narrower,
        // which the weighted expanded layout needs. Turning off will-not-draw makes onDraw run for
        // this container view.
        setFillViewport(true);
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // -1 is MATCH_PARENT in both directions.
        tabsContainer.setLayoutParams(new LayoutParams(-1, -1));
        addView(tabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // Defaults are converted from dp or sp to pixels before the attributes override them. For
        // example, an indicatorHeight of 2 dp at density 3 becomes 6 px.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                scrollOffset, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                indicatorHeight, dm);
        indicatorBottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                indicatorBottomMargin, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                underlineHeight, dm);
        dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dividerPadding, dm);
        tabPaddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                tabPaddingLeftRight, dm);
        // The divider width uses the pixel unit, so it stays at 1 px whatever the density.
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                dividerWidth, dm);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                textSize, dm);
        indicatorInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                indicatorInset, dm);

        // The platform textSize and textColor attributes are read first; a text size from the
        // styleable below overrides them again.
        TypedArray textAttrs = context.obtainStyledAttributes(attrs, TAB_ATTRS);
        textSize = textAttrs.getDimensionPixelSize(0, textSize);
        textColor = textAttrs.getColor(1, textColor);
        textAttrs.recycle();

        // Each styleable read falls back to the value already in the field, except the ones below
        // that use fixed defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.elnoro.baselibrary.R.styleable.PagerSlidingTabStrip);
        indicatorColor = ta.getColor(3, indicatorColor);
        underlineColor = ta.getColor(21, underlineColor);
        dividerColor = ta.getColor(1, dividerColor);
        indicatorHeight = ta.getDimensionPixelSize(5, indicatorHeight);
        indicatorBottomMargin = ta.getDimensionPixelSize(6, indicatorBottomMargin);
        underlineHeight = ta.getDimensionPixelSize(22, underlineHeight);
        dividerPadding = ta.getDimensionPixelSize(2, dividerPadding);
        tabPaddingLeftRight = ta.getDimensionPixelSize(15, tabPaddingLeftRight);
        textMinWidth = ta.getDimensionPixelSize(17, textMinWidth);
        tabBackgroundResId = ta.getResourceId(14, tabBackgroundResId);
        shouldExpand = ta.getBoolean(12, shouldExpand);
        scrollOffset = ta.getDimensionPixelSize(10, scrollOffset);
        allCaps = ta.getBoolean(16, allCaps);
        textSize = ta.getDimensionPixelSize(19, textSize);
        indicatorInset = ta.getDimensionPixelSize(7, indicatorInset);
        indicatorCornerRadius = ta.getDimensionPixelSize(4, indicatorCornerRadius);
        textAllBold = ta.getBoolean(0, false);
        // Both gradient colours default to 0, so no gradient is drawn unless both are given.
        gradientStartColor = ta.getColor(9, 0);
        gradientEndColor = ta.getColor(8, 0);
        scaleFactor = ta.getFloat(18, 0.25f);
        ta.getInteger(20, 1);
        ta.recycle();

        this.indicatorPaint = new Paint();
        this.indicatorPaint.setAntiAlias(true);
        this.indicatorPaint.setStyle(Paint.Style.FILL);

        this.dividerPaint = new Paint();
        this.dividerPaint.setAntiAlias(true);
        this.dividerPaint.setStrokeWidth((float) this.dividerWidth);
        this.wrapTabLayoutParams = new LinearLayout.LayoutParams(-2, -1);
        this.expandedTabLayoutParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
        if (this.locale == null) {
            this.locale = getResources().getConfiguration().locale;
        }
    }

    /**
     * Receives the index of the clicked tab. Once a listener is set, the listener has to change
     * the page if that is wanted.
     */
    public interface OnPagerTabClickListener {
        void onTabClick(int position);
    }

    /**
     * Adapters implementing this get an ImageButton for each page, showing the returned drawable,
     * instead of a text tab.
     */
    public interface IconTabProvider {
        int getPageIconResId(int position);
    }

    /**
     * Extends the ViewPager2 callback and also implements the ViewPager listener, so the same
     * methods serve both; setViewPager installs it on a ViewPager.
     */
    public class PageListener extends ViewPager2.OnPageChangeCallback
            implements ViewPager.OnPageChangeListener {
        private PageListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LogUtilsKt.logD("PagerSlidingTabStripEx", "onPageScrolled() called with: position = [" + position + "], positionOffset = [" + positionOffset + "], positionOffsetPixels = [" + positionOffsetPixels + "]");
            currentPosition = position;
            PagerSlidingTabStripEx.this.positionOffset = positionOffset;
            // The last tab has no next tab to grow, so scaling is skipped there.
            if (doScale && position < tabCount - 1) {
                View pressedTab = tabsContainer.getChildAt(position);
                View selectedTab = tabsContainer.getChildAt(PagerSlidingTabStripEx.this.currentPosition + 1);
                double pressedScale = (1.0f - accelerateInterpolator.getInterpolation(positionOffset)) * scaleFactor + 1.0f;
                double selectedScale = decelerateInterpolator.getInterpolation(positionOffset) * scaleFactor + 1.0f;

                pressedTab.setScaleX((float) pressedScale);
                pressedTab.setScaleY((float) pressedScale);
                selectedTab.setScaleX((float) selectedScale);
                selectedTab.setScaleY((float) selectedScale);
            }
            // The scroll offset is the tab width times the fraction; a 200 px tab at 0.5 moves the
            // strip 100 px on from that tab.
            scrollToChild(PagerSlidingTabStripEx.this, position,
                    (int) (tabsContainer.getChildAt(position).getWidth() * positionOffset));
            invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            LogUtilsKt.logD("PagerSlidingTabStripEx", "onPageSelected() called with: position = [" + position + "]");
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
            // Scale is set before selection, and both use the newly selected page.
            fixScale2(PagerSlidingTabStripEx.this, position);
            setSelectedTab(PagerSlidingTabStripEx.this, position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            LogUtilsKt.logD("PagerSlidingTabStripEx", "onPageScrollStateChanged() called with: state = [" + state + "]");
            // State 0 is the pager's idle state. The strip snaps to the settled item and resets
            // the scales, clearing fractional values left by onPageScrolled.
            if (state == 0) {
                scrollToChild(PagerSlidingTabStripEx.this, pageFace.getCurrentItem(), 0);
                if(PagerSlidingTabStripEx.this.selectedPosition != -1)
                    fixScale2(PagerSlidingTabStripEx.this, PagerSlidingTabStripEx.this.selectedPosition);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * The pager operations the strip relies on: the adapter, the page count, the current item,
     * page switching and titles.
     */
    public interface PageFace {
        public Object getAdapter();

        public int getCount();

        public int getCurrentItem();

        public void setCurrentItem(int item);

        public CharSequence getPageTitle2(int position);
    }

    /**
     * Passes each PageFace call straight to the wrapped ViewPager and its adapter.
     */
    public class ViewPageInterfaceImpl implements PageFace {
        ViewPager viewPager;

        public ViewPageInterfaceImpl(ViewPager pager) {
            this.viewPager = pager;
        }

        @Override
        public Object getAdapter() {
            return this.viewPager.getAdapter();
        }

        @Override
        public int getCount() {
            return this.viewPager.getAdapter().getCount();
        }

        @Override
        public int getCurrentItem() {
            return this.viewPager.getCurrentItem();
        }

        @Override
        public void setCurrentItem(int item) {
            viewPager.setCurrentItem(item);
        }

        @Override
        public CharSequence getPageTitle2(int position) {
            return viewPager.getAdapter().getPageTitle(position).toString();
        }
    }

    public class ViewPager2InterfaceImpl implements PageFace {
        @Override
        public Object getAdapter() {
            throw null;
        }

        @Override
        public int getCount() {
            throw null;
        }

        @Override
        public int getCurrentItem() {
            throw null;
        }

        @Override
        public void setCurrentItem(int item) {
            throw null;
        }

        @Override
        public CharSequence getPageTitle2(int position) {
            throw null;
        }
    }

    public interface TitleHelper {

    }

    /**
     * Carries currentPosition across a save and restore, after the superclass state.
     */
    public static class SavedState extends BaseSavedState {
        /**
         * Parcelable requires this creator; it rebuilds the state through the private Parcel
         * constructor.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public int currentPosition;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // The int is written after the superclass data, and the Parcel constructor reads it
            // back in the same order.
            dest.writeInt(this.currentPosition);
        }

        private SavedState(Parcel in) {
            super(in);
            this.currentPosition = in.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }
    }

    static {
        DisplayUtils.dp2px(5.0f);
        DisplayUtils.dp2px(30.0f);
    }

}
