/*
 * Binds a GiftModel to one gift-panel cell: the icon or red-packet background, the name, the
 * price, a tag label and the selection cover. Free gifts additionally get a count badge, a sweep
 * countdown and an mm:ss text. The selected cell's icon gets an endlessly repeating breathing
 * scale animation, held in one AnimatorSet per holder. pngAnimaStart keeps that animation from
 * being started twice. Because holders are reused, each bind first resets whatever view was
 * animating and only then decides again. onCreate looks up the views and must run before
 * onSetValues; setFreeGiftCountDownTime can be called later to refresh the countdown, but changes
 * the text only while a free-gift bean is bound.
 */
package com.bralefen.yuewan.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.engine.imageloader.FrescoImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.R;
import com.bralefen.detail.gift.model.GiftFreeInfoBean;
import com.bralefen.detail.gift.model.GiftModel;
import com.bralefen.proom.bean.ProomGiftTags;
import com.bralefen.proom.manage.ProomGiftTagsManager;
import com.bralefen.proom.view.SweepView;
import com.bralefen.utils.ViewUtils;
import com.bralefen.views.adapter.ItemViewHolder;
import com.bralefen.views.adapter.PositionInfo;

public class GiftPanelViewHolder extends ItemViewHolder {
    private static final String TAG = "GiftPanelViewHolder";
    private SimpleDraweeView mGiftLabel;
    private SimpleDraweeView mGiftIcon;
    private TextView mGiftName;
    private TextView mGiftPrice;
    private View mCoverBg;
    private SweepView mSweepView;
    private TextView mTvGiftCount;
    private GiftFreeInfoBean freeInfoBean;

    private View mCurrentSelectView;
    private AnimatorSet animatorSet;
    private boolean pngAnimaStart;

    /**
     * Clears the started flag so showPngGif may start the animation again. Cancelling leaves the
     * view at whatever scale it had reached, so a zero-duration animation snaps it back to 1.
     */
    public void hiddenPngGif(View giftImageView) {
        if (giftImageView == null) {
            return;
        }
        pngAnimaStart = false;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        ViewPropertyAnimator animate = giftImageView.animate();
        animate.scaleX(1);
        animate.scaleY(1);
        animate.setDuration(0);
        animate.start();
    }

