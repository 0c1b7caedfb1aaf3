/*
 * Sends a view click to one of two static VerifyCodeActivity methods, chosen by the variant fixed
 * at construction.
 */
package app.ui;

import android.view.View;

import com.netease.yunxin.nertc.demo.user.ui.VerifyCodeActivity;

public final class VerifyCodeClickListener implements View.OnClickListener {

  public final int variant;
  public final VerifyCodeActivity activity;

  public VerifyCodeClickListener(VerifyCodeActivity activity, int variant) {
    this.variant = variant;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (variant) {
      // Only variant 0 goes to Y; every other value goes to X.
      case 0:
        VerifyCodeActivity.Y(activity, v);
        return;
      default:
        VerifyCodeActivity.X(activity, v);
        return;
    }
  }
}
