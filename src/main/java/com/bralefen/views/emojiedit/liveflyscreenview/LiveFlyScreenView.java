/*
 * Shows a horizontally paged picker of fly screen items loaded from the network, and keeps the
 * chosen item in FlyCommentManager. getFlyListFromNet posts the request, and onResponse passes the
 * list to buildPages. buildPages cuts the list into pages of 4 items in landscape or 6 in portrait
 * and, through fliteData, restores the remembered choice or falls back to the first item. Each
 * page is one RecyclerView item holding a GridView, and PagerSnapHelper snaps one page at a time
 * while the dot indicator follows. Pages and grids share the same FlyBean objects, so isCheck set
 * in one place shows in both.
 */
package com.bralefen.views.emojiedit.liveflyscreenview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.engine.imageloader.FrescoImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.env.AppEnvLite;
import com.bralefen.im.R;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpUtils;
import com.bralefen.network.HttpUtilsLite;
import com.bralefen.network.Request.ModelRequestListener;
import com.bralefen.network.Request.SecurityPostModelRequest;
import com.bralefen.user.UserUtils;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.views.ViewPagerDotIndicator;
import com.bralefen.views.common.ViewEmpty;
import com.bralefen.views.common.ViewError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 飘屏评论view
 */
public class LiveFlyScreenView extends RelativeLayout implements View.OnClickListener{
    /**
     * Holds one entry per page; setShowChange replaces it with a new, empty adapter when the
     * orientation changes.
     */
    private FlyScreenAdapter mFlyScreenAdapter;
    private RecyclerView        mRecyclerView;
    private LinearLayoutManager mFlyScreenLayoutManager;
    /**
     * Set just before the request is queued and cleared in both callbacks, so a second call while
     * a request is in flight returns at once.
     */
    private boolean isLoading = false;
    /**
     * When true, the callbacks still clear isLoading but leave the views and the selection
     * untouched.
     */
    private boolean isStop = false;
    private TextView title;
    private ViewEmpty mEmptyView;
    private ViewError mErrorView;
    private View viewLoading;
    private ViewPagerDotIndicator mIndicator;
    /**
     * Index of the page in view; the tap handler stores it as the selected item's page, so it must
     * match the page the tapped grid belongs to.
     */
    private int currentPage = 0;
    private PagerSnapHelper           mPagerSnapHelper;

    /**
     * Pages built from the latest response; the tap handler indexes it by the saved page and
     * position to clear a mark on another page.
     */
    private ArrayList<FlyScreenRecycleItemBean> recycleList = new ArrayList<>();
    /**
     * Number of pages in recycleList, passed as the count to the dot indicator.
     */
    private int pageAll = 0;
    /**
     * Sum of free_num over every item of the latest non-empty response.
     */
    private int freeNum = 0;
    /**
     * Orientation the current adapter was built for; setShowChange compares it with the live
     * value.
     */
    private boolean currantIsHorizonta = isHorizonta();

    public LiveFlyScreenView(Context context) {
        super(context);
        init();
    }

    public LiveFlyScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveFlyScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Notified by onResponse and by taps; while null, no one is told.
     */
    private FlyScreenListener mFlyScreenListener = null;

