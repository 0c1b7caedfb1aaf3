/*
 * Many named entry points onto Glide, most forwarding to the private glide builder with a
 * different mix of options; preloading, bitmap decoding and the gif or webp loader build their own
 * requests. Each entry first calls isGlideContextUnusable, which is true for a null context, so
 * the !! after it never meets null. Requests go through Glide.with on the given context and are
 * bound to it.
 */
package com.elnoro.baselibrary.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Loads [url] (a web address, file path, resource id or Uri) into the view through Glide: rounded
 * by [radius] px when it is above 0 (inset by [margin] px when above 0), resized to [size] px when
 * above 0, [placeholder] shown while loading and [error] on failure. A destroyed or missing context
 * loads nothing.
 */
private fun ImageView.glide(
    context: Context?, url: Any?, radius: Int = 0, size: Int = 0,
    placeholder: Int = 0, error: Int = 0, circle: Boolean = false, blur: Boolean = false, crop: Boolean = false,
    margin: Int = 0
) {
    if (context.isGlideContextUnusable()) return
    var options = RequestOptions()
    // Only one shape applies, picked in this order: blur, circle, radius with margin, radius
    // alone, then crop. For example, circle = true with radius = 8 gives a plain circle, and crop
    // only counts when nothing else is set. Every shape but circle crops to the center first, so
    // the corners fall on the cropped image.
    if (blur) options = options.transform(CenterCrop(), BlurTransformation(25, 3))
    else if (circle) options = options.transform(CircleCrop())
    else if (radius > 0 && margin > 0) options = options.transform(CenterCrop(), RoundedCornersTransformation(radius, margin))
    else if (radius > 0) options = options.transform(CenterCrop(), RoundedCorners(radius))
    else if (crop) options = options.transform(CenterCrop())
    // override(size) asks for a size-by-size decode; for example, 200 gives a 200 by 200 px image
    // whatever the view measures.
    if (size > 0) options = options.override(size)
    if (placeholder != 0) options = options.placeholder(placeholder)
    if (error != 0) options = options.error(error)
    // into(this) replaces any earlier request on this view, so a reused view in a list does not
    // show a stale image.
    Glide.with(context!!).load(url).apply(options).into(this)
}

fun ImageView.loadImage(context: Context?, url: Any?, radius: Int = 0, size: Int = 0) =
    glide(context, url, radius, size)

/**
 * JvmName is needed: the ImageView.loadImage extension compiles to a static method with the same
 * parameter list.
 */
@JvmName("loadImageInto")
fun loadImage(view: ImageView, context: Context?, url: Any?, placeholder: Int = 0, radius: Int = 0) =
    view.glide(context, url, radius, placeholder = placeholder)

fun ImageView.loadImageRes(context: Context?, resId: Int) = glide(context, resId)
fun ImageView.displayImage(context: Context?, url: Any?) = glide(context, url)
fun ImageView.loadOverlay(context: Context?, url: Any?) = glide(context, url)
fun ImageView.setImageUrl(context: Context?, url: Any?, radius: Int = 0) = glide(context, url, radius)

fun ImageView.loadRoundImage(context: Context?, url: Any?, radius: Int) = glide(context, url, radius)
/**
 * Unlike the extension of the same name, the placeholder doubles as the error image here, so a
 * failed load keeps showing it.
 */
fun loadRoundImage(view: ImageView, context: Context?, url: Any?, radius: Int, placeholder: Int = 0) =
    view.glide(context, url, radius, placeholder = placeholder, error = placeholder)

fun ImageView.loadRoundedImage(context: Context?, url: Any?, radius: Int) = glide(context, url, radius)
/** Callers pass (radius, placeholder, margin) in order, or name [error]. */
fun loadRoundedImage(view: ImageView, context: Context?, url: Any?, radius: Int = 0, placeholder: Int = 0, margin: Int = 0, error: Int = 0) =
    view.glide(context, url, radius, placeholder = placeholder, error = error, margin = margin)

fun ImageView.loadCircleImage(context: Context?, url: Any?) = glide(context, url, circle = true)
@JvmName("loadCircleImageInto")
fun loadCircleImage(view: ImageView, context: Context?, url: Any?) = view.glide(context, url, circle = true)

fun ImageView.loadAvatar(context: Context?, url: Any?) = glide(context, url, circle = true)
@JvmName("loadAvatarInto")
fun loadAvatar(view: ImageView, context: Context?, url: Any?) = view.glide(context, url, circle = true)
fun ImageView.loadAvatarCircle(context: Context?, url: Any?) = glide(context, url, circle = true)

