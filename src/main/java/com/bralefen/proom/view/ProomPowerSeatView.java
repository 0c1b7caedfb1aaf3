/*
 * Custom FrameLayout that shows a seat cover image together with a looping PAG animation. Every
 * constructor inflates the same layout and runs init, which loads the animation from assets and
 * starts it when both the PAG view and the file are present. setData sets the cover from a
 * BossSeatUserInfoBean, and setWidthAndHeight resizes the two children in dp. The view intercepts
 * every touch, so its children never receive one.
 */
package com.bralefen.proom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.engine.imageloader.FrescoImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.R;
import com.bralefen.bean.chat.BossSeatUserInfoBean;
import com.bralefen.env.AppEnvLite;
import com.bralefen.utils.DisplayUtils;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class ProomPowerSeatView extends FrameLayout {
    private SimpleDraweeView mPowerSeat;
    private PAGView mPowerSeatPag;
    private PAGFile mPagFile;

    public ProomPowerSeatView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ProomPowerSeatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProomPowerSeatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated children are added directly to this FrameLayout
        // and findViewById can find them.
        LayoutInflater.from(context).inflate(R.layout.view_layout_proom_power_seat, this, true);
        mPowerSeat = findViewById(R.id.power_seat_view);
        mPowerSeatPag = findViewById(R.id.power_seat_view_pag);
        // The file comes from the application context's assets, not from the context passed in.
        mPagFile = PAGFile.a(AppEnvLite.getContext().getAssets(), "pag/proom_power_seat.pag");

        // If the PAG view or the file is missing, the animation is skipped but the cover image
        // still works.
        if( mPowerSeatPag != null && mPagFile != null ) {
            mPowerSeatPag.f = false;
            mPowerSeatPag.g();
            // 设置显示
            mPowerSeatPag.setVisibility( View.VISIBLE );
            // 设置重复次数
            mPowerSeatPag.setRepeatCount( 0 );
            // 设置文件
            mPowerSeatPag.setFile( mPagFile );
            mPowerSeatPag.f = true;
            // 开始播放
            mPowerSeatPag.h();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event, including the first down, sends all touches to this
        // view's own onTouchEvent instead of its children.
        return true;
    }

    public void setData(BossSeatUserInfoBean bean){
        if (bean != null){
            // The cover replaces whatever image was loaded before.
            FrescoImageLoader.getInstance().loadImage(mPowerSeat,bean.getCover());
        }else {
            // A null bean loads the fixed string "erro" as the image source instead of a cover
            // URL.
            FrescoImageLoader.getInstance().loadImage(mPowerSeat,"erro");
        }
    }

    public void setWidthAndHeight(int pagWidth,int pagHeight,int seatWidth,int seatHeight){
        // Both casts require the two children to sit in a ConstraintLayout in the inflated layout;
        // otherwise a ClassCastException is thrown.
        ViewGroup.MarginLayoutParams pagLayoutParams = (ConstraintLayout.LayoutParams)mPowerSeatPag.getLayoutParams();
        // Sizes are given in dp and converted to pixels by DisplayUtils.dip2px before they are
        // applied.
        pagLayoutParams.width = DisplayUtils.dip2px(pagWidth);
        pagLayoutParams.height = DisplayUtils.dip2px(pagHeight);
        mPowerSeatPag.setLayoutParams(pagLayoutParams);
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams)mPowerSeat.getLayoutParams();
        layoutParams.width = DisplayUtils.dip2px(seatWidth);
        layoutParams.height = DisplayUtils.dip2px(seatHeight);
        mPowerSeat.setLayoutParams(layoutParams);
    }
}
