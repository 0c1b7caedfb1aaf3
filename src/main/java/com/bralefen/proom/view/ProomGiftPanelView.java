/*
 * Hosts the live-room gift panel, a FrameLayout with two pages: a gift list (GiftListPagerView)
 * and a bag list (BagListPageView). Switching pages runs one set of property animators forward to
 * reach the bag page and in reverse to return to the gift page, so every animator is built with
 * the gift page as its start state. onClick toggles which header views take clicks, so each switch
 * can only run in one direction at a time. show, hide and dismiss drive visibility. A pair of
 * preference flags plus a timer decide when a free-gift bubble appears and when it hides.
 * Selection changes and button actions are passed on to the OnGiftClickListener and
 * OnGiftPanelListener set by the host.
 */
package com.bralefen.proom.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.R;
import com.bralefen.bean.feed.LiveFeed;
import com.bralefen.detail.gift.GiftBurstsBean;
import com.bralefen.detail.gift.GiftConstant;
import com.bralefen.detail.gift.GiftManagerCache;
import com.bralefen.detail.gift.model.GiftCustomRepeatBean;
import com.bralefen.detail.gift.views.BackpackItemCoolHelper;
import com.bralefen.detail.gift.views.PRoomAuthorListener;
import com.bralefen.live.layout.bean.ContentsBean;
import com.bralefen.manager.EventBusManager;
import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.network.HttpError;
import com.bralefen.network.Request.ModelRequestListener;
import com.bralefen.proom.model.GiftModel;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.views.VoteSurface;
import com.bralefen.yuewan.net.HttpNetHelper;
import com.elnoro.baselibrary.BaseApp;
import com.elnoro.baselibrary.extension.ViewKt;
import com.elnoro.chat.ld.LdElnoro;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Tapping the panel background dismisses it, while the inflated content view has its own click
 * listener so taps inside it are consumed there. Callers must call onDestroy when the room closes
 * so that event-bus registration, caches and bubble animations are released.
 */
public class ProomGiftPanelView extends FrameLayout implements View.OnClickListener {

    public GiftModel mGiftModel;
    private View mRootView;
    private Context mContext;
    private ImageView mIvGift;
    private ImageView mIvGiftText;
    private LinearLayout mLlGiftGroup;
    private LinearLayout mLlBagGroup;
    private GiftTabLayout mGiftTabLayout;
    private ImageView mIvClusterSend;
    private LinearLayout mLlBag;
    private ObjectAnimator mGiftTextAlphaAnim;
    private ImageView mIvBagText;
    private ValueAnimator mGiftGroupShortAnim;
    private ValueAnimator mBagGroupShortAnim;
    private ValueAnimator mGiftTabPaddingAnim;
    private ValueAnimator mBagTabPaddingAnim;
    private ObjectAnimator mGiftGroupAlphaAnim;
    private ValueAnimator mGiftTabAlphaAnim;
    private ValueAnimator mClusterSendAlphaAnim;
    private ValueAnimator mIvBagAlphaAnim;
    private ValueAnimator mBagTranslationAnim;
    private ValueAnimator mBagGroupAlphaAnim;
    private ValueAnimator mBagGroupTranslationAnim;
    public GiftListPagerView mGiftListView;
    private BagListPageView mBagListView;
    public boolean isShowOneAnchor;
    private ImageView mIvBag;
    private GiftTabLayout mBagTabLayout;
    private int mMicType;
    /**
     * Public flag that callers may read or set; nothing in this class reads it.
     */
    public boolean isRepeatSending = false;
    /**
     * Last gift picked on the gift page; together with mSelectRepeatBean and mSelectMicList it
     * forms the selection that updateExpProgress turns into a gift-heart value.
     */
    private com.bralefen.detail.gift.model.GiftModel mSelectGiftModel;
    private List<ContentsBean> mSelectMicList;
    private GiftCustomRepeatBean mSelectRepeatBean;
    private LiveFeed mLiveFeed;
    private Animation mGiftListPageEnterAnim;
    private Animation mGiftListPageExitAnim;
    private Animation mBagListPageEnterAnim;
    private Animation mBagListPageExitAnim;
    private Animation mShowAnimation;
    private Animation mHiddenAnimation;
    private boolean mDestroy;
    private Animation.AnimationListener mShowListener;
    private Animation.AnimationListener mHiddenListener;
    /**
     * Set while mShowAnimation or mHiddenAnimation is running; dismiss returns early while it is
     * true, so a second dismiss cannot restart the slide-down halfway through.
     */
    private boolean animRunning;
    /**
     * Length in milliseconds shared by every page-switch property animator, so all parts of a
     * switch finish together.
     */
    private static final long ANIMATOR_DURATION = 500l;
    private String anchorId;
    private TextView mGiftClassic;
    private TextView mGiftBag;
    private TextView mBackGiftClassic;
    private OnGiftClickListener onGiftClickListener;
    private OnGiftPanelListener onGiftPanelListener;
    private VoteSurface mPraiseView;
    private PRoomAuthorListener mPRoomAuthorListener = null;
    private GiftBubbleView mBubbleView;
    /**
     * Posted on the default event bus whenever showProomGiftPanel runs, so other subscribers can
     * react to the panel opening.
     */
    public static final String DISMISS_GIFT_POP = "dismiss_gift_pop";

