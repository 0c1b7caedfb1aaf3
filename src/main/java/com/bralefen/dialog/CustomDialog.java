/*
 * A general Dialog that inflates its layout resource in onCreate and then looks up an optional
 * title, content text, OK button and close/cancel views by id. Their clicks are routed to a
 * DismissListener. Title and content can be set before or after showing: the setters store the
 * text and update the views if they already exist, and InitViews applies the stored text once the
 * layout is in place. Every dismiss, including one caused by a button, first calls the listener's
 * Trigger with null.
 */
package com.bralefen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.baseui.R;

public class CustomDialog extends Dialog implements android.view.View.OnClickListener {
	private String title;
	private String content;
	public Context 	  	context;
	private View				mRootView;	
	private DismissListener  m_ls = null;
	public int 				 	 layoutRes;
	public Button 	     m_btnView;    //按钮控件
	public String   	 m_strBtnText; //按钮上的文字
	
	public TextView mBtn_Ok;
	public ImageView mBtn_Cancel;
	public View mLayoutViewClose;
	public TextView mTitle;
	public TextView mContent;
		
    /**
     * Trigger runs on every dismiss. onCLickOk and onClickCancel run just before the dialog
     * dismisses itself after the matching click, so Trigger always follows them.
     */
    public interface DismissListener{
    	
    	void Trigger(Object Value);
    	
    	void onCLickOk();
    	
    	void onClickCancel();
    }

	public CustomDialog(Context context) {
		super(context);
		this.context = context;
	 }
	
	/**
	 * Each view is optional: an id missing from the inflated layout yields null and is skipped, so
	 * one class serves layouts with or without buttons. Stored title or content is applied only
	 * when it is non-empty.
	 */
	public void InitViews()
	{
		mBtn_Ok = findViewById(R.id.dlg_ok);
		mBtn_Cancel = findViewById(R.id.dlg_cancle);
		mTitle = findViewById(R.id.dlg_title0);
		mContent = findViewById(R.id.black_loading_text);
		if (!TextUtils.isEmpty(title)) {
			if (mTitle != null) mTitle.setText(title);
		}
		if (!TextUtils.isEmpty(content)) {
			if (mContent != null) mContent.setText(content);
		}
		if (mBtn_Ok != null) mBtn_Ok.setOnClickListener(this);
		if (mBtn_Cancel != null) mBtn_Cancel.setOnClickListener(this);
		mLayoutViewClose = findViewById(R.id.layout_close);
		if (mLayoutViewClose != null) mLayoutViewClose.setOnClickListener(this);
	}	
	
	public CustomDialog(Context context, int layoutRes) {
		super(context);
		this.context = context;
		this.layoutRes = layoutRes;
	}
	
	public CustomDialog(Context context, int theme, int layoutRes) {
		super(context,theme);
		this.context = context;
		this.layoutRes = layoutRes;
	}
	
	  public void SetDismissListener(DismissListener ls)
	    {
	    	m_ls = ls;
	    }
	    
	  /**
	   * The listener's Trigger runs before the base dismiss, so the dialog is still up when the
	   * callback sees it; this also runs when the dialog is not showing.
	   */
	  public void dismiss() {
		  if( m_ls != null )
		  {
			  m_ls.Trigger(null);
		  }
		  super.dismiss();
		}
	  
	  public TextView getmBtnOk(){
		  return mBtn_Ok;
	  }
	    		
	    public TextView getTitle()
	    {
	    	return mTitle;
	    }
	    
	    public View getmRootView() {
			return mRootView;
		}
		
	    public void setNoBack(){
	    	
		}
	    
		public void setTitle(String title) {
			this.title = title;
			if (mTitle != null)
				mTitle.setText(title);
		}

		public void setContent(String content) {
			this.content = content;
			if (mContent != null)
				mContent.setText(content);
		}

		@Override
		public void onClick(View v) {
			Tracker.onClick(v);
			int id = v.getId();
			if (id == R.id.dlg_ok) {
				if(m_ls!=null)
				    m_ls.onCLickOk();
				this.dismiss();
			} else if (id == R.id.layout_close || id == R.id.dlg_cancle) {
				if(m_ls!=null)
				m_ls.onClickCancel();
				this.dismiss();
			}
		}

		/**
		 * InitViews has to come after setContentView, because findViewById searches only the
		 * content view set here.
		 */
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LayoutInflater lf = LayoutInflater.from(context);
			mRootView = lf.inflate(layoutRes, null);
			setContentView(mRootView);

			InitViews();
		}
}
