/*
 * Runs the About screen. initView shows the version name and registers the fragment as the click
 * handler for seven views, and onClick dispatches on the view id. Two rows push a WebFragment in
 * place, and two start WebFragment in a new CoreActivity with the URL under the "url" bundle key,
 * after a fast-click guard. The version row runs an asynchronous upgrade check. The log row shows
 * in-progress text while logs upload and restores its label on both success and failure.
 */
package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View

import com.abc.anchor1v1.upgrade.bean.UpgradeInfo
import com.bytedance.applog.tracker.Tracker
import com.engine.logfile.ILogManager
import com.engine.logfile.LogManager
import com.bralefen.R
import com.bralefen.env.AppEnvLite
import com.bralefen.utils.ToastUtils
import com.elnoro.app.fragment.WebFragment
import com.elnoro.app.upgrade.UpgradeManager
import com.elnoro.app.viewmodel.LoginViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.utils.isFastClick
import com.elnoro.chat.databinding.FragmentAboutBinding
import com.bralefen.utils.StringUtilsLite

/**
 * 关于
 */
class AboutFragment : BaseFragment<LoginViewModel, FragmentAboutBinding>(),
    View.OnClickListener {

    //功能介绍地址
    private val instruction_url = "https://web.app.example/page/265/index.html"

    //关于
    private val about_url = "https://web.app.example/page/255/index.html"

    //隐私政策地址
    private val privacy_url = "https://web.app.example/page/262/index.html"

    //用户协议地址
    private val user_url = "https://web.app.example/page/261/index.html"


    /**
     * If binding is null here, no listener is registered and onClick never runs for this view
     * tree.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        if (binding != null) {
          binding.tvVersionName.text = AppEnvLite.getVersionName()
            binding.actionBar.setOnClickListener(this)
            binding.currentVersion.setOnClickListener(this)
            binding.userAgreement.setOnClickListener(this)
            binding.privacyAgreement.setOnClickListener(this)
            binding.permissionTitle.setOnClickListener(this)
            binding.standard.setOnClickListener(this)
            binding.uplodeLogd.setOnClickListener(this)
        }
    }


    /**
     * Tracker.onClick reports the tap before dispatch. Ids that no branch matches, including a
     * null view, fall through and do nothing.
     */
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        when (v?.id) {
            R.id.action_bar -> {
                // The back bar closes this fragment rather than the activity.
                pop()
            }

            //关于我们
            R.id.permission_title -> {
                // Here the URL goes straight to the WebFragment constructor, while the agreement
                // rows pass it in a bundle for CoreActivity.
                present(WebFragment(about_url))
            }

            //功能介绍
            R.id.standard -> {
                present(WebFragment(instruction_url))
            }

            //用户协议
            R.id.user_agreement -> {
                // requireContext runs before the guard, so a tap on a detached fragment throws
                // even when the click would be ignored.
                val context = requireContext()
                // When isFastClick(1000) reports the tap as too fast, the method returns early and
                // no activity starts.
                if (isFastClick(1000)) {
                    return
                } else {
                    val bundle = Bundle()
                    bundle.putString("url", user_url)
                    CoreActivity.start(context, WebFragment::class.java, bundle)
                }
            }

            //隐私政策
            R.id.privacy_agreement -> {
                val context = requireContext()
                // Uses the same guard as the user agreement row, and each row calls isFastClick
                // separately.
                if (isFastClick(1000)) {
                    return
                } else {
                    val bundle = Bundle()
                    bundle.putString("url", privacy_url)
                    CoreActivity.start(context, WebFragment::class.java, bundle)
                }
            }

            //检查更新
            R.id.current_version -> {
                // fails fast when the fragment is not attached to an activity
                requireActivity()
                // The anonymous listener holds a reference to this fragment until the check calls
                // back.
                UpgradeManager.checkUpgrade(object : UpgradeManager.UpgradeCheckListener {
                    override fun onCheckResult(info: UpgradeInfo?) {
                        // Returns without a message if the check returns no info. Only
                        // need_upgrade == 1 shows the dialog, and any other value shows the
                        // up-to-date toast.
                        val type = info?.need_upgrade ?: return
                        if (type == 1) {
                            // The result arrives in a callback, so the dialog is skipped if the
                            // fragment has detached by then.
                            val host = activity ?: return
                            UpgradeManager.checkAndShowAlertDialog(host)
                        } else {
                            ToastUtils.showToast("当前版本为最新版本")
                        }
                    }
                })
            }
            //上传日志
            R.id.uplode_logd -> {
                // binding is read with a safe call, so the label change is skipped when the view
                // is gone, though the upload still starts.
                val textView = binding?.uplodeLogd
                textView?.text = StringUtilsLite.getString(R.string.about_upload_log_ing)
                // The 0 and true arguments go to the log manager unchanged; their meaning is set
                // inside uploadLog.
                LogManager.getInstance().uploadLog(
                    0,
                    true,
                    object : ILogManager {
                        // binding is read again inside the callback because the view may have been
                        // destroyed while the upload ran.
                        override fun onSuccess() {
                            val tv = binding?.uplodeLogd
                            tv?.text = StringUtilsLite.getString(R.string.about_upload_log)
                        }

                        // Failure restores the same label as success, so the row shows no
                        // difference between the two outcomes.
                        override fun onFailure() {
                            val tv = binding?.uplodeLogd
                            tv?.text = StringUtilsLite.getString(R.string.about_upload_log)
                        }
                    })
            }
        }
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }

}