    /**
     * One-shot preference flag: when true, the next show() clears it and displays the free-gift
     * count bubble.
     */
    public static final String IS_SHOW_FREE_GIFT_BUBBLE = "is_show_free_gift_bubble";
    /**
     * One-shot preference flag: when true and the gift page is visible, the next dismiss() clears
     * it and shows the free-gift bubble instead of closing the panel.
     */
    public static final String IS_SHOW_FREE_GIFT_BUBBLE_CLOSE = "is_show_free_gift_bubble_close";

    public ProomGiftPanelView(@NonNull Context context) {
        // All three constructors run the same initView, so inflating from XML and creating the
        // view in code give the same state.
        super(context);
        initView(context);
    }

    public ProomGiftPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProomGiftPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Stops the bubble's transition animation before hiding it, so a running animation does not
     * keep it on screen.
     */
    private void hideBubbleView() {
        mBubbleView.stopTransitionAnim();
        mBubbleView.setVisibility(GONE);
    }

    private void initData() {
        // Wires the gift list callbacks, builds the show and hide slide animations, and ends with
        // hide() so the panel starts invisible and disabled.
        expAndLevel();
        mGiftListView.setOnSelectGiftListener(new GiftListPagerView.OnGiftViewListener() {

            @Override
            public void onSelectGiftModel(com.bralefen.detail.gift.model.GiftModel mSelectGiftModel) {
                // The field is set before the recompute because updateExpProgress reads the stored
                // gift, not the callback argument.
                ProomGiftPanelView.this.mSelectGiftModel = mSelectGiftModel;
                updateExpProgress(mSelectMicList, mSelectRepeatBean, ProomGiftPanelView.this.mSelectGiftModel);
            }

            @Override
            public void onSelectGiftRepeat(GiftCustomRepeatBean bean) {
                mSelectRepeatBean = bean;
                updateExpProgress(mSelectMicList, mSelectRepeatBean, mSelectGiftModel);
            }

            @Override
            public void onSendSuccess(com.bralefen.detail.gift.model.GiftModel giftModel, GiftCustomRepeatBean giftCustomRepeatBean, GiftBurstsBean giftBurstsBean, int sendCount) {
                // Gifts that cannot be sent repeatedly close the panel after a successful send. A
                // delay of 0 still goes through the timer in dismissWithDelay, so the close runs
                // on a later main-thread pass and also tells the panel listener which gift was
                // sent.
                if (!giftModel.isSupportRepeatSendGift()) {
                    dismissWithDelay(0, giftModel.giftid);
                }
            }

            @Override
            public void onClickSend(String giftId, long id) {
                if (onGiftClickListener != null) {
                    onGiftClickListener.onClickSend(giftId, id);
                }
            }

            @Override
            public void onClickRecharge() {//充值
                if (onGiftClickListener != null) {
                    onGiftClickListener.onClickRecharge();
                }
            }

            @Override
            public void onClickShop() {
                if (onGiftClickListener != null) {
                    onGiftClickListener.onClickShop();
                }
            }
        });

        mShowListener = new Animation.AnimationListener() {
            // show() is called at both start and end; the end call is skipped when the hosting
            // activity is finishing, so no view work runs on a dying screen.
            @Override
            public void onAnimationStart(Animation animation) {
                animRunning = true;
                show();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animRunning = false;
                if (isContextFinished()) {
                    return;
                }
                show();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        mHiddenListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animRunning = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animRunning = false;

                if (isContextFinished()) {
                    return;
                }
                hide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };

        // Loaded from the application context, unlike the page animations in setChangeAnim, which
        // use the constructor's context.
        mShowAnimation = AnimationUtils.loadAnimation(BaseApp.getMApplication(), R.anim.popup_up);
        mShowAnimation.setAnimationListener(mShowListener);
        mHiddenAnimation = AnimationUtils.loadAnimation(BaseApp.getMApplication(), R.anim.popup_down);
        mHiddenAnimation.setAnimationListener(mHiddenListener);
        // During construction mIvGift has no click listener yet, so the callOnClick inside hide()
        // does nothing and the panel stays on the gift page.
        hide();
    }

    private void initView(Context context) {
        mContext = context;
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below search within it.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.view_layout_gift_main_view_new, this, true);
        View contentView = findViewById(R.id.gift_main_view_new_content_view);
        // The content area gets this class as its listener, whose onClick matches none of the
        // content id, so a tap inside the content is consumed and does not reach the panel-level
        // dismiss listener set below.
        contentView.setOnClickListener(this);

        mBubbleView = findViewById(R.id.gift_bubble);

        mGiftTabLayout = findViewById(R.id.giftTabLayout);
        mBagTabLayout = findViewById(R.id.bagTabLayout);
        mIvGift = findViewById(R.id.iv_gift);
        mIvGiftText = findViewById(R.id.iv_giftText);
        mLlBagGroup = findViewById(R.id.ll_bagGroup);
        mLlBag = findViewById(R.id.ll_bag);
        mIvBag = findViewById(R.id.iv_bagImg);
        mIvBagText = findViewById(R.id.iv_bagText);
        mIvClusterSend = findViewById(R.id.iv_send);
        mGiftListView = findViewById(R.id.gift_page);
        // Both pages get a reference back to this panel and to the header views they control. The
        // bag page shares the gift page's exp map object, so both read the same gift experience
        // data.
        mGiftListView.setMainGiftView(this);
        mGiftListView.setGiftTab(mGiftTabLayout);
        mBagListView = findViewById(R.id.bag_page);
        mBagListView.setBagTab(mBagTabLayout);
        mLlBag.setOnClickListener(this);
        mLlGiftGroup = findViewById(R.id.ll_giftGroup);
        mGiftListView.setGiftTabGroup(mLlGiftGroup);
        mGiftListView.setMainGiftView(this);
        mBagListView.setGiftExpMap(mGiftListView.getGiftExpMap());
        mBagListView.setMainGiftView(this);
        mGiftListView.setBtnBag(mLlBag);
        mBagListView.setBtnGift(mIvGift);
        // The animators must exist before initData, because any later page switch or hide()
        // reverses or starts them.
        setChangeAnim(context);
        initData();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        // These header views are looked up after initData, and setTopBarDescVisible needs them, so
        // it must run after this point.
        mGiftClassic = findViewById(R.id.m_gift_classic);
         mGiftBag = findViewById(R.id.m_gift_bag);
        mGiftBag.setOnClickListener(this);
         mBackGiftClassic = findViewById(R.id.m_back_gift_classic);
        mBackGiftClassic.setOnClickListener(this);
        // Starts in the gift-page header state: the bag shortcut is visible and the
        // back-to-classic button is hidden.
        setTopBarDescVisible(VISIBLE, VISIBLE, GONE);
    }

