/*
 * Extends RefreshListView to draw a copy of the current section header pinned at the top while the
 * list scrolls; the adapter must implement PinnedHeader. A scroll listener installed at
 * construction forwards each event to an optional external listener first. It then finds the
 * section of the first visible row, refreshes the floating header view, and computes an upward
 * offset when the next header pushes into it. dispatchDraw paints that view over the rows at that
 * offset, and dispatchTouchEvent turns a tap on it into a section click. The click, long-click and
 * selection wrappers subtract the list's header views to turn raw positions into section and item
 * indices.
 */
package com.bralefen.views.listview.pinned;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.views.listview.RefreshListView;

import java.util.Objects;

public class PinnedHeaderRefreshListView extends RefreshListView {

    /**
     * When false, drawing and touch handling skip the floating header, and the next scroll update
     * clears it.
     */
    private boolean mPinned = true;
    /**
     * Header view drawn over the list; null means nothing is pinned. updateFloatLayer rebuilds it,
     * and it is cleared by setAdapter and by onScroll whenever pinning does not apply.
     */
    private View mFloatLayer = null;
    /**
     * Vertical shift used both for drawing and for hit-testing the floating header. onScroll sets
     * it to 0 or a negative value.
     */
    private float mLayerOffset = 0;
    private int mCurrentSection = -1;
    /**
     * View type of the header held in mFloatLayer. updateFloatLayer compares against it to decide
     * whether that view can be reused.
     */
    private int mCurrentLayerType = 0;
    private PinnedHeader mPinnedHeader = null;
    private AbsListView.OnScrollListener mExterOnScrollListener = null;
    private OnPinnedItemClickListener mOnPinnedItemClickListener = null;
    private OnPinnedItemLongClickListener mPinnedItemLongClickListener = null;
    private OnPinnedItemSelectedListener mOnItemSelectedListener = null;
    /**
     * Width measure mode from the last onMeasure, reused to measure the floating header at the
     * list's width.
     */
    private int mWidthMode;

    /**
     * When true, in-list header rows at or above the top edge are hidden so only the floating copy
     * shows. It must be set before setAdapter.
     */
    private boolean mHeaderIsTranslucent = true;

    public PinnedHeaderRefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public PinnedHeaderRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PinnedHeaderRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The floating view is not a child of the list, so the framework never measures or lays it
     * out; this method does both, but only while the view requests layout. Width follows the
     * list's measured width and mode. Height is exact when the layout params give a positive
     * height, otherwise unspecified so the view picks its own.
     */
    private void ensurePinnedHeaderLayout(View child) {
        if (child.isLayoutRequested()) {
            final int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), mWidthMode);

            final int heightSpec;
            final ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp != null && lp.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(widthSpec, heightSpec);

            // Placed at the origin; dispatchDraw applies the offset by translating the canvas
            // instead.
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    private void initView(Context context) {
        // Every constructor routes here, so the pinning listener is installed however the view is
        // created.
        setOnMyScrollListener(mPinnedScrollListener);
    }

    /**
     * Set on ACTION_DOWN inside the floating header and cleared on moving out of it or on
     * ACTION_UP. A section click fires only if it is still set when ACTION_UP arrives.
     */
    private boolean mIsClickInFloatArea = false;

    /**
     * Uses the layer's laid-out bounds shifted by mLayerOffset, so a header pushed up by 15px is
     * hit-tested where it is drawn. mFloatLayer must be non-null.
     */
    private boolean isInFloatArea(int y) {
        return y >= mFloatLayer.getTop() + mLayerOffset
                && y <= mFloatLayer.getBottom() + mLayerOffset;
    }

    /**
     * The current floating view is offered for reuse only when the view type matches the previous
     * one. On the first call or after a type change, null is passed so getSectionViewCache
     * supplies a view of the right type. The section and type are then recorded, and layout is
     * ensured before drawing.
     */
    private void updateFloatLayer(int layerType, int section) {
        if (mFloatLayer == null) {
            mFloatLayer = mPinnedHeader.getSectionViewCache(section, null, this);
        } else {
            if (mCurrentLayerType == layerType) {
                mFloatLayer = mPinnedHeader.getSectionViewCache(section, mFloatLayer, this);
            } else {
                mFloatLayer = mPinnedHeader.getSectionViewCache(section, null, this);
            }
        }
        mCurrentSection = section;
        mCurrentLayerType = layerType;
        ensurePinnedHeaderLayout(mFloatLayer);
    }

