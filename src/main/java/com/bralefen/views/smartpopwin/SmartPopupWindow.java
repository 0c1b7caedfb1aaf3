/*
 * The Builder creates a focusable popup that wraps its content. showAtAnchorView measures that
 * content with no size limits, turns the chosen vertical and horizontal positions into offsets
 * from the anchor's bottom-left corner, and shows the popup with showAsDropDown.
 */
package com.bralefen.views.smartpopwin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window placed against an anchor view: vertical position 1 is above the anchor (0
 * below it), horizontal position 0 centres it on the anchor (1 aligns left edges, 2 right
 * edges).
 */
public class SmartPopupWindow extends PopupWindow {

    private SmartPopupWindow(View content) {
        // The last argument makes the popup focusable.
        super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void showAtAnchorView(View anchor, int verticalPos, int horizontalPos) {
        View content = getContentView();
        // The content has not been laid out yet, so it is measured without limits to learn its
        // natural size.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int x;
        if (horizontalPos == 0) {
            // Centres the popup on the anchor. Example: anchor width 300 and content width 100
            // give x = 100. Content wider than the anchor gives a negative x.
            x = (anchor.getWidth() - width) / 2;
        } else if (horizontalPos == 2) {
            x = anchor.getWidth() - width;
        } else {
            // Any value other than 0 or 2, including 1, aligns the left edges.
            x = 0;
        }
        // showAsDropDown puts the popup below the anchor, so it is lifted by the anchor's height
        // plus its own. Example: anchor 40 and content 120 give y = -160.
        int y = verticalPos == 1 ? -(anchor.getHeight() + height) : 0;
        showAsDropDown(anchor, x, y);
    }

    public static class Builder {
        private final SmartPopupWindow window;

        private Builder(Activity activity, View content) {
            window = new SmartPopupWindow(content);
        }

        public static Builder build(Activity activity, View content) {
            return new Builder(activity, content);
        }

        public Builder setOutsideTouchDismiss(boolean dismiss) {
            window.setOutsideTouchable(dismiss);
            // ColorDrawable(0) is a fully transparent background.
            window.setBackgroundDrawable(new ColorDrawable(0));
            return this;
        }

        public SmartPopupWindow createPopupWindow() {
            return window;
        }
    }
}
