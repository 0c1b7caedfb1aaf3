/*
 * Feeds LaunchState from activity lifecycle callbacks. Coming to the front re-arms a pending
 * launch and records the activity name, and creation records whether saved state was supplied.
 * Going to the background records the paused name that LaunchRecordTask compares against.
 */
package com.bytedance.apm.agent.launch;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.services.apm.api.ActivityLifecycleListener;

final class LaunchStateListener implements ActivityLifecycleListener
{
    public LaunchStateListener() {
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onFront(Activity activity) {
        LaunchState.pendingLaunch = true;
        // Cleared so that only a creation reported after this call counts as created.
        LaunchState.activityCreated = false;
        LaunchState.currentActivity = activity.getComponentName().toShortString();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LaunchState.restoredFromState = (savedInstanceState != null);
        LaunchState.activityCreated = true;
    }

    @Override
    public void onBackground(Activity activity) {
        LaunchState.pausedActivity = activity.getComponentName().toShortString();
    }
}