    /**
     * Items per page, matching the grid set up in FlyScreenRecycleViewHolder: 4 columns in one row
     * in landscape, 2 columns in three rows in portrait.
     */
    private int pageContentConuts(boolean isHorizonta){
        return isHorizonta ? 4 : 6;
    }
    /**
     * Splits the list into full pages and one short last page. For example, 14 items in portrait
     * give 14 / 6 = 2 full pages and 14 % 6 = 2 left over, so pages of 6, 6 and 2, with item j of
     * page i taken from index i * 6 + j. A null or empty list returns no pages and leaves freeNum
     * and the selection unchanged.
     */
    private ArrayList<FlyScreenRecycleItemBean> buildPages(FlyBeanListBean flyBeanListBean, boolean isHorizonta) {
        ArrayList<FlyScreenRecycleItemBean> buildList = new ArrayList<>();
        if (flyBeanListBean == null || flyBeanListBean.flyscreen_list == null || flyBeanListBean.flyscreen_list.size() == 0) {
            return buildList;
        }
        int pageFullNum = flyBeanListBean.flyscreen_list.size() / pageContentConuts(isHorizonta);// 全页数
        int pagelastNum = flyBeanListBean.flyscreen_list.size() % pageContentConuts(isHorizonta);// 最后一页数据数量
        int numFree = 0;
        boolean isfirst = false;
        for (int i = 0; i < pageFullNum; i++) {
            FlyScreenRecycleItemBean flyScreenRecycleItemBean = new FlyScreenRecycleItemBean();
            for (int j = 0; j < pageContentConuts(isHorizonta); j++) {
                // fliteData does nothing once isfirst is true, so the first item that settles the
                // selection ends the search and later items are only copied.
                isfirst = fliteData(flyBeanListBean, i, j, isHorizonta, isfirst);
                FlyBean flyBean = flyBeanListBean.flyscreen_list.get(i * pageContentConuts(isHorizonta) + j);
                flyScreenRecycleItemBean.list.add(flyBean);
                numFree += flyBean.free_num;
            }
            buildList.add(flyScreenRecycleItemBean);
        }
        if (pagelastNum > 0) {
            FlyScreenRecycleItemBean flyScreenRecycleItemBean = new FlyScreenRecycleItemBean();
            for (int k = 0; k < pagelastNum; k++) {
                isfirst = fliteData(flyBeanListBean, pageFullNum, k, isHorizonta, isfirst);
                FlyBean flyBean = flyBeanListBean.flyscreen_list.get(pageFullNum * pageContentConuts(isHorizonta) + k);
                flyScreenRecycleItemBean.list.add(flyBean);
                numFree += flyBean.free_num;
            }
            buildList.add(flyScreenRecycleItemBean);
        }
        // freeNum is assigned only here, after all pages are built, so it holds the total over
        // every page.
        freeNum = numFree;
        // Reached when no item carried the remembered flyid, so the first item of the first page
        // is checked and saved instead.
        if (!isfirst) {
           //默认选中第一个
            FlyBean flyBean = flyBeanListBean.flyscreen_list.get(0);
            flyBean.isCheck = true;
            FlyScreenCheckBean flyScreenCheckBean = new FlyScreenCheckBean();
            flyScreenCheckBean.mFlyBean = flyBean;
            flyScreenCheckBean.page = 0;
            flyScreenCheckBean.position = 0;
            FlyCommentManager.getInstance().setSaveCheckFlyBean(flyScreenCheckBean);
        }

        return buildList;
    }

    /**
     * Decides, item by item, whether the selection is settled, and returns true once it is. If the
     * first free flag is set, no choice is remembered, or the remembered item matches this item
     * but needs a higher user level, item 0 on page 0 is checked and saved. Otherwise, when this
     * item has the remembered flyid, its page and position are written into the remembered bean.
     * With no match the result stays false, and buildPages falls back to item 0.
     */
    private boolean fliteData(FlyBeanListBean flyBeanListBean, int page, int position, boolean isHorizonta, boolean isfirst) {
        if (!isfirst) {
            FlyBean flyBean1 = flyBeanListBean.flyscreen_list.get(page * pageContentConuts(isHorizonta) + position);

            //赠送飘屏数量
            if (FlyCommentManager.getFirstFlyFree()) {
                isfirst = true;
                // The flag is cleared here, so the first free case forces item 0 on only one load
                // until the flag is set again.
                FlyCommentManager.setFirstFlyFree(false);
            }
            //未选择飘屏道具
            if(!isfirst && (FlyCommentManager.getInstance().getFlyScreenCheckBean() == null
                    || FlyCommentManager.getInstance().getFlyScreenCheckBean().mFlyBean == null)) {
                isfirst = true;
            }
            //用户等级无权使用
            if (!isfirst && (FlyCommentManager.getInstance().getFlyScreenCheckBean() != null
                    && FlyCommentManager.getInstance().getFlyScreenCheckBean().mFlyBean != null
                    && FlyCommentManager.getInstance().getFlyScreenCheckBean().mFlyBean.flyid == flyBean1.flyid
                    && FlyCommentManager.getInstance().getFlyScreenCheckBean().mFlyBean.limituserlevel > UserUtilsLite.getUserLevel())) {
                isfirst = true;
            }

            if(isfirst) {
                //不存在记住曾经选择的
                FlyBean flyBean = flyBeanListBean.flyscreen_list.get(0);
                flyBean.isCheck = true;
                FlyScreenCheckBean flyScreenCheckBean = new FlyScreenCheckBean();
                flyScreenCheckBean.mFlyBean = flyBean;
                flyScreenCheckBean.page = 0;
                flyScreenCheckBean.position = 0;
                FlyCommentManager.getInstance().setSaveCheckFlyBean(flyScreenCheckBean);
            }else {
                //存在记住曾经选择的
                FlyScreenCheckBean flyScreenCheckBean = FlyCommentManager.getInstance().getFlyScreenCheckBean();

                if (flyScreenCheckBean != null && flyScreenCheckBean.mFlyBean != null
                        && flyScreenCheckBean.mFlyBean.flyid == flyBean1.flyid) {
                    // The remembered bean is updated in place because the same flyid may sit on
                    // another page or position after the list changes. mFlyBean is also swapped to
                    // the new object, so later isCheck changes reach the bean shown in the grid.
                    flyScreenCheckBean.page = page;
                    flyScreenCheckBean.position = position;
                    flyBean1.isCheck = true;
                    flyScreenCheckBean.mFlyBean = flyBean1;
                    FlyCommentManager.getInstance().setSaveCheckFlyBean(flyScreenCheckBean);
                    isfirst = true;
                }
            }
        }

        return isfirst;
    }

