/*
 * Declares the callbacks that pass an activity's lifecycle, configuration, result and back-key
 * events to a listener, with onBackKeyDown returning a boolean to its caller.
 */
package com.bralefen.base.viewcontroller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public interface ActivityEventListener {
    public void onActivityCreated(Activity activity);
    public void onActivityDestroyed(Activity activity);
    public void onConfigurationChanged(Configuration newConfig);
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    public void onResume();
    public void onPause();
    public void onStart();
    public void onStop();
    public boolean onBackKeyDown(Activity activity);
    public void onDestroy();
}
