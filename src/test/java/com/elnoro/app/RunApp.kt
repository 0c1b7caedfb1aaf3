/*
 * Walks the app from its launch intent one activity at a time. runScreens builds the activity
 * named by the current intent, idles the main looper for two seconds and reports it. It then taps
 * the next requested view, if any, and takes the next intent the app queued, stopping when none
 * was queued or after eight screens. windows() supplies the activity's window followed by every
 * dialog still showing, and both the text dump and the screenshot are built from that list. The
 * backend runs for the whole walk and is stopped in finally even when a screen throws.
 */
package com.elnoro.app

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.LocalBackend
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Starts the app on Robolectric as Android would: the manifest's Application, then the launcher
 * activity with the launcher intent, then each activity that the one showing starts. For every
 * screen it prints the activity, its fragments and the visible texts of its window and dialogs,
 * and saves a PNG screenshot under target/screenshots. The app's servers are the local backend
 * stand-in (stubs/backend), started first. The views named in -Dapp.tap (comma
 * separated id names, e.g. btn_agree) are tapped in turn, one per screen, after it shows.
 *
 * Run: mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false [-Dapp.tap=btn_agree]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {

    @Test
    fun run() {
        val server = LocalBackend.start(0)
        try {
            runScreens()
        } finally {
            server.stop()
        }
    }

    private fun runScreens() {
        val app = RuntimeEnvironment.getApplication()
        // A missing or empty property gives no taps; entries are trimmed and blank ones dropped,
        // so "btn_agree, ,btn_ok" becomes two taps.
        val taps = System.getProperty("app.tap").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        // The cap of eight ends a chain of activities that keep starting one another.
        while (intent != null && screen < 8) {
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
            screen++
            report(activity, screen)
            // Tap n belongs to screen n; screens beyond the list are only reported.
            val tap = taps.getOrNull(screen - 1)
            if (tap != null) {
                val id = activity.resources.getIdentifier(tap, "id", activity.packageName)
                // The id is looked up in the activity window first, then in each showing dialog,
                // and the first match is clicked.
                val view = windows(activity).firstNotNullOfOrNull { it.findViewById<View>(id) }
                println("tap: $tap ${if (view == null) "(not found)" else ""}")
                view?.performClick()
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
            }
            intent = shadowOf(app).nextStartedActivity
            // When the tap started nothing and the activity stays open, the screen is reported
            // once more to show what the tap changed; the loop then ends because no intent is
            // queued.
            if (intent == null && tap != null && !activity.isFinishing) {
                report(activity, ++screen)
            }
        }
    }

    private fun windows(activity: Activity): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter(Dialog::isShowing).mapNotNull { it.window?.decorView }

    private fun report(activity: Activity, screen: Int) {
        println("=== screen $screen: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        if (activity is FragmentActivity) {
            printFragments(activity.supportFragmentManager, "  ")
        }
        windows(activity).forEachIndexed { index, root ->
            println(if (index == 0) "  window texts:" else "  dialog texts:")
            texts(root).forEach { println("    \"$it\"") }
        }
        val file = File("target/screenshots/screen-$screen-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { screenshot(activity).compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${file.absolutePath}")
    }

    private fun printFragments(manager: FragmentManager, indent: String) {
        manager.fragments.filter { it.isAdded }.forEach {
            println("${indent}fragment: ${it.javaClass.name}")
            printFragments(it.childFragmentManager, "$indent  ")
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // Any TextView counts, buttons included; hidden subtrees and blank texts are skipped.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun screenshot(activity: Activity): Bitmap {
        val decor = activity.window.decorView
        // A decor view that was never laid out has zero size, and a bitmap cannot be created with
        // zero width or height.
        val width = decor.width.coerceAtLeast(1)
        val height = decor.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        windows(activity).drop(1).forEach { dialog ->
            canvas.drawColor(Color.argb(128, 0, 0, 0))
            val gravity = (dialog.layoutParams as? android.view.WindowManager.LayoutParams)?.gravity ?: Gravity.CENTER
            val left = (width - dialog.width) / 2f
            // Dialogs are centred horizontally; vertically they sit at the bottom when their
            // gravity says so and are centred otherwise. With a 1920-pixel screen and a 600-pixel
            // dialog, top is 1320 at the bottom and 660 when centred.
            val top = if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) (height - dialog.height).toFloat() else (height - dialog.height) / 2f
            canvas.save()
            canvas.translate(left, top)
            dialog.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }
}
