/*
 * Routes key and back presses to the NavigationFragment on top of the support back stack, and
 * implements the PresentableActivity navigation calls using FragmentHelper. Back-stack entry names
 * double as fragment tags for its lookups by tag. isInputLocked is set at onCreate, onStop and
 * onSaveInstanceState and cleared at onStart and onResume, so input outside that window is
 * dropped. Explicit finishes use finishAfterTransition, guarded by isFinishBlocked.
 */
package com.elnoro.baselibrary.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.bralefen.R;
import com.elnoro.baselibrary.fragment.FragmentHelper;
import com.elnoro.baselibrary.fragment.NavigationFragment;

/**
 * 模态管理
 * 管理UI动画
 */
public abstract class NavigationActivity extends AppCompatActivity implements PresentableActivity {
    /**
     * While true, onKeyDown consumes every key and onBackPressed does nothing; it is public, so
     * code outside these callbacks can also set it.
     */
    public boolean isInputLocked;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked from creation until onStart clears it, so input that reaches the activity before
        // it is started is ignored.
        isInputLocked = true;
    }

    /**
     * 原生键盘方法，此处拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true reports the key as handled, so neither the top fragment nor the default
        // activity handling sees it.
        if (isInputLocked) {
            return true;
        } else {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            int count = fragmentManager.getBackStackEntryCount();
            if (count > 0) {
                // The fragment stored under the top entry's name must be a NavigationFragment, or
                // the cast throws ClassCastException.
                String topTagName = fragmentManager.getBackStackEntryAt(count - 1).getName();
                NavigationFragment navigationFragment = (NavigationFragment) fragmentManager.findFragmentByTag(topTagName);
                if (navigationFragment != null && navigationFragment.onKeyDown(keyCode, event)) {
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 原生返回按钮
     */
    @Override
    public void onBackPressed() {
        if (!isInputLocked) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            int count = fragmentManager.getBackStackEntryCount();
            // Example: with entries A, B, C and C not handling back, C is dismissed; with only A
            // left, the activity finishes unless it is blocked.
            if (count > 0) {
                String topTagName = fragmentManager.getBackStackEntryAt(count - 1).getName();
                NavigationFragment navigationFragment = (NavigationFragment) fragmentManager.findFragmentByTag(topTagName);
                // If the top fragment is missing or not added, the press is swallowed with no
                // fallback to super.
                if (navigationFragment != null && navigationFragment.isAdded()) {
                    // 仍在回退栈中,并添加视窗,执行：
                    if (!navigationFragment.dispatchBackPressed()) {
                        // Fragment未处理返回事件
                        if (count == 1) {
                            // 如果是Activity最顶层,且Activity不允许直接退出,则不再处理
                            if (!isFinishBlocked()) {
                                // Activity允许直接退出,则退出Activity
                                ActivityCompat.finishAfterTransition(this);
                            }
                        } else {
                            // 界面退栈
                            dismissFragment(navigationFragment);
                        }
                    }
                }
            } else {
                // 回退栈为空,则直接退出Activity
                super.onBackPressed();
            }
        }
    }

    /**
     * Activity恢复前台
     */
    @Override
    public void onResume() {
        super.onResume();
        this.isInputLocked = false;
    }

    /**
     * Activity恢复前台
     */
    @Override
    public void onStart() {
        super.onStart();
        this.isInputLocked = false;
    }

    /**
     * Activity切至后台
     */
    @Override
    public void onStop() {
        super.onStop();
        this.isInputLocked = true;
    }

    /**
     * 保存状态后锁定输入
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isInputLocked = true;
    }

    @Override
    public void onNavigationEvent(@NonNull String eventType, int eventCode) {
        this.isFinishing();
    }

    /**
     * 退栈至回退栈内的第一个Fragment
     *
     * @param inclusive 是否同时移除第一个Fragment
     */
    @Override
    public void popFragments(boolean inclusive) {
        // The same Modal animation is set on both the leaving top fragment and the bottom target.
        PresentAnimation animation = PresentAnimation.Modal;
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        if (count > 0) {
            // 平级Fragment个数大于0
            String bottomTagName = fragmentManager.getBackStackEntryAt(0).getName();
            String topTagName = fragmentManager.getBackStackEntryAt(count - 1).getName();
            NavigationFragment currentFragment = (NavigationFragment) fragmentManager.findFragmentByTag(topTagName);
            NavigationFragment targetFragment = (NavigationFragment) fragmentManager.findFragmentByTag(bottomTagName);
            // With one entry, the top and bottom names match, so nothing is popped even when
            // inclusive is true.
            if (currentFragment != targetFragment) {
                // 当前页不是目标页,做处理
                if (currentFragment != null) {
                    // Capping the leaving fragment at STARTED pauses it before the pop;
                    // commitAllowingStateLoss lets this run even after state was saved.
                    currentFragment.setAnimation(animation);
                    // 将当前页Fragment设为仅可见状态
                    fragmentManager.beginTransaction().setMaxLifecycle(currentFragment, Lifecycle.State.STARTED).commitAllowingStateLoss();
                }
                // Popping to the bottom name with flag 0 keeps that entry, and with the inclusive
                // flag it goes too; e.g. A, B, C leaves A, or an empty stack.
                if (targetFragment != null) {
                    // 设置目标页动画
                    targetFragment.setAnimation(animation);
                    // 退栈至目标页
                    fragmentManager.popBackStack(bottomTagName, inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                    // 通知Fragment出栈结果
                    if (currentFragment != null) {
                        // The result is delivered while the pop is still queued, before the
                        // transactions run at the end of this method.
                        targetFragment.onFragmentResult(currentFragment.getRequestCode(), currentFragment.getResultCode(), currentFragment.getResultData());
                    } else {
                        targetFragment.onFragmentResult(0, 0, null);
                    }
                }
            }
        }
        // Forces pending transactions now, so the stack reflects the pops when this returns; it
        // also runs when the stack was empty.
        FragmentHelper.executePendingTransactions(getSupportFragmentManager());
    }

    /**
     * 关闭Activity,除非子类阻止退出
     */
    @Override
    public void exitIfRoot() {
        getSupportFragmentManager().getBackStackEntryCount();
        if (!isFinishBlocked()) {
            // Activity允许退出,则退出Activity
            ActivityCompat.finishAfterTransition(this);
        }
        FragmentHelper.executePendingTransactions(getSupportFragmentManager());
    }

    /**
     * 模态打开页面
     *
     * @param fragment Fragment实例
     */
    @Override
    public void presentFragment(@NonNull NavigationFragment fragment) {
        FragmentHelper.addFragment(getSupportFragmentManager(), R.id.main_content, fragment, PresentAnimation.Modal);
    }

    @Override
    public NavigationFragment getExistingFragment(@NonNull NavigationFragment controlFragment) {
        return FragmentHelper.findExistingFragment(getSupportFragmentManager(), controlFragment);
    }

    /**
     * Checked before each finishAfterTransition call here; the empty-stack branch of onBackPressed
     * goes to super without it.
     */
    public boolean isFinishBlocked() {
        // 子类重写返回true可阻止退出Activity
        return false;
    }

    @Override
    public void dismissFragment(@NonNull NavigationFragment fragment) {
        // When FragmentHelper finds a matching existing fragment, the pop goes between the two;
        // otherwise the fragment's position in this activity's back stack picks the target.
        NavigationFragment existingFragment = FragmentHelper.findExistingFragment(getSupportFragmentManager(), fragment);
        if (existingFragment != null) {
            // 回退栈中存在对应的Fragment
            FragmentHelper.popToFragment(fragment, existingFragment, null);
        } else {
            // 将自身及后续页面从回退栈移除
            FragmentManager fragmentManager = getSupportFragmentManager();
            int count = fragmentManager.getBackStackEntryCount();
            // 查找指定Fragment在回退栈内的位置
            int thisIndex = FragmentHelper.findIndexAtBackStack(fragmentManager, fragment);
            NavigationFragment previousFragment = null;
            // Index 0 and negative or out-of-range indexes leave no target; e.g. count 3 and index
            // 2 target the fragment at index 1.
            if (thisIndex > 0 && thisIndex < count) {
                // 不是栈底且在回退栈范围内
                String targetName = fragmentManager.getBackStackEntryAt(thisIndex - 1).getName();
                previousFragment = (NavigationFragment) fragmentManager.findFragmentByTag(targetName);
                if (previousFragment != null && !previousFragment.isAdded()) {
                    // 目标Fragment已不在视图中,则不再处理
                    previousFragment = null;
                }
            }
            if (previousFragment != null) {
                // 目标Fragment实例在回退栈中,且并未销毁
                FragmentHelper.popToFragment(previousFragment, fragment, fragment);
            } else {
                // 目标Fragment不在回退栈中
                FragmentManager rootFragmentManager = fragment.getParentFragmentManager();
                // 获取Root Fragment的回退栈
                int backStackCount = rootFragmentManager.getBackStackEntryCount();
                // This is the fragment's parent manager, which may differ from the activity's.
                // With 2 or more entries only its top is popped; with 1 or 0 the activity finishes
                // unless blocked.
                if (backStackCount > 1) {
                    // 父FragmentManager的回退栈仍有多个Fragment,则仅对其进行退栈
                    fragment.setAnimation(PresentAnimation.Modal);
                    // popBackStack(null, 0) removes only the top entry, and the pending
                    // transactions are executed at once.
                    rootFragmentManager.popBackStack(null, 0);
                    FragmentHelper.executePendingTransactions(rootFragmentManager);
                } else {
                    if (!isFinishBlocked()) {
                        // Activity允许退出, 关闭Activity
                        ActivityCompat.finishAfterTransition(this);
                    }
                }
            }
        }
    }
}
