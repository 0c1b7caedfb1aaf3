/*
 * Records the first launch after the app comes to the front. run stamps the time and activity into
 * LaunchTracker, then clears the pending flag that LaunchStateListener sets, so later runs do
 * nothing until it is set again. It picks a launch mode from the shared LaunchState flags.
 */
package com.bytedance.apm.agent.launch;

import com.bytedance.apm.ApmContext;

final class LaunchRecordTask implements Runnable
{

    public final String activityName;

    /**
     * @param activity 界面名称
     */
    public LaunchRecordTask(String activity)
    {
        this.activityName = activity;
    }

    @Override
    public void run()
    {
        String activity = this.activityName;
        if (LaunchState.pendingLaunch)
        {
            LaunchState.pendingLaunch = false;
            LaunchTracker.launchTime = System.currentTimeMillis();
            LaunchTracker.launchActivity = activity;
            // Only the first launch of the process takes its mode from ApmContext, and the
            // same-activity check below may overwrite it; a created activity that was restored
            // from saved state keeps the mode set before.
            if (LaunchState.coldStart)
            {
                LaunchState.coldStart = false;
                LaunchTracker.setLaunchMode(ApmContext.launchMode);
            }
            // 同一界面：已创建且非状态恢复时为 4，未创建时为 3
            if (LaunchState.currentActivity.equals(LaunchState.pausedActivity))
            {
                boolean created = LaunchState.activityCreated;
                if (created && !LaunchState.restoredFromState) {
                    LaunchTracker.setLaunchMode(4);
                }
                else if (!created) {
                    LaunchTracker.setLaunchMode(3);
                }
            }
        }
    }
}
