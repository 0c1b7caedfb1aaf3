package testsupport

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import java.io.File

/**
 * The picker page the tap opened lets the system picker hand over [picture]; its answer goes back
 * to [activity]. Returns the request the tap started.
 */
fun pickThroughThePickerPage(activity: Activity, picture: File): ShadowActivity.IntentForResult {
    val pick = shadowOf(activity).nextStartedActivityForResult
    assertEquals(MatisseActivity::class.java.name, pick.intent.component!!.className)
    val page = Robolectric.buildActivity(MatisseActivity::class.java, pick.intent).setup().get()
    shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    shadowOf(activity).receiveResult(pick.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
    return pick
}
