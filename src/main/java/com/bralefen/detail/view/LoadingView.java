/*
 * Loading panel that inflates gift_loading_view and adds it at the parent's full width with a
 * fixed pixel height. The height is either the one given, or the screen height minus 96dp and the
 * status bar when 0 is passed, which the three standard constructors do. setTextViewContent
 * changes the loading message.
 */
package com.bralefen.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.R;
import com.bralefen.utils.DisplayUtils;

public class LoadingView extends RelativeLayout {

	public LoadingView(Context context) {
		super(context);
		init(context,0);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,0);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context,0);
	}

	public LoadingView(Context context, int viewHeight) {
		super(context);
		init(context,viewHeight);
	}

	/**
	 * Found during init and null-checked before use.
	 */
	private TextView textViewContent;

	private void init(Context context,int viewHeight) {
		setBackgroundResource(android.R.color.transparent);
		RelativeLayout.LayoutParams rParams;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int viewheight = 0;
		// Zero means no height was given. For example, density 2, heightPixels 1600 and a 50px
		// status bar give 1600-(192+50)=1358.
		if (viewHeight == 0) {
			float statusBarHeight = DisplayUtils.getStatusBarHeight(context);
			viewheight = dm.heightPixels - (int) (dm.density * 48 * 2 + statusBarHeight);
		}else {
			viewheight = viewHeight;
		}
		// The width follows the parent, while the height is fixed in pixels.
		rParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, viewheight);

		ViewGroup view = (ViewGroup) View.inflate(context, R.layout.gift_loading_view, null);
		textViewContent = view.findViewById(R.id.common_loading_text);
		addView(view, rParams);
	}

	public void setTextViewContent(String content) {
		// Guarded in case the layout lacks the common_loading_text view.
		if (textViewContent != null) {
			textViewContent.setText(content);
		}
	}
}
