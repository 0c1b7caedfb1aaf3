package com.elnoro.app.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.elnoro.app.utils.WebPageListener
import com.elnoro.baselibrary.fragment.NavigationFragment
import com.elnoro.baselibrary.view.WebViewFragmeLayout

/**
 * An H5 page inside the app: loads the url given to the constructor, or the "url" argument when
 * opened through CoreActivity, into a WebViewFragmeLayout. The page's closePage and
 * authorVerified calls close it.
 */
class WebFragment() : NavigationFragment() {

    constructor(url: String) : this() {
        arguments = Bundle().apply { putString(KEY_URL, url) }
    }

    var webLayout: WebViewFragmeLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = WebViewFragmeLayout(requireContext())
        layout.setOnListener(WebPageListener({ activity as? AppCompatActivity }) { dismissFragment() })
        webLayout = layout
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webLayout?.loadUrl(arguments?.getString(KEY_URL) ?: "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webLayout?.onFileChooserResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webLayout = null
    }

    companion object {
        const val KEY_URL = "url"
    }
}