    /**
     * The parameter shadows the field of the same name. Nothing happens unless the cell is
     * selected and no breath is already running.
     */
    public void showPngGif(boolean isSelect, View mCurrentSelectView) {
        if (!isSelect || pngAnimaStart) {
            return;
        }
        if (mCurrentSelectView != null) {
            pngAnimaStart = true;
            startScaleBreathAnimation(mCurrentSelectView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_gift_panel_item_new;
    }

    @Override
    public void onCreate(int position) {
        mGiftLabel = (SimpleDraweeView) findViewById(R.id.gift_panel_gift_label_view);
        mGiftIcon = (SimpleDraweeView) findViewById(R.id.gift_panel_gift_view);
        mGiftName = (TextView) findViewById(R.id.gift_panel_gift_name);
        mGiftPrice = (TextView) findViewById(R.id.gift_panel_gift_price);
        mCoverBg = findViewById(R.id.cover_bg);
        mSweepView = (SweepView) findViewById(R.id.sv_countDown);
        mTvGiftCount = (TextView) findViewById(R.id.tv_gift_count);
    }

    @Override
    public void onSetValues(Object item, PositionInfo positionInfo) {
        // Items of other types leave the cell showing its previous content.
        if (!(item instanceof GiftModel)) {
            return;
        }
        GiftModel giftModel = (GiftModel) item;
        if (giftModel.isRedPacket()) {
            mGiftPrice.setVisibility(View.GONE);
            FrescoImageLoader.getInstance().loadResource(mGiftIcon, giftModel.bgId);
        } else {
            mGiftPrice.setVisibility(View.VISIBLE);
            FrescoImageLoader.getInstance().loadImage(mGiftIcon, giftModel.icon);
        }
        mGiftName.setText(giftModel.giftname);
        // The price text is set even when hidden for red packets; for free gifts it is replaced
        // further down.
        mGiftPrice.setText(giftModel.amount + "豆");

        if (positionInfo.isSelected()) {
            ViewUtils.showView(mCoverBg);
        } else {
            ViewUtils.hideView(mCoverBg);
        }

        //礼物tag标签显示
        String tag = giftModel.getTag();
        // While a PK is running, a tag from the manager for this gift id overrides the model's own
        // tag; otherwise the model's tag is used.
        boolean isPking = ProomGiftTagsManager.getInstance().isPking();
        ProomGiftTags.GiftTagsBean giftTagsBean = ProomGiftTagsManager.getInstance().getGiftTagsBean(giftModel.giftid);
        if (isPking && giftTagsBean != null) {
            tag = giftTagsBean.tag;
        }
        if (!TextUtils.isEmpty(tag)) {
            mGiftLabel.setVisibility(View.VISIBLE);
            FrescoImageLoader.getInstance().loadImage(mGiftLabel, tag);
        } else {
            // INVISIBLE keeps the label's layout space, so cells with and without tags stay
            // aligned.
            mGiftLabel.setVisibility(View.INVISIBLE);
        }

        // Stops the animation left over from the item this holder showed before.
        hiddenPngGif(mCurrentSelectView);
        mCurrentSelectView = null;
        if (positionInfo.isSelected()) {
            mCurrentSelectView = mGiftIcon;
            showPngGif(positionInfo.isSelected(), mCurrentSelectView);
        }
        freeInfoBean = giftModel.getGiftFreeInfoBean();
        if (freeInfoBean != null) {
            int giftCnt = freeInfoBean.getGiftCnt();
            if (giftCnt > 1) {
                mTvGiftCount.setVisibility(View.VISIBLE);
                mTvGiftCount.setText(String.valueOf(giftCnt));
            } else {
                mTvGiftCount.setVisibility(View.GONE);
            }
            mGiftPrice.setText("" + freeInfoBean.getFrozenTime());
            mSweepView.setVisibility(View.VISIBLE);
            // The breath is kept only when the sweep angle is 0 and the cell is selected; a free
            // gift whose sweep angle is nonzero never breathes.
            if (freeInfoBean.getAngle() != 0 || !positionInfo.isSelected()) {
                hiddenPngGif(mCurrentSelectView);
            }
            setFreeGiftCountDownTime(freeInfoBean.getAngle(), freeInfoBean.getSeconds());
        } else {
            mTvGiftCount.setVisibility(View.GONE);
            mSweepView.setVisibility(View.GONE);
        }
    }

    public void setFreeGiftCountDownTime(float angle, int seconds) {
        mSweepView.setSweepAngle(angle);
        if (freeInfoBean != null) {
            String curMinu;
            String curSeconds;
            // Splits the seconds into two zero-padded fields: 125 gives "02:05" and 600 gives
            // "10:00", while 0 gives "00:00" and shows the default free-gift price string instead.
            int minutes = seconds / 60;
            int mseconds = seconds % 60;
            if (minutes == 0) {
                curMinu = "00";
            } else if (minutes < 10) {
                curMinu = "0" + minutes;
            } else {
                curMinu = minutes + "";
            }
            if (mseconds == 0) {
                curSeconds = "00";
            } else if (mseconds < 10) {
                curSeconds = "0" + mseconds;
            } else {
                curSeconds = mseconds + "";
            }
            if (TextUtils.equals(curMinu, "00") && TextUtils.equals(curSeconds, "00")) {
                mGiftPrice.setText(R.string.free_gift_default_price);
            } else {
                mGiftPrice.setText(curMinu + ":" + curSeconds);
            }
        }
    }

    /**
     * Maps the 0–1 fraction onto 0–6. From 0 to 2 a half sine rises from 0 to 1, since (input - 1)
     * * π/2 runs from -π/2 to π/2; input 1 gives 0.5. From 2 to 6 a squared half sine falls from 1
     * back to 0, since (input - 8) * π/4 runs from -3π/2 to -π/2. Each cycle therefore ends where
     * it began, at scale 1.
     */
    public static class BreatheInterpolator implements TimeInterpolator {
        private final static float SWELL_RATIO = 0.33333334f;

        @Override
        public float getInterpolation(float input) {
            input *= 6;

            // first third of the cycle: swell up; the rest: squared sine falling back
            if (input >= 0 && input < (1 - 0.6666666f) * 6) {
                return (float) (0.5 + 0.5 * Math.sin((input - SWELL_RATIO * 6 / 2.0f)
                        * (3.1416f / (SWELL_RATIO * 6))));
            } else if (input >= (1 - 0.6666666f) * 6 && input < 6) {

                return (float) (Math.pow(
                        0.5 + 0.5 * Math.sin((input - 2.6666667f * 6 / 2.0f)
                                * (3.1416f / (0.6666666f * 6))),
                        2));
            } else {
                return 0;
            }
        }
    }

    private void startScaleBreathAnimation(View giftImageView) {
        if (giftImageView == null) {
            return;
        }
        // Each cycle scales the icon from 1 up to 1.1, a 10% swell.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(giftImageView, "scaleX", new float[]{1f, 1.1f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(giftImageView, "scaleY", new float[]{1f, 1.1f});
        // The breath repeats until it is cancelled.
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        // Any earlier set is cancelled so that two sets never drive the same view's scale at once.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        // The duration and interpolator are applied to both scale animators, giving one 800 ms
        // breath per repeat.
        animatorSet.setDuration(800);
        animatorSet.setInterpolator(new BreatheInterpolator());
        animatorSet.start();
    }
}
