/*
 * Shows floating popups inside a FrameLayout: a "+Exp" text or an inflated old-to-new level badge
 * that rises from the bottom-left, holds, rises further and fades out. Each add method builds an
 * UpdateViewCallBack that creates its view on animation start, moves it on each frame from the
 * distance LevelAnimation reports, and removes it on end. Exp popups start at once and can
 * overlap. Level popups run one at a time, and extra ones wait in a list that each ending badge
 * drains.
 */
package com.bralefen.yuewan.gift.level;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralefen.R;
import com.bralefen.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class LevelUpgradeView extends FrameLayout {

    public static final String TAG = "LevelUpgradeView";

    /**
     * Shared animation driver. Its enter distance is also read here so the exit phase continues
     * from the height the enter phase reached.
     */
    private LevelAnimation levelAnimation;
    private int expBottom;
    private int levelBottom;

    /**
     * Level callbacks waiting while another level animation runs; they are started oldest first.
     */
    private List<UpdateViewCallBack> levelAnimList;

    public LevelUpgradeView(@NonNull Context context) {
        super(context);
        init();
    }

    public LevelUpgradeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LevelUpgradeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        levelAnimation = new LevelAnimation();
        levelAnimation.init();
        expBottom = DensityUtil.dip2px(15);
        levelBottom = DensityUtil.dip2px(15);
        levelAnimList = new ArrayList<>();
    }

    public void addExpAnimation(final long exp) {
        levelAnimation.doExpAnim(new UpdateViewCallBack(exp) {

            @Override
            public void onAnimationStart() {
                // The view is created on start, so it exists only while its set runs. bindView
                // hands it to the callback for the frame updates.
                TextView textView = new TextView(LevelUpgradeView.this.getContext());
                textView.setText(String.format("+Exp %d", getExp()));
                FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                layoutParams.leftMargin = DensityUtil.dip2px(12);
                textView.setLayoutParams(layoutParams);
                textView.setTextSize(16f);
                textView.setTextColor(Color.parseColor("#FFDB44"));
                LevelUpgradeView.this.addView(textView);
                bindView(textView);
            }

            @Override
            public void onViewLocationOnEnter(float y, float alpha) {
                View view = getView();
                if (view != null) {
                    // Y is measured from the top, so the code subtracts the text height, the
                    // bottom gap and the distance travelled from this view's height. At value 0
                    // the text sits expBottom above the bottom, and it then rises by value pixels.
                    view.setY(LevelUpgradeView.this.getHeight() - (y + view.getHeight() + expBottom));
                    view.setAlpha(alpha);

                }
            }

            @Override
            public void onViewLocationOnExit(float y, float alpha) {
                View view = getView();
                if (view != null) {
                    // Adds the full enter distance so the exit rise continues from where the enter
                    // phase stopped instead of jumping back down.
                    view.setY(LevelUpgradeView.this.getHeight() - (y + view.getHeight() + levelAnimation.expEnterDistance + expBottom));
                    view.setAlpha(alpha);

                }
            }

            @Override
            public void onAnimationEnd() {
                View view = getView();
                if (view != null) {
                    // Removes the view without requesting a new layout, and unbinds it from the
                    // callback.
                    LevelUpgradeView.this.removeViewInLayout(view);
                    bindView(null);
                }
            }
        });
    }

    public void addLevelAnimation(int oldLevel, int newLevel) {

        UpdateViewCallBack callBack = new UpdateViewCallBack(oldLevel, newLevel) {

            @Override
            public void onAnimationStart() {
                LayoutInflater layoutInflater = LayoutInflater.from(LevelUpgradeView.this.getContext());
                // Inflating against this FrameLayout without attaching gives the root
                // FrameLayout.LayoutParams, which the cast below relies on.
                View levelUpgradeView = layoutInflater.inflate(R.layout.level_upgrade_layout, LevelUpgradeView.this, false);
                TextView oldLevelTextView = levelUpgradeView.findViewById(R.id.level_old);
                TextView newLevelTextView = levelUpgradeView.findViewById(R.id.level_new);
                oldLevelTextView.setText(String.format("Lv%d  ", getOldVer()));
                newLevelTextView.setText(String.format("Lv%d", getNewVer()));
                FrameLayout.LayoutParams layoutParams = (LayoutParams) levelUpgradeView.getLayoutParams();
                layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                layoutParams.leftMargin = DensityUtil.dip2px(7);
                levelUpgradeView.setLayoutParams(layoutParams);
                LevelUpgradeView.this.addView(levelUpgradeView);
                bindView(levelUpgradeView);
            }

            @Override
            public void onViewLocationOnEnter(float y, float alpha) {
                View view = getView();
                if (view != null) {
                    view.setY(LevelUpgradeView.this.getHeight() - (y + view.getHeight() + levelBottom));
                    view.setAlpha(alpha);
                }
            }

            @Override
            public void onViewLocationOnExit(float y, float alpha) {
                View view = getView();
                if (view != null) {
                    // The base is the exp enter distance, which init sets to the same 30 dp as the
                    // level one, so the badge continues from its resting height.
                    view.setY(LevelUpgradeView.this.getHeight() - (y + view.getHeight() + levelAnimation.expEnterDistance + levelBottom));
                    view.setAlpha(alpha);
                }
            }

            @Override
            public void onAnimationEnd() {
                View view = getView();
                if (view != null) {
                    LevelUpgradeView.this.removeViewInLayout(view);
                    bindView(null);
                    // Starts the next queued level popup, if any, once this one is gone.
                    LevelUpgradeView.this.refreshLevelList();
                }
            }
        };

        // Queues the popup while a level set is running so badges never overlap; otherwise it
        // starts at once.
        if (levelAnimation.isInLevelAnimation()) {
            levelAnimList.add(callBack);
        } else {
            levelAnimation.doLevelAnim(callBack);
        }
    }

    private void refreshLevelList() {

        if (levelAnimList.isEmpty() || levelAnimation.isInLevelAnimation()) {
            return;
        }
        UpdateViewCallBack callBack = levelAnimList.remove(0);
        levelAnimation.doLevelAnim(callBack);
    }
}
