/*
 * Shows short or long toasts built from the R.layout.toast view, with every public overload
 * leading to the five-argument showCustomToast. That method builds and shows the toast on the main
 * thread, or posts the same steps through an Activity's runOnUiThread when called elsewhere; other
 * contexts off the main thread show nothing. The latest toast is held by a weak reference so the
 * next call can cancel it. On API 24 and 25, each toast's inner handler is swapped by reflection
 * for SafelyHandlerWrapper, which logs exceptions raised during dispatch instead of letting them
 * escape.
 */
package com.bralefen.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bralefen.env.AppEnvLite;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ToastUtils {
    private static final String FIELD_NAME_HANDLER = "mHandler";
    private static final String FIELD_NAME_TN = "";
    private static final String TAG = "ToastUtils";
    /**
     * Reflective fields are cached after the first successful lookup. sIsHookFieldInit is set only
     * once both are found, so a failed lookup is tried again on the next toast.
     */
    private static Field sField_TN_Handler;
    private static boolean sIsHookFieldInit = false;
    /**
     * Held weakly so that this cancel handle does not keep an old toast, its view and its context
     * in memory.
     */
    private static WeakReference<Toast> sToastRef;
    private static Field sField_TN;

    public ToastUtils() {
    }

    public static void hideToast() {
        if (sToastRef != null) {
            Toast toast = sToastRef.get();
            if (toast != null) {
                toast.cancel();
            }
        }

    }

    private static void hookToast(Toast toast) {
        if (isNeedHook()) {
            try {
                if (!sIsHookFieldInit) {
                    sField_TN = Toast.class.getDeclaredField("");
                    sField_TN.setAccessible(true);
                    sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
                    sField_TN_Handler.setAccessible(true);
                    sIsHookFieldInit = true;
                }

                // Each Toast has its own inner object, so the wrapper is installed anew for every
                // toast, before showCustomToast calls show().
                Object tnObject = sField_TN.get(toast);
                Handler originHandler = (Handler)sField_TN_Handler.get(tnObject);
                sField_TN_Handler.set(tnObject, new ToastUtils.SafelyHandlerWrapper(originHandler));
            } catch (Exception e) {
                LivingLog.e("ToastUtils", "Hook toast exception=" + e);
            }

        }
    }

    public static Toast initToast(Context context, String content, boolean timeLong) {
        // The view is inflated from the AppEnvLite context while the Toast itself uses the
        // caller's context. The text is set only if the layout has a message view.
        View layout = LayoutInflater.from(AppEnvLite.getContext()).inflate(R.layout.toast, null);
        TextView tv = layout.findViewById(R.id.message);
        if (tv != null) {
            tv.setText(content);
        }

        Toast toast = new Toast(context);
        // 1 and 0 are the values of Toast.LENGTH_LONG and Toast.LENGTH_SHORT.
        toast.setDuration(timeLong ? 1 : 0);
        toast.setView(layout);
        return toast;
    }

    private static boolean isNeedHook() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Only Android 7.0 and 7.1 (API 24 and 25) get the handler swap.
        return sdkInt == Build.VERSION_CODES.N_MR1 || sdkInt == Build.VERSION_CODES.N;
    }

    public static void showCustomToast(Context context, String content, boolean timeLong) {
        // Both defaults are true: the previous toast is cancelled and this one is centred.
        showCustomToast(context, content, timeLong, true, true);
    }

    public static void showLongToast(Context context, int resId) {
        if (context != null) {
            showLongToast(context, context.getString(resId));
        }

    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }

    }

    public static void showToastInCenter(Context context, String content, boolean timeLong) {
        if (context != null && !TextUtils.isEmpty(content)) {
            showCustomToast(context, content, timeLong, true, true);
        }

    }

    public static void showCustomToast(Context context, String content, boolean timeLong, boolean cancelPreToast) {
        // This four-argument form keeps the default gravity instead of centring.
        showCustomToast(context, content, timeLong, cancelPreToast, false);
    }

    public static void showLongToast(Context context, String content) {
        if (context != null && !TextUtils.isEmpty(content)) {
            showCustomToast(context, content, true);
        }

    }

    public static void showToast(Context context, String content) {
        if (context != null && !TextUtils.isEmpty(content)) {
            showCustomToast(context, content, false);
        }

    }

    public static void showCustomToast(final Context context, final String content,
            final boolean timeLong, final boolean cancelPreToast,
            final boolean showCenter) {
        if (context != null && content != null) {
            // The new toast is built before hideToast runs, and sToastRef is reassigned only after
            // show(), so the cancel always hits the previous toast and never the new one.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Toast toast = initToast(context, content, timeLong);
                if (cancelPreToast) {
                    hideToast();
                }

                if (showCenter) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }

                hookToast(toast);
                toast.show();
                sToastRef = new WeakReference(toast);
            } else if (context instanceof Activity) {
                ((Activity)context).runOnUiThread(new Runnable() {
                    public void run() {
                        Toast toast = initToast(context, content, timeLong);
                        if (cancelPreToast) {
                            hideToast();
                        }

                        if (showCenter) {
                            toast.setGravity(Gravity.CENTER, 0, 0);
                        }

                        hookToast(toast);
                        toast.show();
                        sToastRef = new WeakReference(toast);
                    }
                });
            }

        }
    }

    public static void showToast(Context context, String content, boolean timeLong) {
        if (context != null && !TextUtils.isEmpty(content)) {
            showCustomToast(context, content, timeLong);
        }

    }

    public static void showToast(String content) {
        // The AppEnvLite context is not an Activity, so when called off the main thread this shows
        // nothing.
        showToast(AppEnvLite.getContext(), content);
    }

    public static void showToastUnderDEBUG(Context context, String content) {

    }

    public static class SafelyHandlerWrapper extends Handler {
        private Handler mOriginHandler;

        public SafelyHandlerWrapper(Handler originHandler) {
            this.mOriginHandler = originHandler;
        }

        public void dispatchMessage(Message msg) {
            try {
                // super.dispatchMessage runs the message's callback or handleMessage, which
                // forwards to the original handler. An exception from either is logged and
                // dropped.
                super.dispatchMessage(msg);
            } catch (Exception e) {
                LivingLog.e("ToastUtils", "Catch system toast exception:" + e);
            }

        }

        public void handleMessage(Message msg) {
            // With a null original handler, the message is dropped.
            if (this.mOriginHandler != null) {
                this.mOriginHandler.handleMessage(msg);
            }

        }
    }
}
