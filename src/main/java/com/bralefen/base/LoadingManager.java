/*
 * Inflates a loading layout into a given container and switches it between a loading state, a
 * no-content or retry state, and hidden. It can also manage a separate empty view supplied by the
 * caller. Showing loading or retry hides the empty view, and showing the empty view hides the
 * loading container, so these calls never leave both visible. Taps on the no-content area are
 * forwarded to the LoadingRetryCallback given at construction.
 */
package com.bralefen.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.basecomponent.R;
import com.bralefen.utils.LivingLog;

public class LoadingManager implements View.OnClickListener {

    /**
     * A sentinel for showRetry that hides the image instead of setting a resource.
     */
    public static final int ERROR_NO_IMG = -1;
    private final String TAG = "LoadingManager";
    private LoadingRetryCallback mRefreshListener;
    private View works_loading_layout;
    private View loading_container;
    private View loading_nocontent;
    private View mEmptyView;
    private ImageView img_nocontent;
    private TextView txt_nocontent;

    /**
     * With this constructor the callback stays null, so a tap on the no-content area only logs.
     */
    public LoadingManager(ViewGroup mLoadingLayout) {
        initView(mLoadingLayout);
    }

    private void initView(ViewGroup mLoadingLayout) {
        LayoutInflater inflater = LayoutInflater.from(mLoadingLayout.getContext());
        // With attachToRoot set to true, the layout is added to mLoadingLayout and the returned
        // root is that container, which the lookups below search.
        View root = inflater.inflate(R.layout.loading, mLoadingLayout, true);
        loading_container = root.findViewById(R.id.loading_container);
        // The container starts hidden until showLoading or showRetry is called.
        loading_container.setVisibility(View.GONE);
        works_loading_layout = loading_container.findViewById(R.id.works_loading_layout);
        loading_nocontent = loading_container.findViewById(R.id.search_result_alert_layout);
        // The listener is registered only on this view, which is why onClick checks its id.
        loading_nocontent.setOnClickListener(this);
        img_nocontent = loading_container.findViewById(R.id.search_result_alert_img);
        txt_nocontent = loading_container.findViewById(R.id.search_result_alert_tv);
    }

    public void hideAll() {
        stopLoading();
        hideEmptyView();
    }

    public void hideEmptyView() {
        if (null != mEmptyView) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public void hideRetry() {
        loading_container.setVisibility(View.GONE);
        loading_nocontent.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The tracker is notified of every click before the id check.
        Tracker.onClick(v);
        if (v.getId() == R.id.search_result_alert_layout) {
            LivingLog.d(TAG, "retry");
            if (mRefreshListener != null) {
                // A null callback means the tap is ignored after logging.
                mRefreshListener.retryLoading();
            }
        }
    }

    public void setBackgroundColor(int color) {
        loading_container.setBackgroundColor(color);
    }

    public void setEmptyView(View mEmptyView) {
        this.mEmptyView = mEmptyView;
    }

    public void showEmptyView() {
        stopLoading();
        if (null != mEmptyView) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading() {
        hideEmptyView();
        if (loading_container != null) {
            loading_container.setVisibility(View.VISIBLE);
        }
        if (works_loading_layout != null) {
            works_loading_layout.setVisibility(View.VISIBLE);
        }
        if (loading_nocontent != null) {
            loading_nocontent.setVisibility(View.GONE);
        }
    }

    public void showRetry(int iconResId, String content) {
        hideEmptyView();
        // The container and the no-content layout are shown while the loading layout is hidden, so
        // only the retry state is visible.
        loading_container.setVisibility(View.VISIBLE);
        loading_nocontent.setVisibility(View.VISIBLE);
        works_loading_layout.setVisibility(View.GONE);
        // For example, showRetry(ERROR_NO_IMG, "") shows the no-content area with neither an image
        // nor text.
        if (ERROR_NO_IMG == iconResId) {
            //不设置图片
            img_nocontent.setVisibility(View.GONE);
        } else {
            img_nocontent.setVisibility(View.VISIBLE);
            img_nocontent.setImageResource(iconResId);
        }

        if (TextUtils.isEmpty(content)) {
            //不设置文字提示
            txt_nocontent.setVisibility(View.GONE);
        } else {
            txt_nocontent.setVisibility(View.VISIBLE);
            txt_nocontent.setText(content);
        }
    }

    public void showRetryBtn() {
        // The button is looked up on each call rather than cached.
        loading_container.findViewById(R.id.btn_retry).setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        loading_container.setVisibility(View.GONE);
    }

    public void setEmptyView(ViewGroup parent, View emptyView) {
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the empty view fills the parent.
        setEmptyView(parent, emptyView, -1, -1);
    }

    public void setEmptyView(ViewGroup parent, View emptyView, int width, int height) {
        mEmptyView = emptyView;
        // With a null parent the view is only stored, and the caller must place it; a view that
        // already has a parent makes addView throw.
        if (mEmptyView != null && parent != null) {
            parent.addView(mEmptyView, new ViewGroup.LayoutParams(width, height));
        }
    }

    public interface LoadingRetryCallback {
        void retryLoading();
    }

    public LoadingManager(ViewGroup mLoadingLayout, final LoadingRetryCallback loadingRetryCallback) {
        this(mLoadingLayout, loadingRetryCallback, 0);
    }

    public LoadingManager(ViewGroup mLoadingLayout, final LoadingRetryCallback loadingRetryCallback, int top) {
        this.mRefreshListener = loadingRetryCallback;
        initView(mLoadingLayout);
        // The cast requires the parent layout to give loading_container MarginLayoutParams, or it
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) loading_container.getLayoutParams();
        int topMargin = top;
        // Only the top margin is applied, and the other margins are reset to 0.
        params.setMargins(0, topMargin, 0, 0);
        loading_container.setLayoutParams(params);
    }

}
