/*
 * Renders a chat video message as a thumbnail with a play icon, a duration label and a
 * review-status label, and hands the message off on click. The review state is an integer kept in
 * the message's local extension under "examine": 1 means approved, 2 means rejected, and anything
 * else, including a missing entry read as 0, means still under review. Binding and clicks pass the
 * message to the injected PlayChatVideoInjectHelper interface. Its callback saves any positive
 * state and calls bindContentView again so the labels refresh. isExamine reports the same stored
 * state to the base class.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoro.baselibrary.utils.PlayChatVideoInjectHelper;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.media.BitmapDecoder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 视频消息ViewHolder
 */
public class MsgViewHolderVideo extends MsgViewHolderThumbBase {
    private ImageView play;
    private TextView time;

    /**
     * Shows the review-status text; it is empty when the video is approved or still transferring.
     */
    private TextView examine;

    public MsgViewHolderVideo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        super.inflateContentView();
        play = (ImageView) findViewById(R.id.message_item_video_play);
        time = (TextView) findViewById(R.id.message_item_video_time);

        examine = findViewById(R.id.message_item_examine);
    }

    @Override
    public void bindContentView() {
        super.bindContentView();

        int examine = getLocalExtensionExamine();
        // While an outgoing message is sending or an incoming attachment is still downloading,
        // both the play icon and the review text are hidden, whatever review state is stored.
        if (message.getStatus() == MsgStatusEnum.sending ||
                (isReceivedMessage() && message.getAttachStatus() == AttachStatusEnum.transferring)) {
            this.play.setImageResource(R.color.transparent);
            this.examine.setText("");
        }else{
            if(examine == 1){
                this.examine.setText("");
                this.play.setImageResource(R.drawable.nim_music_icon_play);
            }else if(examine == 2){
                this.play.setImageResource(R.color.transparent);
                this.examine.setText("视频未通过审核");
            }else{
                this.play.setImageResource(R.color.transparent);
                this.examine.setText("视频正在审核中");
                // Only the under-review branch asks for a fresh check. The callback ignores states
                // of 0 or less, so the "under review" text stays until a positive state arrives
                // and the rebind picks the matching branch.
                if (PlayChatVideoInjectHelper.playChatVideoInterface != null) {
                    PlayChatVideoInjectHelper.playChatVideoInterface.checkChatVideo(message,examineState -> {
                        if (examineState > 0) {
                            setLocalExtensionExamine(examineState);
                            MsgViewHolderVideo.this.bindContentView();
                        }
                        return null;
                    });
                }

            }
        }

        // duration
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof VideoAttachment) {
            VideoAttachment video = (VideoAttachment) attachment;
            long duration = video.getDuration();
            // Duration is in milliseconds and is formatted as "mm:ss", or "h:mm:ss" from an hour
            // on, so 75000 ms shows as "01:15".
            long seconds = duration / 1000;
            this.time.setText(seconds >= 3600
                    ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60)
                    : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));

            // thumb overlay
            setImageSize(video.getThumbPath(), play);
        }
    }

    /**
     * Returns 0 when the local extension is null, empty or lacks the key, which bindContentView
     * treats as under review.
     */
    private int getLocalExtensionExamine() {
        Map<String, Object> localExtension = this.message.getLocalExtension();
        if ((localExtension != null) && (localExtension.size() > 0)) {
            if (localExtension.containsKey("examine")) {
                // setLocalExtensionExamine stores an Integer, so the value is read back by turning
                // it into text and parsing it.
                String value = String.valueOf(localExtension.get("examine"));
                return Integer.parseInt(value);
            }
        }
        return 0;
    }

    /**
     * Creates a map when the message has no local extension yet, writes the state into it and
     * saves the message through MsgService.updateIMMessage.
     */
    private void setLocalExtensionExamine(int examine) {
        Map<String, Object> localExtension = this.message.getLocalExtension();
        if (localExtension == null) {
            localExtension = new HashMap<>();
        }
        localExtension.put("examine", examine);
        this.message.setLocalExtension(localExtension);
        NIMClient.getService(MsgService.class).updateIMMessage(message);
    }
    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_video;
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }

    @Override
    public boolean isExamine() {
        // A successfully sent message counts as examined only with state 1; a message in any other
        // status returns true.
        if (message.getStatus() == MsgStatusEnum.success) {
            int localExtensionExamine = getLocalExtensionExamine();
            if (localExtensionExamine == 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public String thumbFromSourceFile(String path) {
        MsgAttachment attachment = message.getAttachment();
        // The attachment is cast directly to VideoAttachment. The thumbnail is extracted from the
        // source file into the attachment's save path, and null is returned when extraction fails.
        String thumb = ((VideoAttachment) attachment).getThumbPathForSave();
        if (BitmapDecoder.extractThumbnail(path, thumb)) {
            return thumb;
        }

        return null;
    }

    @Override
    public void onItemClick() {
        if (message != null) {
            Log.d("MsgViewHolderVideo", "onItemClick: " + message.getYidunAntiSpamRes());
            if (PlayChatVideoInjectHelper.playChatVideoInterface != null) {
                // Passes the current review state along with the message; a positive state
                // returned through the callback is saved and the view rebound, the same way as in
                // bindContentView.
                PlayChatVideoInjectHelper.playChatVideoInterface.playChatVideo(message, getLocalExtensionExamine(),examineState -> {
                    if (examineState > 0) {
                        setLocalExtensionExamine(examineState);
                        MsgViewHolderVideo.this.bindContentView();
                    }
                    return null;
                });
            }
        }
    }
}
