/*
 * Sizes and fills the "live" floating window, showing either a cover image or RTC video textures.
 * The texture container is resized each time.
 */
package com.elnoro.app.utils

import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.extension.visible
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.chat.databinding.LayoutEasyfloatBinding
import com.elnoro.chat.roomlive.audience.rtc.RtcEngineUtils
import com.lzf.easyfloat.EasyFloat

object EasyFloatManager {

    fun dismissLiveFloat(){
        EasyFloat.dismiss("live")
    }

    fun getFloatSize(isVideo:Boolean): Array<Int>{
        val width: Int
        // Video uses a 200 dp height and width = height × 18/16, which is 225 dp. Otherwise the
        // height is 150 dp and the width is height × 9/16, truncated after conversion, so 450 px
        // gives 253 px.
        val height = dp2px(if(isVideo) {
            200
        }else{ 150})
        width = if(isVideo){
            (height *18 /16f).toInt()
        }else{
            (height *9 /16f).toInt()
        }
        return arrayOf(width, height)
    }

    // type 为 1 或 coverOnly 为 true 时只显示封面
    fun updateFloatView(utils:RtcEngineUtils?, type:Int, cover:String, coverOnly:Boolean=false, floatView: View? = null){
        // The given view is preferred, then the current "live" float, and the call does nothing
        // when neither exists.
        val view = floatView?:EasyFloat.getFloatView("live")?:return
        val binding= LayoutEasyfloatBinding.bind(view)
        // The wider video size is used when a link-mic user is present or type is 2.
        val size = getFloatSize(utils?.linkMicUid != null||type == 2)
        binding.llTexture.layoutParams = FrameLayout.LayoutParams(size[0], size[1])
        if(coverOnly||type == 1){
            binding.firstTextureView.gone()
            binding.secondTextureView.gone()
            binding.topImage.visible()
            // The image load is queued on the view's message queue rather than started
            // immediately.
            binding.topImage.post {
                Glide.with(binding.topImage).load(cover).into(binding.topImage)
            }
        }else {
            binding.firstTextureView.visible()
            binding.topImage.gone()
            // With null utils, the first texture is shown but no video is attached to it.
            utils?.setupVideo(utils.uid,binding.firstTextureView)
            if (utils?.linkMicUid != null) {
                binding.secondTextureView.visible()
                utils.setupLinkMicVideo(binding.secondTextureView)
            } else {
                binding.secondTextureView.gone()
            }
        }
    }
}
