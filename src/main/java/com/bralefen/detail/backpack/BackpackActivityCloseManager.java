/*
 * Keeps a weak reference to one activity so other code can finish it without keeping it alive.
 * register replaces any earlier activity, closeActivity finishes it if it still exists, and
 * unregister clears it only when it matches.
 */
package com.bralefen.detail.backpack;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class BackpackActivityCloseManager {

    public static WeakReference<Activity> mRef;

    public static void closeActivity(){
        if(mRef!=null&&mRef.get()!=null){
            mRef.get().finish();
        }
    }

    public static void register(Activity activity){
        if(activity==null){
            return;
        }
        mRef = new WeakReference<>(activity);
    }

    public static void unregister(Activity activity){
        // A finishing activity returns early, so the reference stays set until it is replaced or
        // collected.
        if(activity ==null|| activity.isFinishing()){
            return;
        }
        if(mRef!=null&&mRef.get()==activity){
            mRef = null;
        }
    }
}
