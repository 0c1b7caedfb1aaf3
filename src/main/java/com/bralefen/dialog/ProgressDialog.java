/*
 * Wraps a CustomDialog on the progress_view layout that is created fresh on every showProgressBar,
 * after the previous one is dismissed. SetModeDispear sets whether touching outside closes the
 * dialog, together with a listener that the dismiss callback calls once and then clears. Both
 * apply only to dialogs created after the call, so it must come before showProgressBar.
 */
package com.bralefen.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bralefen.baseui.R;

public class ProgressDialog {
	private CustomDialog progressDialog = null;
	private Context activity = null;
	private Progressdialoglistener  mListener;
	/**
	 * Defaults to true, so outside touches close the dialog unless SetModeDispear changes it.
	 */
	public boolean bTouchDispear = true;
	
	public ProgressDialog(Context activity){
		this.activity = activity;
	}
	
	public interface Progressdialoglistener
	{
		void onDialogDispear();
	}

	public void SetModeDispear(boolean bTouch,Progressdialoglistener l)
	{
		bTouchDispear = bTouch;
		mListener = l;
	}

	/**
	 * show must come before findViewById, because CustomDialog inflates its layout only in
	 * onCreate, which runs during show.
	 */
	private void CreateDialog()
	{
			progressDialog = new CustomDialog(activity,
					R.style.CustomDialog, R.layout.progress_view);
			progressDialog.show();
			TextView TextViewInfo = progressDialog.findViewById(R.id.dlg_text_info);
			
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(bTouchDispear);
			
		    TextViewInfo.setText(R.string.text_loading_later);		    
		    
		      progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface arg0) {
						 if( mListener != null )
						 {
							 mListener.onDialogDispear();
						 }
						 // Clearing the listener makes it fire for one dismiss only, so a later
						 // dialog reports nothing unless SetModeDispear is called again.
						 mListener = null;
					}
				});
	}

	/**
	 * Any exception from dismiss is logged under this class's simple name and not rethrown.
	 */
	public void hideProgressBar(){
      try
      {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		}catch (Exception e)
      {
    	  Log.e(this.getClass().getSimpleName(),"hideProgressBar ",e);
      }
	}
	public boolean isShowing(){
		return progressDialog != null && progressDialog.isShowing();
	}

	/**
	 * Needs a dialog created by showProgressBar first. refBar switches the dlg_refbar view between
	 * visible and gone, and the text replaces the default loading message.
	 */
	public void setText(String text, boolean refBar){
		progressDialog.findViewById(R.id.dlg_refbar).setVisibility(refBar ? View.VISIBLE : View.GONE);
		TextView t = progressDialog.findViewById(R.id.dlg_text_info);
		t.setText(text);
	}

	public void showProgressBar() {
		hideProgressBar();
		CreateDialog();
	}
	
}