    private void init() {

        // Copies the saved choice into the current choice before any list is loaded, so fliteData
        // compares the new list against the last saved item.
        FlyScreenCheckBean flyScreenCheckBean1 = FlyCommentManager.getInstance().getSaveCheckFlyBean();
        FlyCommentManager.getInstance().setFlyScreenCheckBean(flyScreenCheckBean1);
        inflate(getContext(), R.layout.chat_enjimotion_flyscreen_view, this);

        mErrorView = findViewById(com.bralefen.R.id.error_view);
        mErrorView.findViewById(R.id.refresh_btn).setOnClickListener(this);
        mErrorView.setErrorText("加载失败，请重试");
        mErrorView.refresh_btn.setOnClickListener(new OnClickListener() {//点击刷新主界面
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                getFlyListFromNet();
            }
        });
        // Records the orientation the first adapter is built under, for setShowChange to compare
        // against.
        currantIsHorizonta = isHorizonta();
        viewLoading = findViewById(com.bralefen.R.id.loading_view);
        mEmptyView = findViewById(com.netease.biz_live.R.id.empty_view);
        mEmptyView.setEmptyText("这里是空的");
        mRecyclerView = findViewById(R.id.recycleview);
        // With no cache of off-screen pages, a page scrolled back into view is bound again, and
        // binding reloads its grid from the shared FlyBean objects, so marks changed on other
        // pages are shown.
        mRecyclerView.setItemViewCacheSize(0);
        mRecyclerView.setHasFixedSize(true);
        mFlyScreenAdapter = new FlyScreenAdapter();
        mRecyclerView.setAdapter(mFlyScreenAdapter);
        // Pages lie side by side horizontally and each grid is as wide as the screen, so
        // PagerSnapHelper stops on whole pages.
        mFlyScreenLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mFlyScreenLayoutManager);
        mPagerSnapHelper = new PagerSnapHelper();
        mPagerSnapHelper.attachToRecyclerView(mRecyclerView);
        title = findViewById(R.id.title);
        mIndicator=findViewById(com.bralefen.R.id.chat_enjimotion_viewpager_coucor);

        mIndicator.setType(1);
        mIndicator.setIndicatorShape(DisplayUtils.dip2px(7) / 2, DisplayUtils.dip2px(7) * 2);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the idle state is handled, so the page index is read once per drag or fling
                // rather than on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    // Each item is a whole page, so the first visible position is the page index.
                    int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    // currentPage is updated when scrolling stops or the pager jumps after a load.
                    // A tap records it as the selected item's page.
                    currentPage=firstItemPosition;
                    mIndicator.setCurrentIndexAndCount(currentPage,pageAll);
                }
            }
        });
    }

    /**
     * 请求网络获取飘屏列表
     */

    public void getFlyListFromNet() {
        // Drops the call while a request is in flight; nothing is queued for later.
        if (isLoading) {
            return;
        }
        // Offline, the error view is shown only when no pages are loaded yet; pages already shown
        // stay visible.
        if (!HttpUtilsLite.isNetworkConnected(AppEnvLite.getContext())) {
            isLoading = false;
            if (mFlyScreenAdapter.isNull()) {
                viewLoading.setVisibility(View.GONE);
                mEmptyView.setVisibility(GONE);
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.setErrorText(getResources().getString(com.bralefen.R.string.text_loading_error));
            }
            // The indicator is shown only when there is more than one page; onFailure and
            // onResponse follow the same rule.
            if(mFlyScreenAdapter != null && mFlyScreenAdapter.getItemCount()>1){
                mIndicator.setVisibility(View.VISIBLE);
            }else {
                mIndicator.setVisibility(View.GONE);
            }
            return;
        } else {
            // The loading view appears only for the first load; a refresh with pages already shown
            // keeps them and hides the loading, empty and error views.
            if (mFlyScreenAdapter.isNull()) {
                viewLoading.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(GONE);
                mErrorView.setVisibility(View.GONE);
            } else {
                viewLoading.setVisibility(GONE);
                mEmptyView.setVisibility(GONE);
                mErrorView.setVisibility(View.GONE);
            }
        }
        ModelRequestListener<FlyBeanListBean> listener = new ModelRequestListener<FlyBeanListBean>() {
            @Override
            public void onAsyncResponse(FlyBeanListBean response) {
            }

            @Override
            public void onFailure(HttpError error, int errno, String msg, FlyBeanListBean response) {
                // Cleared before the isStop check, so a later call can still start a new request
                // after a stop.
                isLoading = false;
                if (isStop) {
                    return;
                }
                viewLoading.setVisibility(View.GONE);
                mEmptyView.setVisibility(GONE);
                // As when offline, the error view replaces the list only when nothing has been
                // loaded; otherwise the last pages stay.
                if (mFlyScreenAdapter.isNull()) {
                    mErrorView.setVisibility(View.VISIBLE);
                    mErrorView.setErrorText(LiveFlyScreenView.this.getResources().getString(com.netease.biz_live.R.string.load_failed));
                } else {
                    mEmptyView.setVisibility(GONE);
                }
                if(mFlyScreenAdapter != null && mFlyScreenAdapter.getItemCount()>1){
                    mIndicator.setVisibility(View.VISIBLE);
                }else {
                    mIndicator.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(FlyBeanListBean response) {
                isLoading = false;
                // A null response leaves every view as it was, and a null list is shown as empty.
                // Responses that arrive after setStop(true) are ignored.
                if (response != null && !isStop) {
                    // Pages are built for the orientation at response time, which is also what new
                    // view holders use for their column counts.
                    recycleList = buildPages(response, isHorizonta());
                    pageAll=recycleList.size();
                    title.setText("剩余弹幕道具卡：" + freeNum);
                    //已经有弹道卡的数量
                    UserUtils.setFlyFreeNum(freeNum);
                    if (recycleList != null && recycleList.size() != 0) {
                        viewLoading.setVisibility(View.GONE);
                        mEmptyView.setVisibility(GONE);
                        mErrorView.setVisibility(View.GONE);
                        mFlyScreenAdapter.updateList(recycleList);
                        if(FlyCommentManager.getInstance().getFlyScreenCheckBean()!=null) {
                            // The indicator, the list position and currentPage are set together to
                            // the remembered page, so a tap right after loading records the page
                            // that is shown.
                            mIndicator.setCurrentIndexAndCount(FlyCommentManager.getInstance().getFlyScreenCheckBean().page, pageAll);
                            mRecyclerView.getLayoutManager().scrollToPosition(FlyCommentManager.getInstance().getFlyScreenCheckBean().page);
                            currentPage = FlyCommentManager.getInstance().getFlyScreenCheckBean().page;
                        }
                        if(mFlyScreenListener != null){
                            // isPress false tells the listener this selection came from loading
                            // rather than from a tap.
                            mFlyScreenListener.checkFly(true,FlyCommentManager.getInstance().getFlyScreenCheckBean(),false);
                        }
                        if(pageAll>1){
                            mIndicator.setVisibility(View.VISIBLE);
                        }else {
                            mIndicator.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty list clears the pages, shows the empty view and clears the
                        // current choice, and the listener is told no item is selected.
                        mIndicator.setVisibility(View.GONE);
                        mFlyScreenAdapter.updateList(new ArrayList<FlyScreenRecycleItemBean>());//加载无消息
                        // updateList was just given an empty list, so this check is true here and
                        // the empty view is shown.
                        if (mFlyScreenAdapter.isNull()) {
                            mEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyView.setVisibility(GONE);
                        }
                        viewLoading.setVisibility(View.GONE);
                        mErrorView.setVisibility(View.GONE);
                        FlyCommentManager.getInstance().setFlyScreenCheckBean(null);
                        if(mFlyScreenListener != null){
                            mFlyScreenListener.checkFly(false,null,false);
                        }


                    }
                }
            }
        };
        isLoading = true;
        // Query parameter f is added to the URL, while the range and the token go in the secure
        // post body.
        HashMap map = com.alipay.face.photinus.MapUtil.of("f", "android_new");
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.FlyComment, map);
        SecurityPostModelRequest<FlyBeanListBean> securityPostModelRequest = new SecurityPostModelRequest<>(url, listener);
        securityPostModelRequest.addSecurityPostParameter("platform", String.valueOf(3));
        securityPostModelRequest.addSecurityPostParameter("start", "0");
        // Asks for at most 100 items starting from the first; items beyond that are never paged.
        securityPostModelRequest.addSecurityPostParameter("length", "100");
        securityPostModelRequest.addSecurityPostParameter("token", UserUtilsLite.getUserToken());
        HttpClient.addRequest(securityPostModelRequest);
    }

    /**
     * 外部调用进行刷新页面
     */
    public void changeThis() {
        getFlyListFromNet();

    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
    }

    /**
     * Landscape is treated as horizontal; the page size, the grid columns and setShowChange all
     * follow this value.
     */
    public boolean isHorizonta() {
        return DisplayUtils.isLandScreen(getContext());
    }

    /**
     * A new adapter starts with no pages and creates new holders whose grid columns follow the new
     * orientation, so getFlyListFromNet must run afterwards to fill it again.
     */
    public void setShowChange() {
        if (currantIsHorizonta != isHorizonta()) {
            currantIsHorizonta = isHorizonta();
            mFlyScreenAdapter = new FlyScreenAdapter();
            mRecyclerView.setAdapter(mFlyScreenAdapter);
        }
    }

    /**
     * One RecyclerView item per page; each holder's GridView shows that page's items.
     */
    public class FlyScreenAdapter extends RecyclerView.Adapter<FlyScreenAdapter.FlyScreenRecycleViewHolder> {
        public ArrayList<FlyScreenRecycleItemBean> list = new ArrayList<>();
        @Override
        public FlyScreenAdapter.FlyScreenRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_emojin_flyscreen_main_recycleview_itemview, parent, false);
            return new FlyScreenRecycleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FlyScreenRecycleViewHolder holder, int position) {
            // Pages with no items are not bound, so the holder keeps whatever grid it showed
            // before.
            final FlyScreenRecycleItemBean flyScreenRecycleItemBean = list.get(position);
            if (flyScreenRecycleItemBean != null && flyScreenRecycleItemBean.list != null && flyScreenRecycleItemBean.list.size() > 0) {
                holder.setData(flyScreenRecycleItemBean);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * listitem的view是否为空
         */
        public boolean isNull() {
            return getItemCount() == 0;
        }

        /**
         * A null list is ignored; any other list replaces the content and redraws every page.
         */
        public void updateList(ArrayList<FlyScreenRecycleItemBean> flyScreenRecycleItemBean) {
            if (flyScreenRecycleItemBean == null) {
                return;
            }
            list.clear();
            list.addAll(flyScreenRecycleItemBean);
            notifyDataSetChanged();
        }

        /**
         * 用于更新UI的holder
         */
        public class FlyScreenRecycleViewHolder extends RecyclerView.ViewHolder {
            private GridView         mGridView;
            private GridViewAdapter  mGridViewAdapter;
            public FlyScreenRecycleViewHolder(View itemView) {
                super(itemView);
                mGridView = itemView.findViewById(com.bralefen.R.id.gridview);
                mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                mGridView.setCacheColorHint(0);
                mGridView.setVerticalScrollBarEnabled(false);
                mGridView.setSelector(com.bralefen.R.color.color_transparent);
                mGridView.setGravity(Gravity.CENTER);
                mGridViewAdapter = new GridViewAdapter();
                DisplayMetrics metrics = new DisplayMetrics();
                // The full screen width makes one page fill the screen for the snap helper.
                int width = AppEnvLite.getContext().getResources().getDisplayMetrics().widthPixels;
                // Landscape uses 4 columns in one 100dp row for a page's 4 items; portrait uses 2
                // columns by 3 rows in 215dp for 6 items.
                if (isHorizonta()) {
                    mGridView.setNumColumns(4);
                    mGridView.setHorizontalSpacing(DisplayUtils.dip2px(20));
                    mGridView.setLayoutParams(new ViewGroup.LayoutParams(width, DisplayUtils.dip2px(100)));
                    mGridView.setPadding(DisplayUtils.dip2px(40), 0, DisplayUtils.dip2px(40), 0);
                } else {
                    mGridView.setNumColumns(2);
                    mGridView.setHorizontalSpacing(DisplayUtils.dip2px(15));
                    mGridView.setVerticalSpacing(DisplayUtils.dip2px(10));
                    mGridView.setLayoutParams(new ViewGroup.LayoutParams(width, DisplayUtils.dip2px(215)));
                    mGridView.setPadding(DisplayUtils.dip2px(20), 0, DisplayUtils.dip2px(20), 0);
                }
                mGridView.setAdapter(mGridViewAdapter);
            }

            /**
             * Empty pages are skipped, leaving the grid's earlier items in place.
             */
            public void setData(FlyScreenRecycleItemBean flyScreenRecycleItemBean) {
                if (flyScreenRecycleItemBean != null && flyScreenRecycleItemBean.list != null && flyScreenRecycleItemBean.list.size() > 0) {
                    mGridViewAdapter.updateList(flyScreenRecycleItemBean.list);
                }
            }
        }
    }

    /**
     * Shows one page's FlyBean objects; its list holds the same objects as that page in
     * recycleList, so isCheck changes made through either are seen by both.
     */
    public class GridViewAdapter extends BaseAdapter{
        public GridHolder          mGridHolder = null;
        private ArrayList<FlyBean> list = new ArrayList<>();

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell gets a GridHolder stored in its tag, and a recycled cell reuses the
            // holder from its tag, so the view lookups in init run once per cell.
            if (convertView == null) {
                mGridHolder = new GridHolder();
                convertView = LinearLayout.inflate(getContext(), R.layout.chat_emojin_flyscreen_main_recycleview_itemview_item, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(65)));
                mGridHolder.init(convertView);
                convertView.setTag(mGridHolder);
            } else {
                mGridHolder = (GridHolder) convertView.getTag();
            }
            setdata(mGridHolder, list.get(position), position);
            return convertView;
        }

        public void setdata(GridHolder gridHolder, final FlyBean bean, final int position) {
            if(bean != null){
                // The two check images are shown together for the checked item and hidden for the
                // rest.
                if (bean.isCheck) {
                    gridHolder.checkImage.setVisibility(VISIBLE);
                    gridHolder.checkImageRT.setVisibility(VISIBLE);
                } else {
                    gridHolder.checkImage.setVisibility(GONE);
                    gridHolder.checkImageRT.setVisibility(GONE);
                }
                FrescoImageLoader.getInstance().loadImage(gridHolder.titleCarShowView,bean.pic);
                // Items whose limituserlevel is above the user's level show a label such as Lv5开启;
                // at an equal or higher user level the label is hidden.
                if (UserUtilsLite.getUserLevel() >= bean.limituserlevel) {
                    gridHolder.textlevelSou.setVisibility(GONE);
                } else {
                    gridHolder.textlevelSou.setText("Lv" + bean.limituserlevel + "开启");
                    gridHolder.textlevelSou.setVisibility(VISIBLE);
                }
                gridHolder.textCards.setText(bean.card_amount+"道具卡(或"+bean.amount+"豆)");
            }else {
                gridHolder.checkImage.setVisibility(GONE);
                gridHolder.checkImageRT.setVisibility(GONE);
                FrescoImageLoader.getInstance().loadImage(gridHolder.titleCarShowView,bean.icon);
                gridHolder.textlevelSou.setVisibility(GONE);
                gridHolder.textCards.setText("");
            }

            // A new listener is set on each bind and captures this cell's bean and position.
            gridHolder.mainLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Locked items ignore taps, with no check change and no listener call.
                    if(bean.limituserlevel > UserUtilsLite.getUserLevel()){
                        return;
                    }
                    // Tapping the item already checked skips the selection change but still calls
                    // the listener and redraws.
                    if(!bean.isCheck) {
                        // Clears the first checked item found on this page; only one is expected.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isCheck) {
                                list.get(i).isCheck = false;
                                break;
                            }
                        }

                        // The loop above sees only this page, so a choice on another page is
                        // cleared through recycleList at the saved page and position, once both
                        // indices are in range and the flyid there still matches.
                        if (FlyCommentManager.getInstance().getFlyScreenCheckBean() != null
                                && FlyCommentManager.getInstance().getFlyScreenCheckBean().mFlyBean != null
                                && recycleList.size() > FlyCommentManager.getInstance().getFlyScreenCheckBean().page
                                && FlyCommentManager.getInstance().getFlyScreenCheckBean().page >= 0
                                && recycleList.get(FlyCommentManager.getInstance().getFlyScreenCheckBean().page).list.size() >
                                FlyCommentManager.getInstance().getFlyScreenCheckBean().position
                                && FlyCommentManager.getInstance().getFlyScreenCheckBean().position >= 0
                                && recycleList.get(FlyCommentManager.getInstance().getFlyScreenCheckBean().page)
                                .list.get(FlyCommentManager.getInstance().getFlyScreenCheckBean().position).flyid
                                == FlyCommentManager.getInstance().getFlyScreenCheckBean().mFlyBean.flyid) {

                            recycleList.get(FlyCommentManager.getInstance().getFlyScreenCheckBean().page)
                                    .list.get(FlyCommentManager.getInstance().getFlyScreenCheckBean().position).isCheck = false;
                        }

                        list.get(position).isCheck = true;
                        // Reuses the current bean when there is one and creates one otherwise.
                        FlyScreenCheckBean flyScreenCheckBean = FlyCommentManager.getInstance().getFlyScreenCheckBean();
                        if (flyScreenCheckBean == null) {
                            flyScreenCheckBean = new FlyScreenCheckBean();
                        }
                        flyScreenCheckBean.mFlyBean = list.get(position);

                        // The page comes from currentPage, which follows the last idle scroll or
                        // load, and the position is the index within this page; together they
                        // locate the item in recycleList for the next tap.
                        flyScreenCheckBean.page = currentPage;

                        flyScreenCheckBean.position = position;
                        FlyCommentManager.getInstance().setSaveCheckFlyBean(flyScreenCheckBean);
                    }

                    if(mFlyScreenListener != null){
                        // isPress true marks a user tap; the current bean is passed even when the
                        // tap did not change it.
                        mFlyScreenListener.checkFly(true,FlyCommentManager.getInstance().getFlyScreenCheckBean(),true);
                    }
                    // Redraws only this page's grid; other pages show their changes when they are
                    // bound again.
                    notifyDataSetChanged();
                }
            });

        }

        public void updateList(ArrayList<FlyBean> flyScreenRecycleItemBean) {
            if (flyScreenRecycleItemBean == null) {
                return;
            }
            list.clear();
            list.addAll(flyScreenRecycleItemBean);
            notifyDataSetChanged();
        }
    }

    public class GridHolder{
        public ImageView checkImage,checkImageRT;
        public SimpleDraweeView titleCarShowView,titleCarShowViewIcon;
        public TextView         textlevelSou,textCards;
        public RelativeLayout   mainLayout;

        public void init(View convertView) {
            checkImage = convertView.findViewById(R.id.check_iv);
            checkImageRT = convertView.findViewById(R.id.check_iv_af);
            mainLayout = convertView.findViewById(R.id.click_main_layout);
            titleCarShowView = convertView.findViewById(R.id.car_pic);
            titleCarShowViewIcon = convertView.findViewById(R.id.car_pic1);
            textlevelSou = convertView.findViewById(R.id.text_level);
            textCards = convertView.findViewById(R.id.text_cards);
        }
    }

    /**
     * Set true to make later network callbacks skip all view and selection updates.
     */
    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }
    public interface FlyScreenListener{
        /**
         * ischeck is false only when the loaded list is empty; isPress is true for taps and false
         * after loading.
         */
        void checkFly(boolean ischeck,FlyScreenCheckBean mFlyScreenCheckBean,boolean isPress);
    }

    public void setmFlyScreenListener(FlyScreenListener mFlyScreenListener) {
        this.mFlyScreenListener = mFlyScreenListener;
    }
}
