/*
 * Robolectric test that builds a FragmentActivity, grants read external storage and read phone
 * state through the application shadow, then makes two start requests on one PermissionManager
 * with a callback that counts onSuccess calls.
 */
package com.bralefen.base.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start permission chain: with every start permission already held it ends at once with
 * success, and a later start request runs the chain again.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    @Test
    public void aStartChainThatEndsAtOnceLetsTheNextStartRun() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // A one-element array lets the anonymous callback raise a count that the test reads,
        // because captured locals must be effectively final.
        final int[] successes = new int[1];
        PermissionManager.PermissionRequstCallBack callBack = new PermissionManager.PermissionRequstCallBack() {
            @Override
            public void onSuccess() {
                successes[0]++;
            }

            @Override
            public void onFail() {
            }
        };
        PermissionManager manager = new PermissionManager();

        manager.onAppStartPermissionRequest(activity, callBack);
        // Same manager, second request: two successes means each request reached onSuccess.
        manager.onAppStartPermissionRequest(activity, callBack);

        assertEquals(2, successes[0]);
    }
}
