/*
 * Shows a single-choice dialog over the given items and dismisses it after the first tap.
 */
package com.utils.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bytedance.applog.tracker.Tracker;

public class BaseAlertDialog {
	
	public interface AlertDlgListen {
		public void onClick(String[] provice,int selected);
	}
	public static void show(Context context, final String[] provice, int selected, final AlertDlgListen listen) {
		AlertDialog.Builder build = new AlertDialog.Builder(context);
		build.setTitle( "select");
		build.setSingleChoiceItems(provice, selected, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialogInterface, int arg1) {
				
				// Runs before the listener, with the same dialog and index.
				Tracker.c(dialogInterface, arg1);
				// With a null listener the tap only dismisses the dialog. Otherwise the listener
				// receives the item array and the tapped index.
				if (null != listen) {
					listen.onClick(provice, arg1);
				}
				
				dialogInterface.dismiss();
		           }
		});

	            
		AlertDialog alertDialog = build.create();
		alertDialog.show();
	}
}
