/*
 * Shows a full-width dialog describing one backpack prop card: its name, description, picture and
 * up to three expiry lines. The constructor inflates the layout and looks up every view once, so
 * setCardInfo can fill them at any later point. onStart then stretches the window to the screen
 * width each time the dialog starts. Expiry rows keep the visibility the layout gives them until
 * showTimeInfo switches some of them to visible.
 */
package com.bralefen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.engine.imageloader.FrescoImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.R;
import com.bralefen.detail.gift.model.backpack.BackPackCardInfo;
import com.bralefen.utils.DisplayUtils;

import java.util.List;

public class PropCardInfoDialog extends Dialog {

    private TextView mTimeInfo1Tv;//时间
    private TextView mTimeInfo2Tv;//时间
    private TextView mTimeInfo0Tv;//时间
    private TextView mCardInfoTv;//信息
    private TextView mNameTv;//名称

    /**
     * Row containers for the three expiry texts; showTimeInfo makes row i visible only when the
     * list has an entry at index i.
     */
    private LinearLayout mTimeInfo0Ll;
    private LinearLayout mTimeInfo1Ll;
    private LinearLayout mTimeInfo2Ll;
    private SimpleDraweeView simpleDraweeView;

    public PropCardInfoDialog(@NonNull Context context) {
        super(context, R.style.PropCardDialog);
        setContentView(R.layout.dialog_prop_card);
        initView();
    }

    private void initView() {
        mTimeInfo1Tv = findViewById(R.id.dialog_prop_card_expire_time_tv1);
        mTimeInfo2Tv = findViewById(R.id.dialog_prop_card_expire_time_tv2);
        mTimeInfo0Tv = findViewById(R.id.dialog_prop_card_expire_time_tv0);
        mTimeInfo0Ll = findViewById(R.id.dialog_prop_card_expire_time0);
        mTimeInfo1Ll = findViewById(R.id.dialog_prop_card_expire_time1);
        mTimeInfo2Ll = findViewById(R.id.dialog_prop_card_expire_time2);
        mCardInfoTv = findViewById(R.id.dialog_prop_card_info);
        mNameTv = findViewById(R.id.dialog_prop_card_name);

        simpleDraweeView = findViewById(R.id.dialog_prop_card_sv);

        // The close button dismisses only while the dialog is showing, so a tap after dismissal
        // does nothing.
        findViewById(R.id.dialog_prop_card_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (PropCardInfoDialog.this != null && PropCardInfoDialog.this.isShowing()) {
                    PropCardInfoDialog.this.dismiss();
                }
            }
        });
    }

    /**
     * Only indexes 0 to 2 are used, and a null or empty list changes nothing. For example, a list
     * of two strings shows rows 0 and 1 and leaves row 2 as it was. Rows made visible by an
     * earlier call stay visible, because nothing here hides them.
     */
    private void showTimeInfo(List<String> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    mTimeInfo0Ll.setVisibility(View.VISIBLE);
                    mTimeInfo0Tv.setText(list.get(i));
                }else if (i == 1) {
                    mTimeInfo1Ll.setVisibility(View.VISIBLE);
                    mTimeInfo1Tv.setText(list.get(i));
                } else if (i == 2) {
                    mTimeInfo2Ll.setVisibility(View.VISIBLE);
                    mTimeInfo2Tv.setText(list.get(i));
                }
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Sets the window width to DisplayUtils.getWidth() on every start; the height stays
        // whatever the style and layout give.
        Window thisWindow = getWindow();
        WindowManager.LayoutParams layoutParams = thisWindow.getAttributes();
        layoutParams.width = DisplayUtils.getWidth();
        thisWindow.setAttributes(layoutParams);
    }

    /**
     * Fills every view from cardInfo, which must not be null. The picture is loaded into the
     * drawee view through the Fresco image loader.
     */
    public void setCardInfo(BackPackCardInfo cardInfo) {
        showTimeInfo(cardInfo.getExpire_info());
        mCardInfoTv.setText(cardInfo.getDesc_text());
        mNameTv.setText(cardInfo.getName());
        FrescoImageLoader.getInstance().loadImage(simpleDraweeView, cardInfo.getPic());
    }

    /**
     * Shows the given dialog, which may be this one or any other, only when it is non-null and not
     * already showing, so repeated calls never call show() twice.
     */
    public void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
