/*
 * Runs the screen shown before a live room starts. It inflates the prepare layout, wires its
 * buttons and label grid to numbered click, focus and observer helpers, and redraws the camera,
 * OBS and voice-background controls each time the shared view model's liveType emits. Host
 * callbacks (Listener, LivePrepareRouter and PicSelectListener) are found by walking up the parent
 * fragments and then trying the activity. Picked images come back through onActivityResult. They
 * are compressed with Luban only when at or above a size limit, uploaded, and then stored as the
 * cover (request code 2000) or passed to the voice background listener (request code 3000).
 * Location results update the address chip and are cached in MMKV, so a later location error can
 * still show the last known region.
 */
package com.elnoro.app.room.live.prepare

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.LivingLog
import com.bralefen.user.UserUtils
import com.elnoro.app.control.getCloudString
import com.elnoro.blindmatchnew.delivery.DeliveryLubanPredicate
import com.elnoro.app.room.live.LiveType
import com.elnoro.app.room.live.main.bottom.tools.MediaPermissionObserver
import com.elnoro.app.room.live.voice.VoiceBgSelectFragment
import com.elnoro.app.room.utils.QHLocationHelper
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.aliyun.UploadUtils
import com.elnoro.baselibrary.utils.dp
import com.elnoro.baselibrary.utils.liveEvent
import com.elnoro.baselibrary.utils.livepermissions.LivePermissions
import com.elnoro.baselibrary.utils.logDebug
import com.elnoro.baselibrary.utils.logInfo
import com.elnoro.baselibrary.utils.screenWidth
import com.elnoro.baselibrary.utils.toast
import com.elnoro.baselibrary.view.dialog.showLoadingDialog
import com.elnoro.chat.R
import com.elnoro.chat.room.live.LiveVideoOperation
import com.elnoro.chat.room.live.prepare.LivePrepareRouter
import com.elnoro.chat.room.live.prepare.LivePrepareViewModel
import com.elnoro.chat.databinding.FragmentLivePrepareBinding
import com.netease.yunxin.nertc.demo.basic.StatusBarConfig
import java.io.File
import kotlinx.coroutines.flow.collect
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Fragment for preparing a live room before it starts.
 */
class LivePrepareFragment : Fragment(), VoiceBgSelectFragment.UploadPicListener {

    companion object {
    }

    /**
     * Scoped to the activity, so this fragment shares one LivePrepareViewModel instance with the
     * host and any other fragment of that activity; cover, addressText, selectedLabel, prepareList
     * and liveType all live there.
     */
    val viewModel by activityViewModels<LivePrepareViewModel>()

    /**
     * Assigned in onCreateView; reading it earlier throws, so anything that touches views must run
     * after the view exists.
     */
    lateinit var binding: FragmentLivePrepareBinding

    /**
     * Resolved once in onCreate from the nearest parent fragment implementing Listener, falling
     * back to the activity; it stays null if neither matches, which is why the liveType collector
     * calls it with ?.
     */
    var listener: Listener? = null
    /**
     * Resolved in onCreate by the same nearest-parent-then-activity search as listener, and null
     * when nothing implements LivePrepareRouter.
     */
    var router: LivePrepareRouter? = null
    /**
     * Created lazily on first access, which happens in onCreateView when the label grid gets its
     * adapter.
     */
    val mAdapter by lazy {
        LivePrepareAdapter()
    }

    /**
     * Built in onCreate; onDestroy passes it to the location manager's removeListener.
     */
    var locationListener: QHLocationHelper.MyLocationListener? = null
    /**
     * Holds the latest successful fix and is reset to null on a location error, so a non-null
     * value means the most recent callback succeeded.
     */
    var locationEntity: QHLocationHelper.LocationEntity? = null
    /**
     * Written only by showLocationText: true while a non-empty address is displayed, false while
     * the placeholder is shown.
     */
    var hasAddress: Boolean = false

    /**
     * Filled from getCloudString in onCreateView; the tip row is shown only when it is non-empty.
     */
    var liveText: String? = null

