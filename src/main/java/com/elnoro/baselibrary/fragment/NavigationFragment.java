package com.elnoro.baselibrary.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elnoro.baselibrary.activity.PresentAnimation;
import com.elnoro.baselibrary.activity.PresentableActivity;

import java.util.UUID;

/**
 * A page that its {@link PresentableActivity} presents over the others and dismisses again; a page
 * presented with a request code hands its result back to the page that presented it (a page's child
 * page too), else to the page below it.
 */
public class NavigationFragment extends Fragment {
    private static final String KEY_SCENE_ID = "nav_scene_id";

    /**
     * The strip behind the status bar; the page's base class sets it up with its views.
     */
    public View baseView;

    private int requestCode;
    @Nullable
    private NavigationFragment presentingFragment;
    private int resultCode;
    @Nullable
    private Bundle resultData;
    @NonNull
    private PresentAnimation animation = PresentAnimation.None;
    @Nullable
    private String sceneId;

    public void setAnimation(@NonNull PresentAnimation animation) {
        this.animation = animation;
    }

    /** How this page enters and leaves; a page may answer its own. */
    @NonNull
    public PresentAnimation getAnimation() {
        return animation;
    }

    /**
     * The tag and back stack name of this page, fixed once asked for and kept across recreation.
     */
    @NonNull
    public String getSceneId() {
        if (sceneId == null) {
            sceneId = UUID.randomUUID().toString();
        }
        return sceneId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString(KEY_SCENE_ID) != null) {
            sceneId = savedInstanceState.getString(KEY_SCENE_ID);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_SCENE_ID, getSceneId());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initImmersionBar();
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (!showAnimation()) {
            return null;
        }
        int res = enter ? getAnimation().enter : getAnimation().exit;
        return res == 0 ? null : AnimationUtils.loadAnimation(requireContext(), res);
    }

    public void initImmersionBar() {
    }

    /**
     * Whether the page plays its enter and exit animation.
     */
    public boolean showAnimation() {
        return true;
    }

    /**
     * Called whenever the page comes into view.
     */
    public void onVisible() {
    }

    public int setSoftInputMode() {
        return 0;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Returns true when the page handled the back press itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    public boolean dispatchBackPressed() {
        return onBackPressed();
    }

    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
    }

    public void setResult(int resultCode, @Nullable Bundle data) {
        this.resultCode = resultCode;
        this.resultData = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Nullable
    public NavigationFragment getPresentingFragment() {
        return presentingFragment;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Nullable
    public Bundle getResultData() {
        return resultData;
    }

    public void present(@NonNull NavigationFragment fragment) {
        if (getActivity() instanceof PresentableActivity) {
            ((PresentableActivity) getActivity()).presentFragment(fragment);
        }
    }

    public void present(@NonNull NavigationFragment fragment, int requestCode) {
        fragment.requestCode = requestCode;
        fragment.presentingFragment = this;
        present(fragment);
    }

    public void dismissFragment() {
        if (getActivity() instanceof PresentableActivity) {
            ((PresentableActivity) getActivity()).dismissFragment(this);
        }
    }

    /** Closes this page; the root page closes its activity. */
    public void pop() {
        dismissFragment();
    }

    public void dismiss() {
        dismissFragment();
    }

    /** Closes every page of this activity, and so the activity. */
    public void popAll() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void popToRoot(boolean inclusive) {
        if (getActivity() instanceof PresentableActivity) {
            ((PresentableActivity) getActivity()).popFragments(inclusive);
        }
    }
}
