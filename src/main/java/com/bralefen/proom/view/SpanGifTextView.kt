/*
 * Displays text whose gif spans can be watched. Each constructor installs a SpannableFactory
 * holding one GifWatcher bound to this view. setText forces the spannable buffer type, so all text
 * passes through that factory.
 */
package com.bralefen.proom.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.bralefen.proom.view.gif.GifWatcher
import com.bralefen.proom.view.gif.SpannableFactory

class SpanGifTextView:AppCompatTextView {
    /**
     * All three constructors repeat the same watcher and factory setup.
     */
    constructor(context: Context) : super(context) {
        val watchers = ArrayList<GifWatcher>()
        watchers.add(GifWatcher(this))
        setSpannableFactory(SpannableFactory(watchers))
    }

    // Text is always stored as spannable so the gif watchers can be attached.
    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        // The passed type is ignored, so a NORMAL or EDITABLE request also gets SPANNABLE.
        super.setText(text, TextView.BufferType.SPANNABLE)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)  {
        val watchers = ArrayList<GifWatcher>()
        watchers.add(GifWatcher(this))
        setSpannableFactory(SpannableFactory(watchers))
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)  {
        val watchers = ArrayList<GifWatcher>()
        watchers.add(GifWatcher(this))
        setSpannableFactory(SpannableFactory(watchers))
    }
}
