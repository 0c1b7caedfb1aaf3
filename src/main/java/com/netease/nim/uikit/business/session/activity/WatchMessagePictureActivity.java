/*
 * A full-screen picture viewer for a chat message. start puts the message in the intent as a
 * Serializable extra, and onCreate reads it back. onCreate loads the first non-empty address found
 * in the attachment's data object into an ImageView with Glide; tapping the view finishes the
 * activity.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Shows the picture a chat message carries, full screen; a tap closes it. A custom message's
 * picture is the first address its attachment holds, the played result before the animation.
 */
public class WatchMessagePictureActivity extends Activity {
    private static final String EXTRA_MESSAGE = "message";
    /**
     * These keys are tried in this order. For example, data holding both result_url and gif shows
     * result_url, and an empty value moves on to the next key.
     */
    private static final String[] PICTURE_KEYS = {"result_url", "gif", "webp", "url"};

    public static void start(Context context, IMMessage message, boolean isShowMenu) {
        Intent intent = new Intent(context, WatchMessagePictureActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        // A context that is not an Activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setOnClickListener(v -> finish());
        setContentView(image);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        String url = message == null ? null : pictureOf(message.getAttachment());
        // With no message or no address, the screen stays a blank view that still closes on tap.
        if (url != null) {
            Glide.with(this).load(url).into(image);
        }
    }

    static String pictureOf(MsgAttachment attachment) {
        if (attachment == null) return null;
        // The attachment is serialized to JSON and its nested data object is read; if there is no
        // data object, the result is null.
        JSONObject data = JSON.parseObject(attachment.toJson(false)).getJSONObject("data");
        if (data == null) return null;
        for (String key : PICTURE_KEYS) {
            String url = data.getString(key);
            if (url != null && !url.isEmpty()) return url;
        }
        return null;
    }
}
