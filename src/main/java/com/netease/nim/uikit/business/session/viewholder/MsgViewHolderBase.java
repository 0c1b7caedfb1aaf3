package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoro.baselibrary.utils.EasyGlideKt;
import com.netease.biz_live.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * One row of the chat screen's message list: the sender's avatar on its side, the message's own
 * content (the subclass's layout) in a bubble, and what the message earned the user. Middle items
 * (tips) are centred with no avatar.
 */
public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    /** The whole row. */
    protected View view;
    /** The subclass's inflated content layout; given the id message_item_content when it has none. */
    protected View contentContainer;
    protected IMMessage message;

    private LinearLayout body;
    private ImageView avatarLeft;
    private ImageView avatarRight;
    private TextView chargeText;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    /** True when the long press was handled. */
    protected boolean onItemLongClick() {
        return false;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean isShowBubble() {
        return true;
    }

    /** Whether the row may show a read receipt. */
    protected boolean shouldDisplayReceipt() {
        return true;
    }

    /** The bubble of a received message; 0 for none. */
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_bg;
    }

    /** The bubble of a sent message; 0 for none. */
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_bg;
    }

    /** What this message earned the signed-in user, shown under it when above 0. */
    protected int getCharge() {
        return 0;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public final View createView(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.nim_message_item, parent, false);
        body = view.findViewById(R.id.message_item_body);
        avatarLeft = view.findViewById(R.id.message_item_portrait_left);
        avatarRight = view.findViewById(R.id.message_item_portrait_right);
        chargeText = view.findViewById(R.id.message_item_charge);
        contentContainer = LayoutInflater.from(context).inflate(getContentResId(), body, false);
        if (contentContainer.getId() == View.NO_ID) {
            contentContainer.setId(R.id.message_item_content);
        }
        body.addView(contentContainer, 0);
        contentContainer.setOnClickListener(v -> onItemClick());
        contentContainer.setOnLongClickListener(v -> onItemLongClick());
        inflateContentView();
        return view;
    }

    public final void bind(IMMessage message) {
        this.message = message;
        boolean received = isReceivedMessage();
        boolean middle = isMiddleItem();
        body.setGravity(middle ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END);
        ImageView avatar = received ? avatarLeft : avatarRight;
        (received ? avatarRight : avatarLeft).setVisibility(View.GONE);
        if (middle || !isShowHeadImage()) {
            avatar.setVisibility(View.GONE);
        } else {
            avatar.setVisibility(View.VISIBLE);
            UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
            EasyGlideKt.loadCircleImageInto(avatar, context, info == null ? null : info.getAvatar());
        }
        int background = middle || !isShowBubble() ? 0 : received ? leftBackground() : rightBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        } else {
            contentContainer.setBackground(null);
        }
        bindContentView();
        int charge = getCharge();
        chargeText.setVisibility(charge > 0 ? View.VISIBLE : View.GONE);
        chargeText.setText(context.getString(R.string.nim_message_charge, charge));
    }
}