    /**
     * The permission result is observed with the activity as lifecycle owner, so the observer
     * lives as long as the activity, not just this fragment.
     */
    fun requestLocationPermission() {
        LivePermissions(this)
            .request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ).observe(requireActivity(), LivePrepareObserver(this, 4))
    }

    /**
     * Glide.with(this) binds image requests to this fragment's lifecycle; lazy defers that until
     * first use.
     */
    val glide by lazy {
        Glide.with(this)
    }


    /**
     * The size and crop arguments are not used here; they are handed unchanged to
     * MediaPermissionObserver together with requestCode, which onActivityResult later matches
     * (2000 or 3000).
     */
    fun requestStorageAndCamera(
        width: Int,
        hight: Int,
        cropOutputX: Int,
        cropOutputY: Int,
        requestCode: Int
    ) {
        LivePermissions(this)
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            ).observe(
                requireActivity(),
                MediaPermissionObserver(
                    this,
                    width,
                    hight,
                    cropOutputX,
                    cropOutputY,
                    requestCode
                )
            )
    }

    /**
     * Handles each path on its own: missing or non-regular files are toasted and skipped, and
     * every remaining file gets its own loading dialog. Every success, failure and compression
     * branch dismisses that dialog. On upload success, result receives the uploaded file's
     * absolute path first and a second string; the request-code 2000 caller stores that second
     * string as the cover.
     */
    fun compressAndUpLoad(
        strings: List<String>?,
        sizeLimit: Int,
        result: (String, String) -> Unit
    ) {
        // A null list returns without any toast or dialog; an empty list simply runs the loop zero
        // times.
        if (strings == null) {
            return
        }
        for (it: String in strings) {
            val file = File(it);
            if (!file.exists() || !file.isFile) {
                "图片获取失败-1".toast()
                continue
            }

            val dialog = requireContext().showLoadingDialog()
            // sizeLimit is in bytes and the test is strictly less-than. With a limit of 102400, an
            // 80000-byte file is uploaded as is, while a file of exactly 102400 bytes goes through
            // Luban.
            if (file.length() < sizeLimit) {
                UploadUtils.upload(requireContext(), UserUtils.getUserId(), file.absolutePath, {
                    dialog.dismissDialog()
                    result.invoke(file.absolutePath, it)
                }, {
                    dialog.dismissDialog()
                    "图片获取失败-3".toast()
                })
            } else {
                // ignoreBy takes kilobytes, so sizeLimit / 1024 turns 102400 bytes into 100; Luban
                // leaves files under that size uncompressed.
                Luban.with(requireContext())
                    .load(file)
                    .ignoreBy(sizeLimit / 1024)
                    .filter(DeliveryLubanPredicate)
                    .setCompressListener(object : OnCompressListener {
                        override fun onStart() {
                        }

                        // This parameter shadows the outer file, so the size log and the upload
                        // use the compressed output rather than the original.
                        override fun onSuccess(file: File?) {
                            if (file != null && file.exists()) {
                                logDebug(file.absolutePath + "图片->压缩后的大小" + file.length())
                                UploadUtils.upload(requireContext(), UserUtils.getUserId(), file.absolutePath, {
                                    dialog.dismissDialog()
                                    result.invoke(file.absolutePath, it)
                                }, {
                                    dialog.dismissDialog()
                                    "图片获取失败-3".toast()
                                })
                            } else {
                                "图片获取失败-2".toast()
                                dialog.dismissDialog()
                            }
                        }

                        // A null Throwable still toasts, because e?.message then yields the text
                        // "null".
                        override fun onError(e: Throwable?) {
                            dialog.dismissDialog()
                            "图片获取失败${e?.message}".toast()
                        }
                    })
                    .launch()
            }
        }
    }

    /**
     * Evaluated lazily on first access, from the request-code 3000 branch of onActivityResult, so
     * the search runs once. It returns the nearest parent fragment implementing PicSelectListener,
     * then the activity, else null.
     */
    val voiceBgPicListener by lazy<VoiceBgSelectFragment.PicSelectListener?> {
        var p = parentFragment
        while (p != null) {
            if (p is VoiceBgSelectFragment.PicSelectListener) {
                return@lazy p
            }
            p = p.parentFragment
        }
        val a = activity
        return@lazy if (a is VoiceBgSelectFragment.PicSelectListener) a else null
    }

    /**
     * Width is the screen width minus 40 dp, and height is that width times 16/9, truncated. For
     * example, at 1080 px wide and 3x density, 1080 - 120 = 960, and 960 * 16 / 9 = 1706.67, which
     * truncates to 1706.
     */
    override fun onUploadRequested() {
        requestStorageAndCamera(
            width = screenWidth() - 40.dp(),
            hight = ((screenWidth() - 40.dp()) * 16.0 / 9).toInt(),
            cropOutputX = screenWidth() - 40.dp(),
            cropOutputY = ((screenWidth() - 40.dp()) * 16.0 / 9).toInt(),
            requestCode = 3000
        )
    }

    /**
     * Both branches set the text, padding, background and clear-button visibility together, so
     * switching between the placeholder and an address leaves no leftover styling.
     */
    fun showLocationText(addressText: String?) {
        if (addressText.isNullOrEmpty()) {
            binding.livePrepareLocation.text = "显示位置，让更多人看到你"
            binding.livePrepareLocation.setPadding(0, 2.dp(), 0, 0)
            binding.livePrepareLocation.background = null
            binding.livePrepareLocationClear.visibility = View.GONE
            hasAddress = false
        } else {
            // The wider right padding leaves room for the clear button that becomes visible below.
            hasAddress = true
            binding.livePrepareLocation.text = addressText
            binding.livePrepareLocation.setPadding(
                8.dp(),
                2.dp(),
                22.dp(),
                2.dp()
            )
            binding.livePrepareLocation.background = requireContext().getDrawable(R.drawable.bg_shape_10535)
            binding.livePrepareLocationClear.visibility = View.VISIBLE
        }
    }


    /**
     * Does nothing unless the result is RESULT_OK with non-null data; the selected paths are read
     * from the extra_result_selection_path string list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            //获取图片路径
            val images = data.getStringArrayListExtra("extra_result_selection_path")
            // This check runs before the request code is tested, so an empty selection is toasted
            // for either code.
            if (images == null || images.isEmpty()) {
                "图片获取失败-1".toast()
                return;
            }
            //压缩并且上传
            if (requestCode == 2000) {
                // Cover images are limited to 100 KB.
                compressAndUpLoad(images, 100 * 1024) { origin, path ->
                    logInfo("compress:" + origin + ", " + path)
                    // postValue updates the shared cover LiveData; the same value is also
                    // persisted under MMKV_KEY_LIVEIMG.
                    viewModel.cover.postValue(path)
                    MMKVUtils.mmkv().encode("MMKV_KEY_LIVEIMG", path)
                }
            } else if (requestCode == 3000) {
                // Voice-room backgrounds are allowed up to 1000 KB before compression; the path is
                // handed on only if a PicSelectListener was found.
                compressAndUpLoad(images, 1000 * 1024) { origin, path ->
                    LivingLog.d("LivePrepare","path:"+path)
                    voiceBgPicListener?.onPicSelected(path)
                }
            }
        }
    }

    /**
     * Host lookups run here, before any view exists. The LiveData observers use the fragment
     * itself as lifecycle owner, so they last for the fragment's whole life, not the view's.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var p = parentFragment
        while (p != null) {
            if (p is Listener) {
                listener = p
                break
            }
            p = p.parentFragment
        }
        // Only consulted when no parent fragment matched, so a nearer parent always wins over the
        // activity.
        if (listener == null) {
            val a = activity
            listener = if (a is Listener) a else null
        }
        var t = parentFragment
        while (t != null) {
            if (t is LivePrepareRouter) {
                router = t
                break
            }
            t = t.parentFragment
        }
        if (router == null) {
            val a = activity
            router = if (a is LivePrepareRouter) a else null
        }
        viewModel.cover.observe(this, LivePrepareObserver(this, 1))
        viewModel.addressText.observe(this, LivePrepareObserver(this, 2))
        viewModel.selectedLabel.observe(this, LivePrepareObserver(this, 3))
        viewModel.prepareList.observe(this, LivePrepareObserver(this, 5))

        // On failure, the address saved by the last successful fix is shown instead, so a prior
        // region survives a failed lookup. If none was ever saved, showLocationText falls back to
        // the placeholder.
        locationListener = object : QHLocationHelper.MyLocationListener() {
            override fun onLocationError(code: Int) {
                locationEntity = null
                val decodeString: String? =
                    MMKVUtils.mmkv().decodeString("MMKV_KEY_LIVE_ADDRESS")
                showLocationText(decodeString)
            }

            override fun onLocationReceived(entity: QHLocationHelper.LocationEntity) {
                locationEntity = entity
                // Saved before display so that a later onLocationError can show this region again.
                MMKVUtils.mmkv().encode("MMKV_KEY_LIVE_ADDRESS", entity.getRegionName())
                showLocationText(entity.getRegionName())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false; the fragment manager adds the returned root to the container.
        binding = FragmentLivePrepareBinding.inflate(inflater, container, false)
        binding.run {
            StatusBarConfig.statusBarHeight(activity, binding.livePrepareStatusBar)
            // This uses the fragment's lifecycleScope, and the block waits until the fragment is
            // resumed before fetching the cloud text.
            lifecycleScope.launchWhenResumed {
                liveText = getCloudString("play_live_text", "")
                if (!liveText.isNullOrEmpty()) {
                    binding.livePrepareTip.visibility = View.VISIBLE
                    binding.livePrepareTipText.text = liveText
                } else binding.livePrepareTip.visibility = View.GONE
            }
            // The title defaults to the user's nickname followed by a fixed suffix, and the field
            // stays editable.
            livePrepareTitle.setText(UserUtils.getUser().nickname + "的直播间")
            livePrepareTitle.onFocusChangeListener = LivePrepareFocusListeners.INSTANCE
            livePrepareClose.setOnClickListener(LivePrepareClickListener(this@LivePrepareFragment, 4))
            livePrepareSwitchCamera.setOnClickListener(LivePrepareClickListener(this@LivePrepareFragment, 5))
            livePrepareCover.setOnClickListener(LivePrepareClickListener(this@LivePrepareFragment, 6))
            livePrepareCamera.setOnClickListener(LivePrepareBindingClickListener(this@LivePrepareFragment, this, 0))
            livePrepareFlip.setOnClickListener(LivePrepareBindingClickListener(this@LivePrepareFragment, this, 1))
            livePrepareStart.setOnClickListener(LivePrepareClickListener(this@LivePrepareFragment, 7))
            livePrepareLocation.setOnClickListener(LivePrepareClickListener(this@LivePrepareFragment, 8))
            livePrepareLocationClear.setOnClickListener(LivePrepareClickListener(this@LivePrepareFragment, 9))
            livePrepareVoiceBg.setOnClickListener(LivePrepareClickListener(this@LivePrepareFragment, 10))

            // Labels are laid out four per row.
            livePrepareLabels.layoutManager = GridLayoutManager(livePrepareLabels.context, 4)
            livePrepareLabels.adapter = mAdapter
            mAdapter.setOnItemClickListener(LivePrepareItemClickListener(this@LivePrepareFragment, 0))


            "EVENT_KEY_LIVESTATUS".liveEvent().observe(
                viewLifecycleOwner,
                LivePrepareObserver(this@LivePrepareFragment, 0)
            )
            // Starts loading the label list; the prepareList observer registered in onCreate
            // receives the result.
            viewModel.prepareList()

        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs only when both the listener and QHLocationHelper.locationManager are non-null.
        locationListener?.let {
            QHLocationHelper.locationManager?.removeListener(it)
        }
    }

    /**
     * The type buttons are wired here rather than in onCreateView; both run before the view is
     * shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.livePrepareTypeVideo.setOnClickListener(LivePrepareClickListener(this, 0))
        binding.livePrepareTypePc.setOnClickListener(LivePrepareClickListener(this, 1))
        binding.livePrepareTypeVoice.setOnClickListener(LivePrepareClickListener(this, 2))

        binding.livePrepareObsCopy.setOnClickListener(LivePrepareClickListener(this, 3))
        // The OBS tip is two string resources joined by a newline.
        binding.livePrepareObsTip.text = getString(R.string.live_prepare_obs_tip) + "\n" + getString(R.string.obs_url)
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Collection is tied to the view lifecycle and waits for RESUMED. Each emission first
            // notifies the host listener and then redraws the controls for that type.
            viewModel.liveType.collect {
                listener?.onLiveTypeSelected(it)
                when (it) {
                    // Each branch sets every toggled view and exactly one type view as
                    // selected. This way no state from the previous type carries over.
                    LiveType.PC -> {
                        binding.livePrepareSwitchCamera.visibility = View.INVISIBLE
                        binding.livePrepareCamera.visibility = View.INVISIBLE
                        binding.livePrepareFlip.visibility = View.INVISIBLE
                        binding.livePrepareCameraText.visibility = View.GONE
                        binding.livePrepareObsCopy.visibility = View.VISIBLE
                        binding.livePrepareFlipText.visibility = View.GONE
                        binding.livePrepareObsTip.visibility = View.VISIBLE
                        binding.livePrepareVoiceBg.visibility = View.GONE
                        binding.livePrepareTypeVideo.isSelected = false
                        binding.livePrepareTypePc.isSelected = true
                        binding.livePrepareTypeVoice.isSelected = false
                    }
                    LiveType.VIDEO -> {
                        binding.livePrepareSwitchCamera.visibility = View.VISIBLE
                        binding.livePrepareCamera.visibility = View.VISIBLE
                        binding.livePrepareFlip.visibility = View.VISIBLE
                        binding.livePrepareCameraText.visibility = View.VISIBLE
                        binding.livePrepareFlipText.visibility = View.VISIBLE
                        binding.livePrepareObsTip.visibility = View.GONE
                        binding.livePrepareVoiceBg.visibility = View.GONE
                        binding.livePrepareObsCopy.visibility = View.GONE
                        binding.livePrepareTypeVideo.isSelected = true
                        binding.livePrepareTypePc.isSelected = false
                        binding.livePrepareTypeVoice.isSelected = false
                    }
                    LiveType.VOICE -> {
                        binding.livePrepareSwitchCamera.visibility = View.INVISIBLE
                        binding.livePrepareCamera.visibility = View.INVISIBLE
                        binding.livePrepareFlip.visibility = View.INVISIBLE
                        binding.livePrepareCameraText.visibility = View.GONE
                        binding.livePrepareObsCopy.visibility = View.GONE
                        binding.livePrepareFlipText.visibility = View.GONE
                        binding.livePrepareObsTip.visibility = View.GONE
                        binding.livePrepareVoiceBg.visibility = View.VISIBLE
                        binding.livePrepareTypeVideo.isSelected = false
                        binding.livePrepareTypePc.isSelected = false
                        binding.livePrepareTypeVoice.isSelected = true
                        // Only this branch sets livePrepareVoiceBg.isSelected; no other clears it.
                        binding.livePrepareVoiceBg.isSelected = true
                    }
                }
            }


        }
    }

    /**
     * The host contract. Of its methods, only onLiveTypeSelected is called here, once per liveType
     * emission. It also inherits LiveVideoOperation.
     */
    interface Listener : LiveVideoOperation {
        fun onPrepareStart()

        fun onPrepareStop()

        fun onPrepareCancel()

        fun onLiveTypeSelected(type: LiveType)

    }

    /**
     * Declared inner so that convert can read the selected label from the fragment's view model.
     * Each item view must be a TextView, since convert casts itemView directly.
     */
    inner class LivePrepareAdapter : BaseQuickAdapter<String, BaseViewHolder>
        (R.layout.item_live_prepers_room) {
        override fun convert(holder: BaseViewHolder, item: String) {
            val textView = holder.itemView as TextView
            textView.text = item
            // Selection is decided during binding, so a highlight changes only when that item is
            // bound again.
            textView.isSelected = item == viewModel.selectedLabel.value
        }
    }


}
