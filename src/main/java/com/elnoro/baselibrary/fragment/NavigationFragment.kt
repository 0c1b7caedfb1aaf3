package com.elnoro.baselibrary.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.elnoro.baselibrary.activity.PresentAnimation
import com.elnoro.baselibrary.activity.PresentableActivity
import java.util.UUID

/**
 * A page that its [PresentableActivity] presents over the others and dismisses again; a page
 * presented with a request code hands its result back to the page below it.
 */
open class NavigationFragment : Fragment() {
    lateinit var baseView: View

    var requestCode = 0
        private set
    var resultCode = 0
        private set
    var resultData: Bundle? = null
        private set

    private var animation: PresentAnimation = PresentAnimation.None
    private var sceneId: String? = null

    fun setAnimation(animation: PresentAnimation) {
        this.animation = animation
    }

    /**
     * The tag and back stack name of this page, fixed once asked for and kept across recreation.
     */
    fun getSceneId(): String {
        return sceneId ?: (savedSceneId() ?: UUID.randomUUID().toString()).also { sceneId = it }
    }

    private fun savedSceneId(): String? = arguments?.getString(KEY_SCENE_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString(KEY_SCENE_ID)?.let { sceneId = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_SCENE_ID, getSceneId())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val res = if (enter) animation.enter else animation.exit
        return if (res == 0) null else AnimationUtils.loadAnimation(requireContext(), res)
    }

    open fun initImmersionBar() {}

    open fun setSoftInputMode(): Int = 0

    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false

    /**
     * Returns true when the page handled the back press itself.
     */
    open fun onBackPressed(): Boolean = false

    fun dispatchBackPressed(): Boolean = onBackPressed()

    open fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {}

    fun setResult(resultCode: Int, data: Bundle?) {
        this.resultCode = resultCode
        this.resultData = data
    }

    private val presentableActivity: PresentableActivity?
        get() = activity as? PresentableActivity

    fun present(fragment: NavigationFragment) {
        presentableActivity?.presentFragment(fragment)
    }

    fun present(fragment: NavigationFragment, requestCode: Int) {
        fragment.requestCode = requestCode
        present(fragment)
    }

    fun dismissFragment() {
        presentableActivity?.dismissFragment(this)
    }

    fun popToRoot(inclusive: Boolean) {
        presentableActivity?.popFragments(inclusive)
    }

    companion object {
        private const val KEY_SCENE_ID = "nav_scene_id"
    }
}