    /**
     * Taps are examined before the list sees them. If a click listener exists and the tap both
     * began and ended inside the layer, onSectionClick receives this list, the floating view, the
     * current section and id -1, and the event is consumed. Every other event, including the down
     * and the moves, still goes to the list.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mFloatLayer != null && mPinned) {
            final int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (isInFloatArea(y)) {
                        mIsClickInFloatArea = true;
                    } else {
                        mIsClickInFloatArea = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mIsClickInFloatArea) {
                        mIsClickInFloatArea = false;
                        if (isInFloatArea(y)) //クリックした位置にいたらClick認定
                        {
                            //Layerのクリックイベント
                            if (mOnPinnedItemClickListener != null) {
                                mOnPinnedItemClickListener.onSectionClick(this, mFloatLayer,
                                        mCurrentSection, -1L);
                                return true;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!isInFloatArea(y)) {
                        mIsClickInFloatArea = false;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private AbsListView.OnScrollListener mPinnedScrollListener = new AbsListView.OnScrollListener() {
        /*
         * (非 Javadoc)
         *
         * @see
         * android.widget.AbsListView.OnScrollListener#onScrollStateChanged
         * (android.widget.AbsListView, int)
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mExterOnScrollListener != null) {
                mExterOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        /*
         * (非 Javadoc)
         *
         * @see
         * android.widget.AbsListView.OnScrollListener#onScroll(android.widget
         * .AbsListView, int, int, int)
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            //拡張のリスナーがいるなら、そちらを先に実行する。
            if (mExterOnScrollListener != null) {
                mExterOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                        totalItemCount);
            }

            // Pinning is skipped, and visible rows made visible again, in four cases: there is no
            // adapter, the adapter is empty, pinning is off, or the first visible row is still one
            // of the list's own header views.
            if (mPinnedHeader == null || mPinnedHeader.getCount() == 0 || !mPinned
                    || firstVisibleItem < getHeaderViewsCount()) {
                //データがない、nullの場合はやめ、あるいはセクションが１つもない場合も無視
                //mFloatLayerにnullを設定して不可視に
                mFloatLayer = null;
                mLayerOffset = 0;
                if (mHeaderIsTranslucent) {
                    for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                        View child = getChildAt(i - firstVisibleItem);
                        if (child != null) {
                            child.setVisibility(VISIBLE);
                        }
                    }
                }
                return;
            }

            // Converts to an adapter position by subtracting the list's header views. The loop
            // below therefore runs over adapter positions, while getChildAt still receives the
            // offset from the first visible row.
            firstVisibleItem = firstVisibleItem - getHeaderViewsCount();

            final int section = mPinnedHeader.getSectionPosition(firstVisibleItem);
            final int layerType = mPinnedHeader.getSectionViewType(section);
            updateFloatLayer(layerType, section);
            // The offset is reset on every update, so it stays 0 unless a header in view is
            // pushing into the layer.
            mLayerOffset = 0;

            for (int position = firstVisibleItem;
                    position < firstVisibleItem + visibleItemCount; position++) {
                if (mPinnedHeader.isSectionHeader(position)) {

                    View targetHeaderView = getChildAt(position - firstVisibleItem);

                    float headerTop = targetHeaderView.getTop();

                    float layerHeight = mFloatLayer.getMeasuredHeight();

                    // A header row at or above the top edge lies under the floating copy. With
                    // translucent headers it is hidden so only the copy is seen.
                    if (headerTop <= 0) {
                        if (mHeaderIsTranslucent)  //透明な場合は非表示にする。それ以外の場合はそのまま化す
                        {
                            targetHeaderView.setVisibility(View.INVISIBLE);
                        }
                        PinnedHeaderRefreshListView.this.invalidate();
                    } else {
                        if (mHeaderIsTranslucent) {
                            targetHeaderView.setVisibility(View.VISIBLE);
                        }
                        // The next header is pushing into the floating layer, so the layer is
                        // shifted up. With a 40px layer and the header's top at 25, the offset is
                        // 25 - 40 = -15.
                        if (layerHeight >= headerTop && headerTop > 0) {
                            mLayerOffset = headerTop - layerHeight;
                            PinnedHeaderRefreshListView.this.invalidate();
                        }
                    }
                }
            }
        }
    };

    /**
     * Drawn after the children so the floating header sits on top of them. It is translated by the
     * offset and clipped to its own measured height, so it cannot paint over the rows below it.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mFloatLayer != null && mPinned && mPinnedHeader != null) {
            final int saveCount = canvas.save();
            canvas.translate(0, mLayerOffset);
            canvas.clipRect(0, 0, getWidth(), mFloatLayer.getMeasuredHeight());
            mFloatLayer.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Records the width mode for ensurePinnedHeaderLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
    }

    /**
     * @param extenalListener the mExterOnScorllListener to set
     */
    public void setExterOnScorllListener(AbsListView.OnScrollListener extenalListener) {
        this.mExterOnScrollListener = extenalListener;
    }

    /**
     * Throws IllegalAccessError once an adapter has been set, so it must be called before
     * setAdapter.
     */
    public void setHeaderIsTranslucent(boolean isTrue) {
        if (mPinnedHeader != null) {
            throw new IllegalAccessError("必须在setHeaderIsTranslucent之前设置setAdapter");
        }
        mHeaderIsTranslucent = isTrue;
    }

    /**
     * @param listener → to set
     */
    public void setOnItemSelectedListener(OnPinnedItemSelectedListener listener) {
        // Each pinned setter installs a wrapper on the underlying AdapterView. The wrapper
        // translates positions and then calls the pinned listener.
        mOnItemSelectedListener = listener;
        this.setOnItemSelectedListener(new OnMyItemSelectedListener());
    }

