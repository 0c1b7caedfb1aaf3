/*
 * Keeps a process-wide registry of live Activity instances, keyed by canonical class name plus
 * hashCode so that each instance gets its own entry. Callers register with addActivity and
 * unregister with removeActivity, which also finishes the activity. The bulk helpers copy the map
 * values first and then call removeActivity for each match. Separately, it holds a shown activity
 * and a top-of-stack activity through weak references that callers set by hand, and the getters
 * read them back.
 */
package com.bralefen.base;

import android.app.Activity;

import com.bralefen.utils.LivingLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: App页面管理, 目前用于管理Activity
 */
public class AppPageManager {
    private static final String TAG = "AppPageManager";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AppPageManager instance;

    /**
     * Holds strong references until removeActivity drops them; a key looks like the canonical name
     * directly followed by the hash digits.
     */
    private Map<String, Activity> activityMap = new HashMap<>();

    private WeakReference<Activity> showActivity;
    private WeakReference<Activity> topStackActivity;

    private AppPageManager() {
    }

    public static AppPageManager getInstance() {
        if (null == instance) {
            instance = new AppPageManager();
        }

        return instance;
    }

    /**
     * Adding the same instance twice yields the same key, so the entry is overwritten rather than
     * duplicated.
     */
    public void addActivity(Activity activity) {
        LivingLog.d(TAG, "addActivity: " + activity.getClass().getSimpleName() + ", task id: " + activity.getTaskId());
        activityMap.put(getActivityName(activity), activity);
    }

    public void showActivity(Activity activity) {
        if (activity == null) {
            showActivity = null;
        }
        // A weak reference does not keep the activity alive, so getShowActivity returns null once
        // it is collected.
        showActivity = new WeakReference<>(activity);
    }

    public void topStactActivity(Activity activity) {
        if (activity == null) {
            topStackActivity = null;
        }
        topStackActivity = new WeakReference<>(activity);
    }

    /**
     * The key is rebuilt from the instance, so only that exact registered instance is removed; it
     * is logged and finished only if it was present.
     */
    public void removeActivity(Activity activity) {
        Activity targetActivity = activityMap.remove(getActivityName(activity));
        if (null != targetActivity) {
            LivingLog.d(TAG, "removeActivity: " + activity);
        }
        // Skipping activities already finishing avoids calling finish twice when this runs during
        // their own teardown.
        if (null != targetActivity && !targetActivity.isFinishing()) {
            targetActivity.finish();
        }
    }

    /**
     * 清空当前存有的所有Activity对象，谨慎使用
     */
    public void clear() {
        // The values are copied first because removeActivity mutates activityMap, and removing
        // while iterating the map directly would throw ConcurrentModificationException.
        List<Activity> activityList = new ArrayList<>();
        activityList.addAll(activityMap.values());
        for (int i = 0; i < activityList.size(); ++i) {
            Activity target = activityList.get(i);
            if (null != target) {
                removeActivity(target);
            }
        }
    }

    public boolean containsMainActivityActivity() {
        for (String key : activityMap.keySet()) {
            // This is a substring test on the key, so any class whose canonical name contains the
            // word matches, e.g. one named HomeMainActivity.
            if (key.contains("MainActivity")) {
                return true;
            }
        }
        return false;
    }

    public boolean containsLoginAndBindMobileActivity() {
        for (String key : activityMap.keySet()) {
            if (key.contains("LoginAndRegisterActivity") || key.contains("BindMobileActivity")) {
                return true;
            }
        }
        return false;
    }

    public int getActivityCount(String tag) {
        List<Activity> activityList = new ArrayList<>();
        activityList.addAll(activityMap.values());
        int sum = 0;
        for (int i = 0; i < activityList.size(); ++i) {
            Activity target = activityList.get(i);
            // The test runs in reverse: tag must contain the simple name, so a tag can list
            // several names; for example, the tag "ProomPlayActivity" also counts instances of a
            // class named PlayActivity.
            if (null != target && tag.contains(target.getClass().getSimpleName())) {
                sum++;
            }
        }
        return sum;
    }

    public void removeActivityByName(String activityName) {
        List<Activity> activityList = new ArrayList<>();
        activityList.addAll(activityMap.values());
        for (int i = 0; i < activityList.size(); ++i) {
            Activity target = activityList.get(i);
            // This is an exact simple-name match, and every registered instance with that name is
            // removed and finished.
            if (null != target && activityName.equals(target.getClass().getSimpleName())) {
                removeActivity(target);
            }
        }
    }

    /**
     * 清理与activity同类的其他页面实例
     */
    public void removeTargetOthers(Activity activity) {
        List<Activity> activityList = new ArrayList<>();
        activityList.addAll(activityMap.values());

        String activityKey = getActivityName(activity);
        String activityName = activity.getClass().getSimpleName();
        for (int i = 0; i < activityList.size(); ++i) {
            Activity target = activityList.get(i);

            if (null != target) {
                String targetKey = getActivityName(target);
                String targetName = target.getClass().getSimpleName();
                // The keys are compared so that the passed instance itself survives and only other
                // instances of the same simple name are removed.
                if (!activityKey.equals(targetKey)) {
                    //activityName对应的页面只允许保留一个
                    if (activityName.equals(targetName)) {
                        removeActivity(target);
                    }
                }
            }
        }
    }

    public void removeTopStactActivity(Activity activity) {
        // Clears only when the stored reference still points to this exact instance, so tearing
        // down an older activity leaves a newer top activity in place.
        if (activity != null && topStackActivity != null && topStackActivity.get() == activity) {
            topStackActivity = null;
        }
    }

    public void removeWithoutTarget(List<String> nmaeList) {
        List<Activity> activityList = new ArrayList<>();
        activityList.addAll(activityMap.values());

        for (int i = 0; i < activityList.size(); ++i) {
            Activity target = activityList.get(i);

            if (null != target) {
                String targetName = target.getClass().getSimpleName();
                // Activities whose simple name is in the list are kept and all others are removed;
                // an empty list removes everything.
                if (!nmaeList.contains(targetName)) {
                    removeActivity(target);
                }
            }
        }
    }

    private String getActivityName(Activity activity) {
        // For classes without a canonical name, string concatenation yields the prefix "null".
        return activity.getClass().getCanonicalName() + activity.hashCode();
    }

    public boolean containsProomActivity() {
        for (String key : activityMap.keySet()) {
            if (key.contains("ProomPlayActivity")) {
                return true;
            }
        }
        return false;
    }

    public Activity getProomActivity() {
        // With several matches, HashMap iteration order decides which one is returned.
        for (String key : activityMap.keySet()) {
            if (key.contains("ProomPlayActivity")) {
                return activityMap.get(key);
            }
        }
        return null;
    }

    /**
     * Returns null when the reference was never set, was cleared, or its activity was collected.
     */
    public Activity getTopActivity() {
        if (topStackActivity != null) {
            return topStackActivity.get();
        }
        return null;
    }

    public Activity getShowActivity() {
        if (showActivity != null) {
            return showActivity.get();
        }
        return null;
    }
}
