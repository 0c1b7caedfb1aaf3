package com.elnoro.baselibrary.fragment;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.elnoro.baselibrary.activity.PresentAnimation;

/**
 * Back stack operations for pages: each page is added under its scene id as tag and back stack
 * name.
 */
public final class FragmentHelper {
    private FragmentHelper() {
    }

    public static void addFragment(@NonNull FragmentManager fragmentManager, @IdRes int containerId,
                                   @NonNull NavigationFragment fragment, @NonNull PresentAnimation animation) {
        fragment.setAnimation(animation);
        fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(containerId, fragment, fragment.getSceneId())
                .addToBackStack(fragment.getSceneId())
                .commitAllowingStateLoss();
        executePendingTransactions(fragmentManager);
    }

    public static void executePendingTransactions(@NonNull FragmentManager fragmentManager) {
        if (!fragmentManager.isStateSaved()) {
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * The page already on the back stack under the control page's scene id, if it is another
     * instance than the control page.
     */
    @Nullable
    public static NavigationFragment findExistingFragment(@NonNull FragmentManager fragmentManager,
                                                          @NonNull NavigationFragment controlFragment) {
        NavigationFragment existing = (NavigationFragment) fragmentManager.findFragmentByTag(controlFragment.getSceneId());
        return existing != null && existing != controlFragment && existing.isAdded() ? existing : null;
    }

    public static int findIndexAtBackStack(@NonNull FragmentManager fragmentManager, @NonNull NavigationFragment fragment) {
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            if (fragment.getSceneId().equals(fragmentManager.getBackStackEntryAt(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Pops every page above target; the result of resultFragment, if given, goes to the page that
     * presented it with a request code, else to target.
     */
    public static void popToFragment(@NonNull NavigationFragment target, @NonNull NavigationFragment current,
                                     @Nullable NavigationFragment resultFragment) {
        FragmentManager fragmentManager = target.getParentFragmentManager();
        current.setAnimation(PresentAnimation.Modal);
        fragmentManager.popBackStack(target.getSceneId(), 0);
        executePendingTransactions(fragmentManager);
        if (resultFragment != null) {
            Bundle data = resultFragment.getResultData();
            NavigationFragment presenting = resultFragment.getPresentingFragment();
            (presenting != null ? presenting : target).onFragmentResult(resultFragment.getRequestCode(), resultFragment.getResultCode(), data);
        }
    }
}
