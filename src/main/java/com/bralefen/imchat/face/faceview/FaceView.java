/*
 * Builds an emoji panel: a ViewPager of grid pages, a strip of category tabs and a dot indicator,
 * all filled from the static lists and maps in EmojiHelper. init starts a background HandlerThread
 * and, when EmojiHelper.isEmoji is set, calls initData(true). If the first category model is
 * missing, message 301 on that thread runs EmojiHelper.initEmotion, and message 1203 on
 * mainHandler rebuilds with initData(false). Small-emoji taps go to emojiOnSendListener, GIF taps
 * send or show a level toast, and page changes move the indicator and tab highlight. Touches hold
 * the optional ScrollController still, and detach and attach quit and restart the loader thread.
 */
package com.bralefen.imchat.face.faceview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.base.WeakHandler;
import com.bralefen.detail.view.ScrollController;
import com.bralefen.env.AppEnvLite;
import com.bralefen.im.R;
import com.bralefen.imchat.face.faceadapterview.adapter.ViewPagerAdapter;
import com.bralefen.imchat.face.facehelper.EmojiHelper;
import com.bralefen.imchat.face.facehelper.EmojiOnSendListener;
import com.bralefen.imchat.face.facehelper.GitTouchListener;
import com.bralefen.imchat.face.model.EmojiAttributeModel;
import com.bralefen.imchat.face.model.EmojiModel;
import com.bralefen.imchat.face.model.EmojiPageModel;
import com.bralefen.imchat.face.model.EmojiTypeListModel;
import com.bralefen.imchat.face.view.GifGridView;
import com.bralefen.imchat.face.view.GifGridViewTouchMoveListener;
import com.bralefen.imchat.utils.ImChatUitl;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtilsLite;
import com.bralefen.utils.ToastUtils;
import com.bralefen.views.ViewPagerDotIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FaceView extends RelativeLayout implements View.OnClickListener, WeakHandler.IHandler {

    /**
     * User level when the panel was built; isReLoadEmoji compares it with the current level to
     * decide whether to rebuild.
     */
    public int userLevel = 0;
    /**
     * Only the two-argument constructor sets this, from the viewtype attribute. A value of 1 hides
     * the tab strip, changes margins and skips all GIF pages.
     */
    public int viewType = 0;
    private Context context;
    private ViewPager mViewPager;
    private LinearLayout layoutTable;
    /**
     * Tab icons in build order; changeEmoFlgImageview treats a category's emoType as an index into
     * this list.
     */
    private ArrayList<ImageView> emoImageviewFlgList = new ArrayList<>();
    private ViewPagerDotIndicator mIndicator = null;
    /**
     * One grid per pager page, in the same order as pager positions; replaced on every initData
     * call.
     */
    private ArrayList<GridView> pageViews;
    /**
     * Receives message 1203 from loadEmojiData once the loader thread has finished.
     */
    private WeakHandler mainHandler = new WeakHandler(this);
    private ArrayList<EmojiViewAdapter> faceAdapters;
    /**
     * Vertical spacing between grid rows, 23dp in pixels.
     */
    private int emojiVersHeight = 0;
    /**
     * Indicator height in pixels; the dots are drawn with half and twice this value.
     */
    private int indicator;
    /**
     * Category of the page last selected; initData resets it to 0 and onPageSelected updates it.
     */
    private int emotionType = 0;

    private GitTouchListener gitTouchListener;
    private EmojiOnSendListener emojiOnSendListener;
    private ScrollController mScrollController = null;

    public FaceView(Context context) {
        super(context);
        init(context);

    }

    /**
     * The attribute is read before init because init uses viewType to hide the tab strip and move
     * the indicator.
     */
    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.FaceView);
        viewType = typeArray.getInt(R.styleable.FaceView_viewtype, 0);
        typeArray.recycle();
        init(context);
    }

    /**
     * Unlike the two-argument constructor, this one does not read the viewtype attribute, so
     * viewType stays 0 during init.
     */
    public FaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Highlights the tab at index emoType and clears all others. If emoType is not below the tab
     * count, every tab keeps its current background.
     */
    private void changeEmoFlgImageview(int emoType) {
        if (emoImageviewFlgList.size() > emoType) {
            for (int i = 0; i < emoImageviewFlgList.size(); i++) {
                if (emoType == i) {
                    emoImageviewFlgList.get(i).setBackgroundResource(R.color.chat_bar_back_color);
                } else {
                    emoImageviewFlgList.get(i).setBackgroundResource(R.color.transparent);
                }
            }
        }
    }

    /**
     * Inflation comes first so findViewById can find the pager, tab strip and indicator. In the
     * layout editor it stops right after inflating, before any thread or data access.
     */
    private void init(Context context) {
        this.context = context;
        RelativeLayout.inflate(context, R.layout.view_faceadapterview, this);
        if (isInEditMode()) {
            return;
        }
        // The loader thread must exist before initData(true), which may post message 301 to
        // faceThreadHandler.
        onStart();
        indicator = AppEnvLite.getContext().getResources().getDimensionPixelSize(R.dimen.gift_indicator_height);
        userLevel = UserUtilsLite.getUserLevel();
        emojiVersHeight = ImChatUitl.dp2px(AppEnvLite.getContext(), 23);
        mViewPager = findViewById(R.id.chat_enjimotion_viewpager);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        layoutTable = findViewById(R.id.chat_enjimotion_viewpager_tab);
        mIndicator = findViewById(R.id.chat_enjimotion_viewpager_coucor);
        mIndicator.setType(1);
        // For an indicator height of 8 pixels this passes 4 and 16.
        mIndicator.setIndicatorShape(indicator / 2, indicator * 2);
        // Shows no dots until initEmoImageFlg sets the first category's count.
        mIndicator.setCurrentIndexAndCount(0, 0);
        // With viewType 1 there are no tabs, so the indicator gets a 15dp bottom margin instead.
        if (viewType == 1) {
            layoutTable.setVisibility(GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIndicator.getLayoutParams();
            params.bottomMargin = ImChatUitl.dp2px(AppEnvLite.getContext(), 15);
            mIndicator.setLayoutParams(params);
        }

        // When emoji are off, the pager stays empty; isReLoadEmoji also requires this flag, so it
        // will not fill it either.
        if (EmojiHelper.isEmoji) {
            initData(true);
        }

    }

    /**
     * Rebuilds the tab strip from the map, looking up keys 0 to size-1 in order. A missing key
     * gives null and is skipped. For example, keys {0, 2} give size 2, so keys 0 and 1 are read
     * and key 2 never gets a tab.
     */
    private void initEmoImageFlg(LinkedHashMap<Integer, EmojiAttributeModel> emojitonTypeMap) {
        if (layoutTable.getChildCount() > 0) {
            layoutTable.removeAllViews();
        }
        if (emoImageviewFlgList.size() > 0) {
            emoImageviewFlgList.clear();
        }
        if (emojitonTypeMap.size() > 0) {
            // Each tab is 50dp wide with 6dp padding on all sides and fills the strip's height.
            int padding = ImChatUitl.dp2px(AppEnvLite.getContext(), 6);
            int width = ImChatUitl.dp2px(AppEnvLite.getContext(), 50);
            for (int i = 0; i < emojitonTypeMap.size(); i++) {
                final EmojiAttributeModel emojiTypeModel = emojitonTypeMap.get(i);
                if (emojiTypeModel != null) {
                    final ImageView emoImageView = new ImageView(getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                    emoImageView.setPadding(padding, padding, padding, padding);
                    emoImageView.setLayoutParams(lp);
                    // The click handler reads the category model back from this tag.
                    emoImageView.setTag(emojiTypeModel);
                    emoImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    emoImageView.setImageResource(emojiTypeModel.resourceID);
                    emoImageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            EmojiAttributeModel emojiModel = (EmojiAttributeModel) v.getTag();
                            if (emojiModel != null) {
                                int position = mViewPager.getCurrentItem();
                                // Only jumps when the current page lies outside the category's
                                // range. With minIndex 3 and maxIndex 5, page 4 stays put and page
                                // 1 jumps to 3 without animation. A changed item fires
                                // onPageSelected, which updates the indicator.
                                if (position < emojiModel.minIndex || position > emojiModel.maxIndex) {
                                    mViewPager.setCurrentItem(emojiModel.minIndex, false);
                                }
                            }
                            changeEmoFlgImageview(emojiModel.emoType);
                        }
                    });
                    // The first tab starts highlighted, matching the pager's first page after
                    // setAdapter.
                    if (i == 0) {
                        emoImageView.setBackgroundResource(R.color.chat_bar_back_color);
                    } else {
                        emoImageView.setBackgroundResource(R.color.transparent);
                    }
                    emoImageviewFlgList.add(emoImageView);
                    layoutTable.addView(emoImageView);
                    // Starts the indicator on the first category, showing its page count.
                    if (i == 0) {
                        int size = emojiTypeModel.size;
                        int minIndex = emojiTypeModel.minIndex;
                        mIndicator.setCurrentIndexAndCount(minIndex, size);
                    }
                }
            }
        }
    }

    /**
     * Adds pages for one category list. Lists with viewType 0 each get a small-emoji GridView per
     * page. Lists with viewType 1 get GIF pages, but only when this panel's viewType is 0.
     */
    private void initviewPager(EmojiTypeListModel emojiLists) {
        if (emojiLists != null && emojiLists.singleEmojiLists != null && emojiLists.singleEmojiLists.size() > 0) {
            for (int i = 0; i < emojiLists.singleEmojiLists.size(); i++) {
                final EmojiPageModel farenPageModel = emojiLists.singleEmojiLists.get(i);
                if (emojiLists.viewType == 0) {
                    GridView view = new GridView(getContext());
                    final EmojiViewAdapter adapter = new EmojiViewAdapter(getContext(), farenPageModel.emojiList, emojiLists.emoType);
                    view.setAdapter(adapter);
                    faceAdapters.add(adapter);
                    view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Tracker.onClick(view);
                            EmojiModel emojiModel = (EmojiModel) adapter.getItem(position);
                            // The delete key is recognised by its drawable. The two checks are
                            // separate, so an item that matches both gets both calls.
                            if (emojiModel.resourceID == R.drawable.delete_button && emojiOnSendListener != null) {
                                emojiOnSendListener.deleteEmoji(emojiModel);
                            }
                            if (!TextUtils.isEmpty(emojiModel.mapCharacterKey) && emojiOnSendListener != null) {
                                emojiOnSendListener.addEmoji(emojiModel);
                            }
                        }
                    });

                    // Column count is (singleSize + 1) divided by 3 in portrait or by 2 otherwise,
                    // using integer division. With singleSize 20 that gives 7 columns in portrait
                    // and 10 in landscape.
                    int columnNumber = 3;
                    if (isHorizonta()) {
                        columnNumber = 2;
                    }

                    view.setNumColumns((emojiLists.singleSize + 1) / columnNumber);
                    view.setBackgroundColor(0);
                    view.setHorizontalSpacing(1);
                    view.setVerticalSpacing(emojiVersHeight);
                    view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                    view.setCacheColorHint(0);
                    view.setSelector(R.color.transparent);
                    view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    view.setGravity(Gravity.CENTER);
                    pageViews.add(view);
                }
                // The return below ends only this list. Pages of this list after the blocking one
                // are skipped, while initData still goes on to the next lists.
                if (viewType == 0 && emojiLists.viewType == 1) {
                    //页面要求的等级高于最低表情等级时停止加载
                    if (EmojiHelper.getInstance().getMinEmojiLevel() < farenPageModel.minEemojiLevel) {
                        return;
                    }
                    loadBigEmoji(emojiLists, farenPageModel);
                }
            }
        }
    }

    /**
     * Adds one GIF page. When EmojiHelper's minimum level exceeds the user's level, only emoji
     * with a level at or below that minimum are kept. For example, with minimum 5 and user level
     * 3, a level-4 GIF is shown, but tapping it shows the low-level toast, since 4 > 3. An empty
     * filtered list adds no page at all.
     */
    private void loadBigEmoji(EmojiTypeListModel emojiLists, EmojiPageModel farenPageModel) {
        final GifGridView view = new GifGridView(getContext());
        int minMinEmoj = EmojiHelper.getInstance().getMinEmojiLevel();
        ArrayList<EmojiModel> emojiModels = new ArrayList<EmojiModel>();
        //如果最低表情等级不超过当前用户等级，那么当前表情gif全部可见
        if (minMinEmoj <= UserUtilsLite.getUserLevel()) {
            emojiModels.addAll(farenPageModel.emojiList);
        } else {
            for (int k = 0; k < farenPageModel.emojiList.size(); k++) {
                if (farenPageModel.emojiList.get(k).emojiLevel <= minMinEmoj) {
                    emojiModels.add(farenPageModel.emojiList.get(k));
                }
            }
        }
        if (emojiModels.size() > 0) {
            final EmojiViewAdapter adapter = new EmojiViewAdapter(getContext(), emojiModels, emojiLists.emoType);
            view.setAdapter(adapter);
            faceAdapters.add(adapter);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Tracker.onClick(view);
                    EmojiModel emojiModel = (EmojiModel) adapter.getItem(position);
                    // The level is read at tap time, so a level change since the page was built
                    // counts here.
                    if (emojiModel.emojiLevel <= UserUtilsLite.getUserLevel()) {
                        if (emojiOnSendListener != null) {
                            emojiOnSendListener.sendGif(emojiModel);
                        }
                    } else {
                        ToastUtils.showToast(getContext(), StringUtilsLite.getString(R.string.imchat_your_level_low));
                    }
                }
            });
            view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // Returning true consumes the long press, so the grid does not also fire an
                    // item click.
                    if (position != -1) {
                        view.checkOnLong(position);
                        return true;
                    }
                    return false;
                }
            });
            // While dragging, the item under the finger is marked selected and the previous one
            // cleared. The model and coordinates are then passed to gitTouchListener.
            view.setGifGridViewTouchMoveListener(new GifGridViewTouchMoveListener() {
                @Override
                public void touchMove(int prePotion, int potion, float x, float y, float rx, float ry) {
                    // The child index is the adapter position less the first visible position,
                    // so it also holds when the grid is scrolled.
                    EmojiModel model = (EmojiModel) adapter.getItem(potion);
                    // getChildAt returns null for an index outside the visible children, so
                    // off-screen positions are skipped by the null checks.
                    View view1 = view.getChildAt(potion - view.getFirstVisiblePosition());

                    if (view1 != null) {
                        EmojiViewAdapter.EmojiViewHolder tag = (EmojiViewAdapter.EmojiViewHolder) view1.getTag();
                        if (tag != null) {
                            tag.layout.setSelected(true);
                        }
                    }
                    View view2 = view.getChildAt(prePotion - view.getFirstVisiblePosition());
                    if (view2 != null) {
                        EmojiViewAdapter.EmojiViewHolder tag = (EmojiViewAdapter.EmojiViewHolder) view2.getTag();
                        if (tag != null) {
                            tag.layout.setSelected(false);
                        }
                    }
                    LivingLog.e("faceview", "premovePotion==" + prePotion + "   position=" + potion);
                    if (gitTouchListener != null) {
                        gitTouchListener.touchMove(model, potion, x, y, rx, ry);
                    }
                }

                // When the drag ends, both the last and previous items are unselected before
                // gitTouchListener is told.
                @Override
                public void touchOver(int prePotion, int position) {
                    View view1 = view.getChildAt(position - view.getFirstVisiblePosition());
                    if (view1 != null) {
                        EmojiViewAdapter.EmojiViewHolder tag = (EmojiViewAdapter.EmojiViewHolder) view1.getTag();
                        if (tag != null) {
                            tag.layout.setSelected(false);
                        }
                    }
                    View view2 = view.getChildAt(prePotion - view.getFirstVisiblePosition());
                    if (view2 != null) {
                        EmojiViewAdapter.EmojiViewHolder tag = (EmojiViewAdapter.EmojiViewHolder) view2.getTag();
                        if (tag != null) {
                            tag.layout.setSelected(false);
                        }
                    }
                    if (gitTouchListener != null) {
                        gitTouchListener.touchOver();
                    }
                }
            });

            // GIF pages use singleSize divided by 2 in portrait or by 1 otherwise. With singleSize
            // 8 that gives 4 columns in portrait and 8 in landscape.
            int columnNumber = 2;
            if (isHorizonta()) {
                columnNumber = 1;
            }


            view.setNumColumns(emojiLists.singleSize / columnNumber);
            view.setBackgroundColor(0);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(emojiVersHeight);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setSelector(R.color.transparent);
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }
    }

    /**
     * While a finger is down in the panel, the ScrollController cannot scroll and parents are
     * asked not to intercept; both are released on up or cancel. getAction is compared unmasked,
     * so secondary-pointer events match no case.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mScrollController != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mScrollController.setCanScroll(false);
                    mScrollController.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    mScrollController.setCanScroll(true);
                    mScrollController.requestDisallowInterceptTouchEvent(false);
                    break;
                // CANCEL ends the gesture like ACTION_UP: scrolling is re-enabled and the
                // intercept block lifted.
                case MotionEvent.ACTION_CANCEL:
                    mScrollController.setCanScroll(true);
                    mScrollController.requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mScrollController.requestDisallowInterceptTouchEvent(true);
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Repeats the parent-intercept requests on the intercept path. The panel's own intercept
     * decision is still left to RelativeLayout.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mScrollController != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mScrollController.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    mScrollController.requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mScrollController.requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mScrollController.requestDisallowInterceptTouchEvent(true);
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onDetachedFromWindow() {
        // Quits the loader thread. onAttachedToWindow starts a new one when the view is attached
        // again.
        onStop();
        super.onDetachedFromWindow();
    }

    /**
     * Restarts only after onStop, so the first attach does not start a second thread beside the
     * one init started.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (emoThreadQuit) {
            onStart();
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
    }

    /**
     * Loader thread that runs loadEmojiData, and the handler bound to its looper. Both are
     * replaced on each onStart.
     */
    private HandlerThread emoThread;
    private FaceThreadHandler faceThreadHandler;
    /**
     * Set by onStop so onAttachedToWindow knows a new thread is needed.
     */
    private boolean emoThreadQuit = false;

    /**
     * Creates a new thread each time. getLooper waits until the thread's looper is ready, so the
     * handler can be bound right away.
     */
    public void onStart() {
        emoThread = new HandlerThread("emojiThread");
        emoThread.start();
        faceThreadHandler = new FaceThreadHandler(this, emoThread.getLooper());
        emoThreadQuit = false;
    }

    /**
     * Quitting the looper drops any queued 301 message, so a load requested just before detach
     * does not run.
     */
    public void onStop() {
        emoThread.quit();
        emoThreadQuit = true;
    }

    /**
     * Rebuilds with show=false, so a still-missing category model does not post another 301 and
     * cause an endless reload loop.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1203:
                initData(false);
                break;
        }
    }

    /**
     * Holds the panel weakly so queued messages do not keep a discarded panel alive. If it has
     * been collected, the message is dropped.
     */
    @SuppressWarnings({"unchecked"})
    public static class FaceThreadHandler extends Handler {

        private WeakReference<FaceView> viewRef;

        public FaceThreadHandler(FaceView view, Looper looper) {
            super(looper);
            this.viewRef = new WeakReference<FaceView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            FaceView view = viewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case 301:
                    view.loadEmojiData();
                    break;
            }
        }

    }

    /**
     * Runs on the loader thread. It only fills EmojiHelper, and leaves building views to the 1203
     * handler.
     */
    private void loadEmojiData() {
        EmojiHelper.getInstance().initEmotion();
        mainHandler.sendEmptyMessage(1203);
    }

    /**
     * With show=true and no model for category 0, it only asks the loader and returns, leaving the
     * current pages in place. Otherwise it rebuilds tabs and pages from the lists for the current
     * orientation, so pager positions follow list order.
     */
    public void initData(boolean show) {
        emotionType = 0;
        EmojiAttributeModel emojiTypeModel;

        if (isHorizonta()) {
            emojiTypeModel = EmojiHelper.emojitonTypeMapHorizonta.get(emotionType);
        } else {
            //取得小表情类型
            emojiTypeModel = EmojiHelper.emojitonTypeMap.get(emotionType);
        }

        if (emojiTypeModel == null && show) {
            faceThreadHandler.sendEmptyMessage(301);
            LivingLog.e("emoji", "表情重新初始化");
            return;
        }


        pageViews = new ArrayList<>();
        faceAdapters = new ArrayList<>();

        if (isHorizonta()) {
            initEmoImageFlg(EmojiHelper.emojitonTypeMapHorizonta);

            for (int i = 0; i < EmojiHelper.emojiListsHorizonta.size(); i++) {
                final EmojiTypeListModel emojiLists = EmojiHelper.emojiListsHorizonta.get(i);
                initviewPager(emojiLists);


            }
            // In landscape with viewType 1, the pager gets a 10dp top margin and the indicator an
            // 8dp bottom margin.
            if (viewType == 1) {
                ViewGroup.LayoutParams viewPagerParams = mViewPager.getLayoutParams();
                if (viewPagerParams != null && viewPagerParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPagerParams;
                    params.topMargin = ImChatUitl.dp2px(getContext(), 10);
                    mViewPager.setLayoutParams(viewPagerParams);
                }
                ViewGroup.LayoutParams indicatorParams = mIndicator.getLayoutParams();
                if (viewPagerParams != null && viewPagerParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorParams;
                    params.bottomMargin = ImChatUitl.dp2px(getContext(), 8);
                    mIndicator.setLayoutParams(indicatorParams);
                }
            }


        } else {
            initEmoImageFlg(EmojiHelper.emojitonTypeMap);

            for (int i = 0; i < EmojiHelper.emojiLists.size(); i++) {
                final EmojiTypeListModel emojiLists = EmojiHelper.emojiLists.get(i);
                initviewPager(emojiLists);
            }
            // In portrait with viewType 1, the pager gets a 25dp top margin and the indicator a
            // 15dp bottom margin.
            if (viewType == 1) {
                ViewGroup.LayoutParams viewPagerParams = mViewPager.getLayoutParams();
                if (viewPagerParams != null && viewPagerParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPagerParams;
                    params.topMargin = ImChatUitl.dp2px(getContext(), 25);
                    mViewPager.setLayoutParams(viewPagerParams);
                }
                ViewGroup.LayoutParams indicatorParams = mIndicator.getLayoutParams();
                if (viewPagerParams != null && viewPagerParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorParams;
                    params.bottomMargin = ImChatUitl.dp2px(getContext(), 15);
                    mIndicator.setLayoutParams(indicatorParams);
                }
            }

        }
        // A new adapter replaces every earlier page.
        mViewPager.setAdapter(new ViewPagerAdapter(pageViews));

        // setOnPageChangeListener keeps a single listener, so each rebuild replaces the previous
        // one rather than adding another.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page, small or GIF, uses an EmojiViewAdapter, whose emojType names the
                // page's category.
                int emoType = ((EmojiViewAdapter) pageViews.get(position).getAdapter()).emojType;
                EmojiAttributeModel emojiModel;
                if (isHorizonta()) {
                    emojiModel = EmojiHelper.emojitonTypeMapHorizonta.get(emoType);
                } else {
                    emojiModel = EmojiHelper.emojitonTypeMap.get(emoType);
                }
                if (emojiModel != null) {
                    int count = emojiModel.size;
                    // The index is the page's place inside its category. With minIndex 4 and size
                    // 3, position 5 shows dot 1 of 3.
                    int index = position - emojiModel.minIndex;
                    if (emotionType == emoType) {
                        mIndicator.setCurrentIndexAndCount(index, count);
                    } else {
                        emotionType = emoType;
                        mIndicator.setCurrentIndexAndCount(index, count);
                    }
                    changeEmoFlgImageview(emojiModel.emoType);
                }
            }
        });


    }

    /**
     * Any orientation other than portrait counts as horizontal. Returns false until init has
     * stored the context.
     */
    public boolean isHorizonta() {
        if (context != null && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        return false;
    }

    public void setGitTouchListener(GitTouchListener gitTouchListener) {
        this.gitTouchListener = gitTouchListener;
    }

    public void setEmojiOnSendListener(EmojiOnSendListener emojiOnSendListener) {
        this.emojiOnSendListener = emojiOnSendListener;
    }


    /**
     * Rebuilds only when the user's level changed and emoji are on. The stored level is updated
     * only in that case, so a change made while emoji are off is caught later.
     */
    public void isReLoadEmoji() {
        if (userLevel != UserUtilsLite.getUserLevel()) {
            if (EmojiHelper.isEmoji) {
                userLevel = UserUtilsLite.getUserLevel();
                initData(true);
            }
        }
    }

    /**
     * Needs existing layout params, so the view must already have a parent or params set before
     * this call.
     */
    public void setParams(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = height;
        this.setLayoutParams(lp);
    }

    /**
     * Passing null turns off the touch coordination in dispatchTouchEvent and
     * onInterceptTouchEvent.
     */
    public void setScrollController(ScrollController mScrollController) {
        this.mScrollController = mScrollController;
    }
}
