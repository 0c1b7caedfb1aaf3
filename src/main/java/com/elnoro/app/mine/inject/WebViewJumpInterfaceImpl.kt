/*
 * Routes the user module's web-page requests to WebViewJump or to WebFragment inside CoreActivity:
 * user pages, a flag-selected WeChat or activity page, the guard 1v1 help dialog and the guard 1v1
 * page.
 */
package com.elnoro.app.mine.inject

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.h5.H5UrlConstants
import com.elnoro.app.fragment.WebFragment
import com.elnoro.app.utils.WebViewJump
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.user.WebViewJumpInterface

class WebViewJumpInterfaceImpl : WebViewJumpInterface {
    override fun openUserPage(context: Context, url: String, userId:String) {
        // The url itself is not passed on, only whether it is empty: 1 when empty, 0 otherwise.
        WebViewJump.openUserPage(
            context, if (url.isEmpty()) 1 else 0, userId
        )
    }

    override fun openWithFlag(
        context: Context, flag: Boolean
    ) {
        if(flag){
            // true opens WeChat with the review_hide_wechat value stored in MMKV, or an empty
            // string when none is stored.
            WebViewJump.openWechat(
                context, MMKVUtils.getMMKV().decodeString(
                    "review_hide_wechat", ""
                ).orEmpty()
            )
        }else{
            // false opens a fixed activity page in WebFragment, passed under the url key.
            val bundle = Bundle()
            bundle.putString("url", "https://h5.example/activity/1152/index.html")
            CoreActivity.start(context, WebFragment::class.java, bundle)
        }


    }

    override fun openHelpPage(activity: AppCompatActivity) {
        WebViewJump.openDialogWeb(
            activity,
            H5UrlConstants.GUARD1V1LIST,
            1.34f, transparent = true
        )
    }

    override fun guard1v1(activity: AppCompatActivity, uid: String) {
        WebViewJump.openGuard1v1(activity, uid)
    }
}
