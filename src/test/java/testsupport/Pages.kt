package testsupport

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elnoro.baselibrary.activity.CoreActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** Opens the page [T] with [args] in the app's page host, as the app starts a page. */
inline fun <reified T : Fragment> openPage(args: Bundle? = null): ActivityController<CoreActivity> =
    Robolectric.buildActivity(CoreActivity::class.java,
        CoreActivity.createIntent(RuntimeEnvironment.getApplication(), T::class.java, args)).setup()

/** The one page [T] the host shows. */
inline fun <reified T : Fragment> ActivityController<out FragmentActivity>.page(): T =
    get().supportFragmentManager.fragments.filterIsInstance<T>().single()
