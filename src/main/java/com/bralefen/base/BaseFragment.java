/*
 * Runs onLazyInitView only once the fragment has a valid view and is visible, using flags updated
 * by lifecycle callbacks. Visibility comes from both onHiddenChanged and setUserVisibleHint
 * through onVisible and onInvisible. lazyLoad is attempted from onActivityCreated, onCreateView
 * and onVisible, so the load fires from whichever callback makes the last condition true.
 * isFirstLoad makes the load one-shot per view, and setForceLoad allows one extra run. The
 * fragment can also own a LoadingManager built by setLoading; the empty-view setters do nothing
 * until one exists.
 */
package com.bralefen.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralefen.utils.LivingLog;
import com.trello.rxlifecycle2.components.support.RxFragment;

public class BaseFragment extends RxFragment implements LoadingManager.LoadingRetryCallback {

    public static final String TAG = "BaseFragment";
    /**
     * onAttach时保存的宿主Activity
     */
    @NonNull
    private Activity _mActivity;
    /**
     * fragment View是否已创建并未被销毁, true为合法
     */
    private boolean mIsViewValid = false;
    /**
     * 是否已被销毁
     */
    private boolean mIsDestoryed = false;
    /**
     * fragment是否可见, 随显示隐藏及setUserVisibleHint更新
     */
    private boolean isFragmentVisible;
    /**
     * 首次加载
     */
    private boolean isFirstLoad = true;

    /**
     * Set in onActivityCreated and nulled in onDestroy, unlike getContext, which returns the
     * activity saved in onAttach.
     */
    @Nullable
    public Context mContext;
    /**
     * 强制加载
     */
    private boolean forceLoad = false;
    /**
     * 加载 View
     */
    public LoadingManager refresher;

    /**
     * Returns the activity stored in onAttach rather than the superclass context.
     */
    @Override
    @NonNull
    public Activity getContext() {
        return this._mActivity;
    }

    public boolean isDestoryed() {
        return this.mIsDestoryed;
    }

    public boolean isFragmentVisible() {
        return this.isFragmentVisible;
    }

    /**
     * 判断fragment View是否有效
     */
    public boolean isViewValid() {
        return this.mIsViewValid;
    }

    public void lazyLoad() {
        // For example, if the fragment is visible but the view is not yet valid, nothing runs
        // until onActivityCreated calls again; both flags are cleared so a forced load runs once.
        if (mIsViewValid && isFragmentVisible && (forceLoad || isFirstLoad)) {
            forceLoad = false;
            isFirstLoad = false;
            onLazyInitView();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag must be set before lazyLoad, or that call could never pass its view check.
        this.mIsViewValid = true;
        this.mContext = this.getActivity();
        lazyLoad();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity, or it throws ClassCastException.
        this._mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mIsDestoryed = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset so a recreated view loads again. The lazyLoad call below waits for a valid view;
        // onActivityCreated loads once the view exists if visibility was already set.
        isFirstLoad = true;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        lazyLoad();
        return view;
    }

    @Override
    public void onDestroy() {
        // mContext is cleared only after super.onDestroy returns.
        this.mIsDestoryed = true;
        super.onDestroy();
        this.mContext = null;
    }

    @Override
    public void onDestroyView() {
        // Marking the view invalid stops lazyLoad from running until onActivityCreated sets it
        // again.
        this.mIsViewValid = false;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public void onInvisible() {
        isFragmentVisible = false;
    }

    /**
     * An empty hook for subclasses, called at most once per view unless setForceLoad(true) is
     * used.
     */
    public void onLazyInitView() {

    }

    public void onVisible() {
        isFragmentVisible = true;
        lazyLoad();
    }

    @Override
    public void retryLoading() {
        // By default this only logs; setLoading(ViewGroup) passes this fragment as the retry
        // callback, so subclasses override this method to reload.
        LivingLog.d(getTAG(), "retryLoading");
    }

    public void setEmptyView(ViewGroup rootView, View emptyView) {
        if (refresher == null) {
            return;
        }
        refresher.setEmptyView(rootView, emptyView);
    }

    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    public void setLoading(ViewGroup mLoadingLayout) {
        this.refresher = new LoadingManager(mLoadingLayout, this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the value back through getUserVisibleHint, which matches the argument after super
        // stores it.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public void setLoading(ViewGroup mLoadingLayout, final LoadingManager.LoadingRetryCallback loadingRetryCallback) {
        // Uses a top margin of 0.
        setLoading(mLoadingLayout, loadingRetryCallback, 0);
    }

    public String getTAG() {
        return TAG;
    }

    public void setEmptyView(View emptyView) {
        if (refresher == null) {
            return;
        }
        refresher.setEmptyView(emptyView);
    }

    public void setLoading(ViewGroup mLoadingLayout, final LoadingManager.LoadingRetryCallback loadingRetryCallback, int top) {
        this.refresher = new LoadingManager(mLoadingLayout, loadingRetryCallback, top);
    }

    /**
     * Subclasses override this to supply a title.
     */
    public String getTitle() {
        return "Undefined";
    }
}
