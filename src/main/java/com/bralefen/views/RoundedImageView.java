/*
 * Image view that stores a verification type, a level, two icon display flags, an optional
 * AuchorBean and an image URL. Each setVerified overload records its values and ends in the
 * two-argument form, which requests a redraw, while onDraw only runs the base drawing.
 */
package com.bralefen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.bean.AuchorBean;

/**
 * 圆角ImageView
 */
public class RoundedImageView extends SimpleDraweeView {
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    public int mVerificationType = 0;
    public int mTuhaoLevel = 0;
    public boolean showRightBottomIcon = true;
    public boolean showBadgeIcon = true;

    private AuchorBean mAuchor;
    private String mImageUrl;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Base of the overload chain: clears any stored AuchorBean and invalidates.
     */
    public void setVerified(int verifiedType, int tuhaoLevel) {
        mVerificationType = verifiedType;
        mTuhaoLevel = tuhaoLevel;
        mAuchor = null;
        invalidate();
    }

    /**
     * Sets the badge flag, then the three-argument overload sets the right-bottom flag and calls
     * the two-argument one.
     */
    public void setVerified(int verifiedType, int tuhaoLevel, boolean showRightBottomIcon, boolean showBadgeIcon) {
        this.showBadgeIcon = showBadgeIcon;
        setVerified(verifiedType, tuhaoLevel, showRightBottomIcon);
    }

    public void setVerified(int verifiedType, int tuhaoLevel, boolean showRightBottomIcon) {
        this.showRightBottomIcon = showRightBottomIcon;
        setVerified(verifiedType, tuhaoLevel);
    }

    /**
     * The bean is stored after the chain because the two-argument overload clears it; this form
     * always shows the right-bottom icon and leaves the badge flag unchanged.
     */
    public void setVerified(@NonNull AuchorBean auchorBean) {
        setVerified(auchorBean.getVerifiedType(), auchorBean.getTuHaoMedal(), true);
        mAuchor = auchorBean;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode()) {
            return;
        }
    }

    /**
     * Returns the stored image URL.
     *
     * @return The URL of the image or null if none is set.
     */
    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * Stores the URL of the image for this view.
     */
    public void setImageUrl(String url) {
        // Only stores the URL; nothing is loaded from it here.
        mImageUrl = url;
    }
}
