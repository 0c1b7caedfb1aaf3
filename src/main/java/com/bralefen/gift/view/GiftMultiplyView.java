/*
 * Text view that shows a gift multiplier such as "x5" with a smaller "x", in the typeface
 * GlobalFunctions.GetGlobalComboAnimationNumber returns when that is non-null. The parent's
 * animation start and end hooks run first and are then forwarded to one optional
 * HitAnimEndListener.
 */
package com.bralefen.gift.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import com.bralefen.GlobalFunctions;
import com.bralefen.views.MagicTextView;

public class GiftMultiplyView extends MagicTextView {


	private HitAnimEndListener animEndListener;
	
	public void setAnimEndListener(HitAnimEndListener listener){
		animEndListener = listener;
	}

	/**
	 * One span instance scales the leading "x" to 76% of the text size and is reused by every
	 * setSize call.
	 */
	private RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.76f);

	public GiftMultiplyView(Context context) {
		super(context);
		init(context);
	}

	public GiftMultiplyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GiftMultiplyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		Typeface giftCountTypeFace =  GlobalFunctions.GetGlobalComboAnimationNumber();
		if (giftCountTypeFace != null) {
			setTypeface(giftCountTypeFace);
		}
	}

	@Override
	public void onAnimationEnd() {
		super.onAnimationEnd();
		// With no listener set, only the parent's end handling runs.
		if(animEndListener!=null){
			animEndListener.onHitEnd();
		}
	}

	public void setSizeWithNoX(int multiply) {
		// Values below 1 clear the text; 7 shows "7" with no prefix.
		if (multiply < 1) {
			setText("");
			return;
		}
		SpannableStringBuilder text = new SpannableStringBuilder();
		text.append(String.valueOf(multiply));
		setText(text);
	}

	public void setSize(int multiply) {
		setSize(multiply, 2);
	}

	public void setSize(int multiply, int repeat) {


		// Zero or negative multipliers show nothing rather than "x0".
		if (multiply < 1) {
			setText("");
			return;
		}

		SpannableStringBuilder text = new SpannableStringBuilder();
		text.append("x" + multiply);
		// The span covers index 0 only, so 12 shows "x12" with just the "x" shrunk.
		text.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		setText(text);
	}
	
	/**
	 * Receives both the start and the end of the animation.
	 */
	public interface HitAnimEndListener{
		void onHitEnd();
		void onHitStart();
	}

	@Override
	public void onAnimationStart() {
		super.onAnimationStart();
		// Fires after the parent's start handling, mirroring onAnimationEnd.
		if(animEndListener!=null){
			animEndListener.onHitStart();
		}
	}
}
