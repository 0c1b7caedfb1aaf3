/*
 * Shows a transparent web page driven by a message flow that an enclosing fragment or activity
 * supplies. onCreate finds the nearest ancestor fragment implementing WebMsgFlowProvider, or else
 * the activity, and stores its flow in the view model. onCreateView builds a container that
 * ignores touches. onViewCreated collects the flow while resumed, creating the web view on the
 * first message and passing each message's text to the page as JSON.
 */
package com.elnoro.chat.room.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bralefen.h5.H5UrlConstants
import com.bralefen.utils.LivingLog
import com.elnoro.baselibrary.view.WebViewFragmeLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import org.json.JSONObject

class RoomWebFragment : Fragment(){
    val viewModel: RoomWebViewModel by viewModels()

    var container: NoTouchFrameLayout? = null
    var webView: WebViewFragmeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 向上查找提供消息流的父 fragment，找不到时退回到 activity
        var p: Fragment? = parentFragment
        while(p != null && p !is WebMsgFlowProvider) {
            p = p.parentFragment
        }
        // If neither an ancestor nor the activity implements the provider, messageFlow stays null
        // and onViewCreated collects nothing.
        val provider = p as? WebMsgFlowProvider ?: (activity as? WebMsgFlowProvider)
        viewModel.messageFlow = provider?.messageFlow
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container is kept in this.container so the collector can add the web view to it
        // later.
        return NoTouchFrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }.also {
            this.container = it
        }
    }

    /**
     * Clearing both references means the next view the fragment creates starts again with a fresh
     * web view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        webView = null
        container = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // launchWhenResumed suspends collection while the fragment is not resumed and cancels it
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.messageFlow?.collect { webMsg ->
                LivingLog.d("RoomWeb", "getMSG:${webMsg}")

                // 首条消息到达时才创建 web 页面，并等待页面加载
                if (webView == null) {
                    webView = WebViewFragmeLayout(requireContext()).also {
                        it.makeBackgroundTransparent();
                    }
                    container?.addView(webView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                    webView?.loadUrl("${H5UrlConstants.HOST}/m/living/index.html");

                    // Only the first message waits 2000 ms; after that webView is set and messages
                    // go straight to the page.
                    delay(2000);
                }
                // JSONObject throws JSONException when text is not a JSON object, and nothing here
                // catches it.
                webView?.jsBridge?.callback?.callJavascript("liveSocket", JSONObject(webMsg.text))
            }
        }
    }

    companion object {}
}