    /**
     * @param onPinnedItemClickListener → to set
     */
    public void setOnPinnedItemClickListener(
            OnPinnedItemClickListener onPinnedItemClickListener) {
        mOnPinnedItemClickListener = onPinnedItemClickListener;
        setOnItemClickListener(new OnMyItemClickListener());
    }

    /**
     * @param listener the mPinnedItemLongClickListener to set
     */
    public void setOnPinnedItemLongClickListener(OnPinnedItemLongClickListener listener) {
        this.mPinnedItemLongClickListener = listener;
        this.setOnItemLongClickListener(new OnMyItemLongClickListener());
    }

    /**
     * Drawing and touch handling follow the new value at once; the floating view itself is only
     * dropped on the next onScroll.
     */
    public void setPinned(boolean isPinned) {
        this.mPinned = isPinned;
    }

    /**
     * Re-runs the scroll logic using the current first position, child count and count, for
     * callers that change content without scrolling.
     */
    public void updateFloatFromOuter() {
        mPinnedScrollListener
                .onScroll(this, getFirstVisiblePosition(), getChildCount(), getCount());
    }

    /**
     * The constructor is private, so instances come only from the setter in this class.
     */
    public class OnMyItemSelectedListener implements AdapterView.OnItemSelectedListener {

        private OnMyItemSelectedListener() {
        }

        /*
         * (非 Javadoc)
         *
         * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected
         * (android.widget.AdapterView, android.view.View, int, long)
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            Tracker.onClick(v);
            if (mOnItemSelectedListener != null) {
                // With one list header view, raw position 5 becomes adapter position 4. With
                // counts [2,3] that is section 1, item 0, whereas raw 4 becomes 3, a header
                // reported through onSectionSelected.
                position -= PinnedHeaderRefreshListView.this.getHeaderViewsCount();
                int section = mPinnedHeader.getSectionPosition(position);
                int pos = mPinnedHeader.getItemPositionInSection(position);
                // -1 is what getItemPositionInSection returns for a header row.
                if (pos == -1) {
                    mOnItemSelectedListener.onSectionSelected(parent, v, section, id);
                } else {
                    mOnItemSelectedListener.onItemSelected(parent, v, section, pos, id);
                }
            }
        }

        /*
         * (非 Javadoc)
         *
         * @see
         * android.widget.AdapterView.OnItemSelectedListener#onNothingSelected
         * (android.widget.AdapterView)
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // nothing
        }
    }

    public class OnMyItemClickListener implements AdapterView.OnItemClickListener {

        private OnMyItemClickListener() {
        }

        /*
         * (非 Javadoc)
         *
         * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android
         * .widget.AdapterView, android.view.View, int, long)
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            Tracker.onClick(v);
            if (mOnPinnedItemClickListener != null) {
                position -= PinnedHeaderRefreshListView.this.getHeaderViewsCount();
                int section = mPinnedHeader.getSectionPosition(position);
                int pos = mPinnedHeader.getItemPositionInSection(position);
                if (pos == -1) {
                    mOnPinnedItemClickListener.onSectionClick(parent, v, section, id);
                } else {
                    mOnPinnedItemClickListener.onItemClick(parent, v, section, pos, id);
                }
            }
        }
    }

    /**
     * Positions are converted the same way as for clicks. The event is consumed whenever a pinned
     * long-click listener is set, whatever its callbacks return; false is returned only when none
     * is set.
     */
    public class OnMyItemLongClickListener implements AdapterView.OnItemLongClickListener {

        private OnMyItemLongClickListener() {
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
            if (mPinnedItemLongClickListener != null) {
                position -= PinnedHeaderRefreshListView.this.getHeaderViewsCount();
                int section = mPinnedHeader.getSectionPosition(position);
                int pos = mPinnedHeader.getItemPositionInSection(position);
                if (pos == -1) {
                    mPinnedItemLongClickListener.onSectionLongClick(parent, v, section, id);
                } else {
                    mPinnedItemLongClickListener.onItemLongClick(parent, v, section, pos, id);
                }
                return true;
            }
            return false;
        }

    }

    /**
     * Sections are adapter-relative indices, and position is the item's index within its section.
     */
    public interface OnPinnedItemClickListener {

        void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }

    public interface OnPinnedItemLongClickListener {

        boolean onItemLongClick(AdapterView<?> parent, View view, int section, int position,
                long id);

        boolean onSectionLongClick(AdapterView<?> parent, View view, int section, long id);
    }

    public interface OnPinnedItemSelectedListener {

        void onItemSelected(AdapterView<?> parent, View view, int section, int position, long id);

        void onSectionSelected(AdapterView<?> parent, View view, int section, long id);
    }

    /**
     * The adapter must implement PinnedHeader or the cast throws ClassCastException, and null is
     * rejected with NullPointerException. The floating view is dropped so a header from the
     * previous adapter is not drawn.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        Objects.requireNonNull(adapter);
        mFloatLayer = null; //リセット
        mPinnedHeader = (PinnedHeader) adapter;
        super.setAdapter(adapter);
    }

}