/** Fetches [url] into Glide's cache without showing it. */
fun preloadImage(context: Context?, url: Any?) {
    if (context.isGlideContextUnusable()) return
    Glide.with(context!!).load(url).preload()
}

/** Decodes [url] to a bitmap and hands it to [callback]; a failed load gives null. */
fun Context?.loadBitmap(url: Any?, callback: (Bitmap?) -> Unit) {
    if (isGlideContextUnusable()) return
    // A CustomTarget built without a size asks for the original size, so the bitmap is decoded in
    // full.
    Glide.with(this!!).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = callback(resource)
        override fun onLoadFailed(errorDrawable: Drawable?) = callback(null)
        // This target holds no view, so there is nothing to clear.
        override fun onLoadCleared(placeholder: Drawable?) {}
    })
}

/**
 * JvmName is needed: the Context?.loadBitmap extension compiles to the same static signature.
 */
@JvmName("loadBitmapInto")
fun loadBitmap(context: Context?, url: Any?, callback: (Bitmap?) -> Unit) = context.loadBitmap(url, callback)

/**
 * Plays the gif when there is one, else the webp, [loopCount] times (-1: forever), and calls
 * [onEnd] once an animation that does not loop forever has finished.
 */
fun ImageView.loadGifOrWebpWithCallback(
    context: Context?, gif: String?, webp: String?, loopCount: Int, placeholder: Int, onEnd: () -> Unit = {}
) {
    if (context.isGlideContextUnusable()) return
    // An empty gif counts as missing; when both are missing, the load fails and the placeholder,
    // also set as the error image, stays.
    val url = if (!gif.isNullOrEmpty()) gif else webp
    Glide.with(context!!).load(url).placeholder(placeholder).error(placeholder)
        .into(object : ImageViewTarget<Drawable>(this) {
            override fun setResource(resource: Drawable?) {
                view.setImageDrawable(resource)
                // Only a GifDrawable gets the loop count and the end callback, so onEnd never runs
                // for any other drawable. For example, loopCount 2 loops twice and then calls
                // onEnd, while -1 loops forever and registers no callback.
                if (resource is GifDrawable) {
                    resource.setLoopCount(if (loopCount < 0) GifDrawable.LOOP_FOREVER else loopCount)
                    if (loopCount >= 0) resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable?) = onEnd()
                    })
                }
            }
        })
}

fun ImageView.loadGifOrWebp(context: Context?, gif: String?, webp: String?, loopCount: Int, placeholder: Int) =
    loadGifOrWebpWithCallback(context, gif, webp, loopCount, placeholder)

fun ImageView.loadRoundCorner(context: Context?, url: Any?, radius: Int) = glide(context, url, radius)
fun ImageView.loadResizedImage(context: Context?, url: Any?, radius: Int) = glide(context, url, radius)
fun loadLikeImage(view: ImageView, context: Context?, url: Any?) = view.glide(context, url)
/**
 * The crop-only entries apply CenterCrop without rounding, so the image fills the view and is cut
 * at the edges.
 */
fun ImageView.loadCoverImage(context: Context?, url: Any?) = glide(context, url, crop = true)
fun ImageView.loadCenterCrop(context: Context?, url: Any?) = glide(context, url, crop = true)
fun ImageView.loadAvatarSquare(context: Context?, url: Any?) = glide(context, url, crop = true)
fun ImageView.loadCircle(context: Context?, url: Any?) = glide(context, url, circle = true)
fun ImageView.loadCircleImageGlide(context: Context?, url: Any?) = glide(context, url, circle = true)
fun loadAvatarFrame(view: ImageView, context: Context?, url: Any?) = view.glide(context, url)
/**
 * This goes through the plain builder with no gif handling of its own; its placeholder doubles as
 * the error image.
 */
fun ImageView.loadAnimImage(context: Context?, url: Any?, placeholder: Int) = glide(context, url, placeholder = placeholder, error = placeholder)

/** Loads [url] blurred, as a background behind a page. */
fun ImageView.loadBlur(context: Context?, url: Any?) = glide(context, url, blur = true)
fun ImageView.loadBlurImage(context: Context?, url: Any?) = glide(context, url, blur = true)
fun ImageView.loadBlurredImage(context: Context?, url: Any?) = glide(context, url, blur = true)