    /**
     * Rebuilds the width animator for the gift tab group; a 0 for either end uses the default
     * (130dp start, 75dp end). For example, initGiftGroupShortAnim(0, 200) animates from 130dp
     * converted to pixels down to 200px.
     */
    public void initGiftGroupShortAnim(int start, int end) {
        if (start == 0) {
            start = DisplayUtils.dip2px(130.0F);
        }
        if (end == 0) {
            end = DisplayUtils.dip2px(75.0F);
        }
        // The pivot is on the left edge, so the group shrinks toward its start side.
        mLlGiftGroup.setPivotX(0);
        mLlGiftGroup.setPivotY(DisplayUtils.dip2px(13.0F));
        // Replaces the field, so the new range takes effect on the next page switch; an animator
        // that is already running keeps its old range.
        mGiftGroupShortAnim = ValueAnimator.ofFloat(start, end);
        mGiftGroupShortAnim.setDuration(ANIMATOR_DURATION);
        mGiftGroupShortAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // Width is written into the layout params on each frame and requestLayout is
                // needed for the new width to be measured and drawn.
                mLlGiftGroup.getLayoutParams().width = (int) animatedValue;
                mLlGiftGroup.requestLayout();
            }
        });
    }

    private void setChangeAnim(Context context) {
        // Each animator below goes from the gift-page state to the bag-page state: start() moves
        // to the bag page and reverse() returns to the gift page.
        mGiftTextAlphaAnim = ObjectAnimator.ofFloat(mIvGiftText, "alpha", 0f, 0.5f, 1f);
        mGiftTextAlphaAnim.setDuration(ANIMATOR_DURATION);
        mGiftTextAlphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        initGiftGroupShortAnim(0, 0);

        // Tab padding shrinks from 12 to 0 as the gift tabs collapse on the way to the bag page.
        mGiftTabPaddingAnim = ValueAnimator.ofFloat(12f, 0f);
        mGiftTabPaddingAnim.setDuration(ANIMATOR_DURATION);
        mGiftTabPaddingAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                mGiftTabLayout.setTabPadding(animatedValue);
            }
        });
        mGiftTabAlphaAnim = ObjectAnimator.ofFloat(mGiftTabLayout, "alpha", 1f, 0f);
        mGiftTabAlphaAnim.setDuration(ANIMATOR_DURATION);
        mGiftTabAlphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        mGiftGroupAlphaAnim = ObjectAnimator.ofFloat(mLlGiftGroup, "alpha", 1f, 0f);
        mGiftGroupAlphaAnim.setDuration(ANIMATOR_DURATION);
        // The cluster-send button starts fully transparent, which matches the gift-page start of
        // its fade-in animator.
        mIvClusterSend.setAlpha(0f);
        mClusterSendAlphaAnim = ObjectAnimator.ofFloat(mIvClusterSend, "alpha", 0f, 1f);
        mClusterSendAlphaAnim.setDuration(ANIMATOR_DURATION);

        mClusterSendAlphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Each time the fade runs in either direction, visibility is decided again from
                // the bag's currently selected tab.
                judgeClusterVisible(mBagListView.mCurrentTabName);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        mIvBagAlphaAnim = ObjectAnimator.ofFloat(mIvBagText, "alpha", 1f, 0f);
        mIvBagAlphaAnim.setDuration(ANIMATOR_DURATION);
        mIvBagAlphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The bag label is made visible when its fade starts, so the alpha change can be
                // seen even if the label was hidden before.
                mIvBagText.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        // The bag button slides left by a distance taken from resources, while the bag tab group
        // slides right by 100dp and fades out, so the two groups swap places.
        float translationX = getResources().getDimension(R.dimen.gift_panel_bag_button_transition_distance);
        mBagTranslationAnim = ObjectAnimator.ofFloat(mLlBag, "translationX", 0f, -translationX);
        mBagTranslationAnim.setDuration(ANIMATOR_DURATION);
        mLlBagGroup.setPivotX(DisplayUtils.dip2px(130.0F));
        mLlBagGroup.setPivotY(DisplayUtils.dip2px(13.0F));
        float bagGroupTranslationX = DisplayUtils.dip2px(100.0F);
        mBagGroupTranslationAnim = ObjectAnimator.ofFloat(mLlBagGroup, "translationX", 0f, bagGroupTranslationX);
        mBagGroupTranslationAnim.setDuration(ANIMATOR_DURATION);

        mBagGroupAlphaAnim = ObjectAnimator.ofFloat(mLlBagGroup, "alpha", 1f, 0f);
        mBagGroupAlphaAnim.setDuration(ANIMATOR_DURATION);
        mBagTabPaddingAnim = ValueAnimator.ofFloat(12f, 0f);
        mBagTabPaddingAnim.setDuration(ANIMATOR_DURATION);
        mBagTabPaddingAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                mBagTabLayout.setTabPadding(animatedValue);
            }
        });

        mBagGroupShortAnim = ValueAnimator.ofFloat(DisplayUtils.dip2px(160.0F), DisplayUtils.dip2px(60.0F));
        mBagGroupShortAnim.setDuration(ANIMATOR_DURATION);
        mBagGroupShortAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                mLlBagGroup.getLayoutParams().width = (int) animatedValue;
                mLlBagGroup.requestLayout();
            }
        });
        // These four bag-group animators run once at construction, so the bag tab group starts
        // collapsed, shifted, unpadded and transparent; the bag branch of onClick reverses them to
        // open it.
        mBagGroupTranslationAnim.start();
        mBagGroupShortAnim.start();
        mBagTabPaddingAnim.start();
        mBagGroupAlphaAnim.start();

        mGiftListPageEnterAnim = AnimationUtils.loadAnimation(context, R.anim.gift_list_page_enter_anim);
        mGiftListPageExitAnim = AnimationUtils.loadAnimation(context, R.anim.gift_list_page_exit_anim);
        mBagListPageEnterAnim = AnimationUtils.loadAnimation(context, R.anim.bag_list_page_enter_anim);
        mBagListPageExitAnim = AnimationUtils.loadAnimation(context, R.anim.bag_list_page_exit_anim);
        mGiftListPageEnterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The gift page becomes visible when its enter animation starts, so the slide-in
                // is shown. The gift selection is re-applied once it finishes.
                mGiftListView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateExpProgress(mSelectMicList, mSelectRepeatBean, mSelectGiftModel);
                if (mSelectGiftModel != null && mSelectGiftModel.property != null && mSelectGiftModel.property.description != null) {
                    mSelectGiftModel.property.description.isShow();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mGiftListPageExitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The page only becomes invisible once the exit animation ends. The static flag is
                // then set so GiftListPagerView can jump to the bag again.
                mGiftListView.setVisibility(INVISIBLE);
                GiftListPagerView.sIsCanJumpToBag = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mBagListPageEnterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mBagListView.setVisibility(VISIBLE);
                // Entering the bag page always reloads the backpack list, and refreshes the send
                // view's gift heart when that view exists.
                mBagListView.fetchBackpackList();
                if (mBagListView.mBagPanelSendView != null) {
                    mBagListView.mBagPanelSendView.showGiftHeart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBagListView.bagListViewUpdateExp();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mBagListPageExitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBagListView.setVisibility(INVISIBLE);
                // Mirror of the gift exit: the bag page hides at the end and sets the static flag
                // that lets BagListPageView jump to the gift page again.
                BagListPageView.sIsCanJumpToGift = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Asks both pages to refresh themselves; each page is null-checked, so this can run in any
     * state after inflation.
     */
    public void updateCurrentPage() {//检查当前tab 是否需要刷新
        if (mGiftListView != null) {
            mGiftListView.updateCurrentPage();
        }
        if (mBagListView != null) {
            mBagListView.updateCurrentPage();
        }
    }

    /**
     * The gift page counts as current exactly when it is VISIBLE, because its exit animation sets
     * it INVISIBLE.
     */
    private boolean isGiftTab() {
        return mGiftListView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int i = v.getId();
        // Back to the gift page: the bag-direction animators are reversed and the bag-group
        // animators started, the reverse of the bag branch. The gift icons then stop taking clicks
        // and the bag button takes them again, so a second tap on an active control does nothing.
        if (i == R.id.iv_gift || i == R.id.iv_giftText || i == R.id.m_back_gift_classic) {
            mGiftTabLayout.setVisibility(View.VISIBLE);
            mGiftTextAlphaAnim.reverse();
            mGiftGroupShortAnim.reverse();
            mGiftTabPaddingAnim.reverse();
            mGiftTabAlphaAnim.reverse();
            mGiftGroupAlphaAnim.reverse();
            mClusterSendAlphaAnim.reverse();
            mIvBagAlphaAnim.reverse();
            mBagTranslationAnim.reverse();
            mBagGroupTranslationAnim.start();
            mBagTabPaddingAnim.start();
            mBagGroupAlphaAnim.start();
            mBagGroupShortAnim.start();
            mGiftListView.startAnimation(mGiftListPageEnterAnim);
            mBagListView.startAnimation(mBagListPageExitAnim);
            mIvGift.setOnClickListener(null);
            mIvGiftText.setOnClickListener(null);
            mLlBag.setOnClickListener(this);
            mIvClusterSend.setOnClickListener(null);
            setTopBarDescVisible(VISIBLE, VISIBLE, GONE);
        } else if (i == R.id.ll_bag) {
            // Sends a tracking event with the button label and the current anchorId before
            // switching to the bag page.
            HashMap<String, String> params = new HashMap<>();
            params.put("room_gift_panel_ck___btn", "背包入口");
            params.put("room_gift_panel_ck___anchorid", anchorId);
            LdElnoro.INSTANCE.trackEvent(getContext(), "room_gift_panel_ck", params);
            mGiftTextAlphaAnim.start();
            mGiftGroupShortAnim.start();
            mGiftTabPaddingAnim.start();
            mGiftTabAlphaAnim.start();
            mGiftGroupAlphaAnim.start();
            mClusterSendAlphaAnim.start();
            mIvBagAlphaAnim.start();
            mBagTranslationAnim.start();
            mBagGroupTranslationAnim.reverse();
            mBagTabPaddingAnim.reverse();
            mBagGroupAlphaAnim.reverse();
            mBagGroupShortAnim.reverse();
            mGiftListView.startAnimation(mGiftListPageExitAnim);
            mBagListView.startAnimation(mBagListPageEnterAnim);

            // On the bag page only the gift icons, the back button and the cluster-send button
            // react; the bag button is disabled so the forward animations cannot be started twice.
            mIvGift.setOnClickListener(this);
            mIvGiftText.setOnClickListener(this);
            mLlBag.setOnClickListener(null);
            mIvClusterSend.setOnClickListener(this);
            setTopBarDescVisible(GONE, GONE, VISIBLE);
        } else if (i == R.id.m_gift_bag) {
            // The top-bar bag shortcut runs the same tracking and switch as the bag button above;
            // showProomGiftPanel also uses it to open directly on the bag page.
            HashMap<String, String> params = new HashMap<>();
            params.put("room_gift_panel_ck___btn", "背包入口");
            params.put("room_gift_panel_ck___anchorid", anchorId);
            LdElnoro.INSTANCE.trackEvent(getContext(), "room_gift_panel_ck", params);
            mGiftTextAlphaAnim.start();
            mGiftGroupShortAnim.start();
            mGiftTabPaddingAnim.start();
            mGiftTabAlphaAnim.start();
            mGiftGroupAlphaAnim.start();
            mClusterSendAlphaAnim.start();
            mIvBagAlphaAnim.start();
            mBagTranslationAnim.start();
            mBagGroupTranslationAnim.reverse();
            mBagTabPaddingAnim.reverse();
            mBagGroupAlphaAnim.reverse();
            mBagGroupShortAnim.reverse();
            mGiftListView.startAnimation(mGiftListPageExitAnim);
            mBagListView.startAnimation(mBagListPageEnterAnim);

            mIvGift.setOnClickListener(this);
            mIvGiftText.setOnClickListener(this);
            mLlBag.setOnClickListener(null);
            mIvClusterSend.setOnClickListener(this);
            setTopBarDescVisible(GONE, GONE, VISIBLE);
        } else if (i == R.id.iv_send) {
            mBagListView.clickClusterSend();
        }
    }

    private void setTopBarDescVisible(int visible1, int visible2, int visible3) {
        // Sets the bag shortcut to the second value and the back button to the third. The second
        // value is also passed to the panel listener, so the host learns whether the gift-page
        // header is showing.
        mGiftBag.setVisibility(visible2);
        mBackGiftClassic.setVisibility(visible3);
        if (onGiftPanelListener != null) {
            onGiftPanelListener.showGiftPanel(visible2);
        }


    }

    /**
     * Only the gift and the repeat choice affect the result: when both are set, the gift heart
     * times the repeat count is sent to the panel listener through showGiftHeart, and otherwise
     * nothing is sent.
     */
    public void updateExpProgress(List<ContentsBean> checkedList, GiftCustomRepeatBean repeatBean, com.bralefen.detail.gift.model.GiftModel model) {
        if (model != null && repeatBean != null) {
            showGiftHeart(model.giftheart, (int) repeatBean.number);
        }
    }

    public void updateSelectGiftExpProgress(long number, long singlePrice, long sumPrice) {
        mGiftListView.getVisibility();
    }

    public void updateSendBagSuccessExp(int size, long bagCardExp, long bagExp) {
    }

    public void updateSelectBagExpProgress(long number, long singlePrice, long sumPrice) {
        mBagListView.isBagEmpty();
        mBagListView.getVisibility();
    }

    /**
     * dismiss runs first so the panel starts closing before its helpers and caches are released.
     * The event bus is unregistered only if registered, so repeated calls do not throw on this
     * step.
     */
    public void onDestroy() {
        dismiss();
        if (EventBusManager.getInstance().getDefaultEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getDefaultEventBus().unregister(this);
        }
        if (null != mGiftListView) {
            mGiftListView.onDestory();
        }
        BackpackItemCoolHelper.onDestroy();
        GiftManagerCache.getInstance().releaseRoom();
        if (mBubbleView != null) {
            mBubbleView.cancelAnim();
        }
    }

    /**
     * 显示礼物视图
     */
    public void show() {
        // Makes the panel visible and enabled, then checks the one-shot flag that may show the
        // free-gift bubble.
        setVisibility(View.VISIBLE);
        setEnabled(true);
        isShowFreeGiftBubble();
    }

    /**
     * 隐藏礼物视图
     */
    public void hide() {
        // mIvGift only has a listener while the bag page is shown, so this click switches back to
        // the gift page only in that case. Both pages are then reset before the panel is hidden.
        mIvGift.callOnClick();
        mGiftListView.reset();
        mBagListView.reset();
        setVisibility(View.INVISIBLE);
        setEnabled(false);
    }

    public void setGiftModel(GiftModel giftModel) {
        this.mGiftModel = giftModel;
    }

    /**
     * Actions passed up to the host: send, use a bag item, recharge and open the shop.
     */
    public interface OnGiftClickListener {

        void onClickSend(String data1, long data2);

        void onUseBackItem(String name, long count);

        void onClickRecharge();

        void onClickShop();
    }

    public void setOnGiftClickListener(OnGiftClickListener onGiftClickListener) {
        this.onGiftClickListener = onGiftClickListener;
    }

    /**
     * Passes the flag to both pages so they behave the same way.
     */
    public void setProom(boolean isProom) {
        mGiftListView.setProom(isProom);
        mBagListView.setProom(isProom);
    }

    public void selectAuchor(List<ContentsBean> value, int type) {
        // The list and type are stored first because judgeClusterVisible and updateExpProgress
        // below read these fields.
        mSelectMicList = value;
        mMicType = type;
        judgeClusterVisible(mBagListView.mCurrentTabName);
        if (null != mPRoomAuthorListener) {
            mPRoomAuthorListener.selectUser(value);
        }
        updateExpProgress(mSelectMicList, mSelectRepeatBean, mSelectGiftModel);
        // The gift page gets its own copy of the list, while the bag page is given the stored list
        // object itself.
        mGiftListView.setOnSelectAnchorLis(new ArrayList<>(value), type);
        mBagListView.setSelectedMicAnchorList(mSelectMicList);
        mBagListView.setMicType(type);
        mBagListView.mBagPanelSendView.showGiftHeart();

        updateSelectBagExpProgress(mSelectMicList.size(), 1, mBagListView.mBagCardExp);
    }

    /**
     * Counts as showing only when VISIBLE; the INVISIBLE state set by hide() counts as not
     * showing.
     */
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void expAndLevel() {
        HttpNetHelper.expAndLevel(new ModelRequestListener<com.lidroid.xutils.BaseBean>() {
            @Override
            public void onAsyncResponse(com.lidroid.xutils.BaseBean result) {
            }

            @Override
            public void onResponse(com.lidroid.xutils.BaseBean result) {
            }

            @Override
            public void onFailure(HttpError error, int errno, String message, com.lidroid.xutils.BaseBean result) {
            }
        });
    }

    public void updateFeedData(String anchorId, LiveFeed liveFeed) {
        mLiveFeed = liveFeed;
        // The anchor id is also kept for the tracking events sent from onClick.
        this.anchorId = anchorId;
        mGiftListView.setLiveFeed(anchorId, mLiveFeed);
        mBagListView.setLiveFeed(anchorId, mLiveFeed);
    }

    public void loadPocket() {
        mGiftListView.loadMyPocket();
    }

    /**
     * While the panel is showing, removes the first entry whose author is the current user. It
     * returns right after remove, so the list is not iterated again after being changed, which
     * would make a for-each loop throw ConcurrentModificationException.
     */
    public void linkMicContentChange(List<ContentsBean> value) {
        if (isShowing()) {
            for (ContentsBean content : value) {
                if (null != content && null != content.getContent() && null != content.getContent().getAuthor()
                        && content.getContent().getAuthor().uid.equals(UserUtilsLite.getUserId())) {
                    value.remove(content);
                    return;
                }
            }
        }
    }

    public void dismiss() {
        // Example: with the close flag set and the gift page current, the first dismiss clears the
        // flag and shows the free-gift bubble, leaving the panel open. A second dismiss takes the
        // normal path and closes it.
        if (PreferenceManagerLite.getBoolean(IS_SHOW_FREE_GIFT_BUBBLE_CLOSE, false) && isGiftTab()) {
            PreferenceManagerLite.setBoolean(IS_SHOW_FREE_GIFT_BUBBLE_CLOSE, false);
            showFreeGiftCountBubbleView(mGiftListView.getFreeGiftCount());
        } else {
            // The selected user is cleared before the animation check, so it happens even when the
            // hide is skipped.
            if (mPRoomAuthorListener != null) {
                mPRoomAuthorListener.selectUser(null);
            }
            if (animRunning) {
                return;
            }
            // The slide-down only starts from VISIBLE; its listener calls hide() when it ends.
            if (getVisibility() == VISIBLE) {
                startAnimation(mHiddenAnimation);
            }
        }
    }

    public void dismissBubbleWithDelay() {
        if (isContextFinished()) {
            return;
        }
        // The bubble hides six seconds later on the main thread, unless the activity has finished
        // by then.
        Observable.timer(6, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (isContextFinished()) {
                            return;
                        }
                        hideBubbleView();
                    }
                });
    }

    /**
     * delayMillis is a delay in milliseconds. The listener receives giftId only after dismiss() has started.
     * Both are skipped if the activity finished meanwhile.
     */
    public void dismissWithDelay(int delayMillis, final String giftId) {
        // Checked both before scheduling and again when the timer fires, because the activity can
        // finish during the delay.
        if (isContextFinished()) {
            return;
        }
        Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (isContextFinished()) {
                            return;
                        }
                        dismiss();
                        if (onGiftPanelListener != null) {
                            onGiftPanelListener.onDismissGiftPanel(giftId);
                        }
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch that reaches the panel hides the bubble. It then returns the normal
        // intercept result, so children still get the touch.
        hideBubbleView();
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnGiftPanelListener(OnGiftPanelListener onGiftPanelListener) {
        this.onGiftPanelListener = onGiftPanelListener;
    }

    /**
     * Callbacks to the host for visibility of the gift-page header, side panels, the gift-heart
     * value and a close triggered by a send.
     */
    public interface OnGiftPanelListener {
        void showRedPacket();

        void showGiftPanel(int visibility);

        void showGuardGroup();

        void showFansGroup();

        void showGiftHeart(int giftHeart, int count);

        void onDismissGiftPanel(String giftId);
    }

    public void setPRoomAuthorListener(PRoomAuthorListener listener) {
        this.mPRoomAuthorListener = listener;
    }

    public void setPraiseView(VoteSurface mLive) {
        this.mPraiseView = mLive;
    }

    public VoteSurface getPraiseView() {
        return mPraiseView;
    }

    public void setOnItemClickGiftListener(GiftListPagerView.OnItemClickGiftListener onItemClickGiftListener) {
        mGiftListView.setOnItemClickGiftListener(onItemClickGiftListener);
    }

    /**
     * Passes a bag-item use up to the click listener; ignored when no listener is set.
     */
    public void useBackItem(String name, long count) {
        if (onGiftClickListener != null) {
            onGiftClickListener.onUseBackItem(name, count);
        }
    }

    /**
     * This and the two methods below do nothing once the activity is finishing, then forward to
     * the panel listener if one is set.
     */
    public void showRedPacket() {
        if (isContextFinished()) {
            return;
        }
        if (onGiftPanelListener != null) {
            onGiftPanelListener.showRedPacket();
        }
    }

    public void showGuardGroup() {
        if (isContextFinished()) {
            return;
        }
        if (null != onGiftPanelListener) {
            onGiftPanelListener.showGuardGroup();
        }
    }

    public void showFansGroup() {
        if (isContextFinished()) {
            return;
        }
        if (onGiftPanelListener != null) {
            onGiftPanelListener.showFansGroup();
        }
    }

    public void showGiftHeart(int giftHeart, int count) {
        if (onGiftPanelListener != null) {
            onGiftPanelListener.showGiftHeart(giftHeart, count);
        }
    }


    public void judgeClusterVisible(String curTabName) {
        // An empty bag always hides the cluster-send button, whatever tab is selected.
        if (mBagListView.isBagEmpty()) {
            mIvClusterSend.setVisibility(GONE);
            return;
        }
        boolean canVisible = mBagListView.isClusterBtnCanVisible(curTabName);
        if (canVisible) {
            if (mSelectMicList != null && mSelectMicList.size() == 1) {
                mIvClusterSend.setVisibility(GONE);
            } else {
                mIvClusterSend.setVisibility(GONE);
            }
        } else {
            mIvClusterSend.setVisibility(GONE);
        }
    }


    private void showFreeGiftCountBubbleView(int freeGiftCount) {
        // A count of 0 shows no bubble and leaves the six-second timer unscheduled.
        if (freeGiftCount == 0) {
            return;
        }

        mBubbleView.setBubbleTips(BaseApp.getMApplication().getString(R.string.free_gift_count_tips, freeGiftCount));
        mBubbleView.setVisibility(VISIBLE);
        mBubbleView.startTransitionAnim();
        dismissBubbleWithDelay();
    }

    private void isShowFreeGiftBubble() {
        // The flag is cleared before the bubble is shown, so it appears at most once per time the
        // flag is set.
        boolean isShowFreeGiftBubble = PreferenceManagerLite.getBoolean(IS_SHOW_FREE_GIFT_BUBBLE, false);
        if (!isShowFreeGiftBubble) {
            return;
        }
        PreferenceManagerLite.setBoolean(IS_SHOW_FREE_GIFT_BUBBLE, false);
        showFreeGiftCountBubbleView(mGiftListView.getFreeGiftCount());
    }


    public void showProomGiftPanel(List<ContentsBean> anchors, int currentTab, boolean isOneAnchor, boolean isShowOneAnchor) {
        // Data loads only when the panel is not already showing, so calling this again on an open
        // panel just re-applies the tab and anchors.
        if (!isShowing()) {
            show();
            mGiftListView.showGiftPanelView();
            mGiftListView.updateGiftWithCheck();
            mBagListView.fetchBackpackList();
            mGiftListView.loadMyPocket();
        }
        EventBusManager.getInstance().getDefaultEventBus().post(DISMISS_GIFT_POP);
        this.isShowOneAnchor = isShowOneAnchor;
        // Tab 1 opens the bag page through the shortcut's click path. Two seconds later the bubble
        // flag is set, so the next show() displays the free-gift count bubble.
        if (currentTab == 1) {//显示背包tab
            onClick(mGiftBag);
            // 触发免费礼物气泡
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    PreferenceManagerLite.setBoolean(ProomGiftPanelView.IS_SHOW_FREE_GIFT_BUBBLE, true);
                }
            }, 2000);
        }
        // The anchor selection always uses the single-mic type here, whatever isOneAnchor says.
        selectAuchor(anchors, GiftConstant.MIC_TYPE_SINGLE);
    }

    public void showGetFreeGiftBubbleView(int time) {
        // time is divided by 60 with integer division, so 150 becomes 2 and anything under 60
        // becomes 0 in the tip text.
        mBubbleView.setBubbleTips(BaseApp.getMApplication().getString(R.string.free_gift_get_tips, time / 60));
        mBubbleView.setVisibility(VISIBLE);
        mBubbleView.startTransitionAnim();
        dismissBubbleWithDelay();
    }

    public boolean isContextFinished() {
        // A null context counts as finished, so callers skip their work; otherwise the hosting
        // activity's finishing state decides.
        if (getContext() == null) {
            return true;
        }

        return ViewKt.getActivity(this).isFinishing();
    }
}
