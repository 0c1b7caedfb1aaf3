/*
 * Relays this fragment's lifecycle and visibility callbacks to an ImmersionProxy built with the
 * fragment itself, so subclasses supply only initImmersionBar and the optional visibility hooks.
 * onDestroy nulls the proxy's fields a and b, after which the null checks in onHiddenChanged,
 * onPause and onResume skip their calls.
 */
package androidx.fragment.app;

import android.content.res.Configuration;
import android.os.Bundle;

import com.gyf.immersionbar.components.ImmersionOwner;
import com.gyf.immersionbar.components.ImmersionProxy;

public abstract class InternalFragment extends Fragment implements ImmersionOwner {
    private ImmersionProxy mImmersionProxy = new ImmersionProxy(this);

    public boolean immersionBarEnabled() {
        return true;
    }

    public abstract void initImmersionBar();

    public void onInvisible() {
    }

    public void onLazyAfterView() {
    }

    public void onLazyBeforeView() {
    }

    public void onVisible() {
    }
    /**
     * mContainerId is package-private in Fragment, which is why this class sits in the
     * androidx.fragment.app package.
     */
    public int getContainerId() { return mContainerId; }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mImmersionProxy.a();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mImmersionProxy.b();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionProxy.c();
    }

    public void onDestroy() {
        super.onDestroy();
        mImmersionProxy.b = null;
        mImmersionProxy.a = null;
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mImmersionProxy.a != null) {
            // Hiding maps to a false hint and showing to a true one, e.g. hidden=true passes
            // false.
            mImmersionProxy.a.setUserVisibleHint(!hidden);
        }
    }

    public void onPause() {
        super.onPause();
        if (mImmersionProxy.a != null) {
            mImmersionProxy.b.onInvisible();
        }
    }

    public void onResume() {
        super.onResume();
        // onVisible runs only while the proxy's a field reports a true user-visible hint.
        if (mImmersionProxy.a != null && mImmersionProxy.a.getUserVisibleHint()) {
            mImmersionProxy.b.onVisible();
        }
        mImmersionProxy.d();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mImmersionProxy.d();
    }
}
