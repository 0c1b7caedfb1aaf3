/*
 * Collects small UI helpers: a click debounce built on one shared timestamp, color lookups, screen
 * size queries, dp/px/sp conversions, compound drawables, a centered toast, lifecycle-bound
 * delayed posts and rounded-corner clipping. Most of them read display metrics through
 * KtxApp.context().
 */
package com.elnoro.baselibrary.utils

import android.app.Activity
import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.elnoro.KtxApp

/**
 * 防止重复点击
 */
private var lastClickTime: Long = 0
/**
 * Uses a default of 300 ms and shares lastClickTime with every other caller. A click in one place
 * can therefore mark a click elsewhere as a repeat within the interval.
 */
@Synchronized
fun isRepeatClick(interval: Long = 300) = isWithinInterval(interval)

/**
 * The receiver Long is the interval in milliseconds.
 */
@JvmName("isWithinIntervalOf")
fun Long.isWithinInterval() = isWithinInterval(this)

/**
 * 在指定时间间隔内是否执行过
 */
@Synchronized
fun isWithinInterval(interval: Long): Boolean {
    val currentTime = System.currentTimeMillis()
    // Only accepted calls move lastClickTime, so rejected taps do not extend the window. Example:
    // lastClickTime is 1000 and the interval is 300. A call at 1200 gives 200 < 300, which returns
    // true. A call at 1350 gives 350, which returns false and stores 1350.
    return if (currentTime - lastClickTime < interval) {
        true
    } else {
        lastClickTime = currentTime
        false
    }
}

fun getColorFromActivity(activity: Activity, @ColorRes id: Int): Int {
    return ContextCompat.getColor(activity, id)
}

fun Context.getColorFromContext(@ColorRes id: Int): Int {
    return ContextCompat.getColor(this, id)
}

@JvmName("getColorOf")
fun getColorFromContext(context: Context, @ColorRes id: Int): Int = context.getColorFromContext(id)

fun getColorFromFragment(fragment: Fragment, @ColorRes id: Int): Int {
    // requireContext throws if the fragment is not attached.
    return ContextCompat.getColor(fragment.requireContext(), id)
}

/**
 * @return 屏幕的宽度（像素）
 */
fun getScreenWidth(): Int {
    return KtxApp.context().resources.displayMetrics.widthPixels
}

fun getScreenHeight(context: Context): Int {
    // On API 30 and above the context's own display is used. A null display or a zero height falls
    // through to the resources metrics at the end.
    if (Build.VERSION.SDK_INT >= 30) {
        DisplayMetrics().apply {
            context.display?.getRealMetrics(this)
            if (heightPixels > 0) return heightPixels
        }
    } else {
        val dm = DisplayMetrics()
        val mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Real metrics include the full display height, not only the app window.
        mWindowManager.defaultDisplay.getRealMetrics(dm)
        if (dm.heightPixels > 0) return dm.heightPixels
    }
    return context.resources.displayMetrics.heightPixels
}

fun getRealScreenHeight(): Int {
    val dm = DisplayMetrics()
    val mWindowManager = KtxApp.context().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    mWindowManager.defaultDisplay.getRealMetrics(dm)
    // Same as the pre-30 branch of getScreenHeight, but it always uses the application context.
    return if (dm.heightPixels > 0) dm.heightPixels else KtxApp.context().resources.displayMetrics.heightPixels
}

/**
 * 把dp转为对应px
 */
fun dp2px(dp: Int): Int {
    val scale: Float = KtxApp.context().resources.displayMetrics.density
    // Adding 0.5 rounds to the nearest pixel for positive values. For example, 10 dp at density
    // 2.75 gives 27.5 + 0.5, which truncates to 28.
    return (dp * scale + 0.5f).toInt()
}

/***
 * 设置compound图标。
 * @param position: 表示四个位置 0,1,2,3表示left, top, right , bottom。-1表示全部移除
 */
fun setDrawable(view: TextView?, @DrawableRes resId: Int, @IntRange(from = -1, to = 3) position: Int, padding: Int) {
    if (view == null) return
    var drawable: Drawable? = null
    // A position of -1 clears all four drawables and resets the padding to 0.
    if (position != -1) {
        drawable = ContextCompat.getDrawable(view.context, resId)
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the intrinsic size is applied.
            // If the resource loads as null, the chosen slot is left empty.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
        view.compoundDrawablePadding = padding
        // Only the chosen slot gets the drawable; the other three are cleared.
        view.setCompoundDrawables(
            if (position == 0) drawable else null,
            if (position == 1) drawable else null,
            if (position == 2) drawable else null,
            if (position == 3) drawable else null,
        )
    } else {
        view.compoundDrawablePadding = 0
        view.setCompoundDrawables(null, null, null, null)
    }
}

@JvmName("setDrawableOn")
fun TextView.setDrawable(@DrawableRes resId: Int, @IntRange(from = -1, to = 3) position: Int, padding: Int) =
    setDrawable(this, resId, position, padding)

/**
 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
 */
fun px2dp(pxValue: Int): Int {
    val scale: Float = KtxApp.context().resources.displayMetrics.density
    // Example: 100 px at density 3 gives 33.33 + 0.5, which truncates to 33.
    return (pxValue / scale + 0.5f).toInt()
}

fun showToast(text: String?) = ToastExt.show(text)

fun showToast(resId: Int) {
    // The lock keeps cancel-and-replace of ToastExt.toast atomic, so only the latest toast stays
    // shown. A resId of 0 or below shows nothing.
    synchronized(ToastExt::class.java) {
        if (resId > 0) {
            ToastExt.toast?.cancel()
            val toast = Toast.makeText(KtxApp.toastContext, resId, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            ToastExt.toast = toast
            toast.show()
        }
    }
}

fun AppCompatActivity.postDelayed(delay: Long, action: () -> Unit) {
    LifecycleHandler(this).postDelayed({ action() }, delay)
}

fun Fragment.postDelayed(delay: Long, action: () -> Unit) {
    LifecycleHandler(this).postDelayed({ action() }, delay)
}

fun View.setRoundCorner(radius: Int) = setRoundCorner(radius.toFloat())

/**
 * The outline reads the view's current width and height each time it is requested, so it follows
 * later size changes.
 */
fun View.setRoundCorner(radius: Float) {
    this.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    // Without this flag the outline would shape only shadows and would not clip the content.
    this.clipToOutline = true
}

fun sp2px(s: Float): Int {
    // scaledDensity includes the user's font scale, unlike density in dp2px.
    val scale: Float = KtxApp.context().resources.displayMetrics.scaledDensity
    return (s * scale + 0.5f).toInt()
}
