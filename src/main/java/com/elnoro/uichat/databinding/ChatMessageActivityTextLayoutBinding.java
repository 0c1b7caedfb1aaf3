/*
 * Binds a ConstraintLayout root to thirteen required children and exposes twelve of them as public
 * fields. inflate builds the tree from R.layout.chat_message_activity_text_layout, optionally
 * attaches it, and hands it to bind. bind looks up every id in a fixed order, stops at the first
 * one not found and throws naming it; edit_text_layout is among the required ids, so removing it
 * from the layout makes bind fail even though no field holds it.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class ChatMessageActivityTextLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button audioRecord;

  @NonNull
  public final ImageView buttonAudioMessage;

  /**
   * Typed TextView, so callers get TextView methods only; the view at buttonSendMessage may be any
   * TextView subclass.
   */
  @NonNull
  public final TextView buttonSendMessage;

  @NonNull
  public final ImageView buttonTextMessage;

  @NonNull
  public final EditText editTextMessage;

  @NonNull
  public final ImageView emojiButton;

  /**
   * toolIcon1 to toolIcon5 come from tool_icon_1 to tool_icon_5 in bind, number for number.
   */
  @NonNull
  public final ImageView toolIcon1;

  @NonNull
  public final ImageView toolIcon2;

  @NonNull
  public final ImageView toolIcon3;

  @NonNull
  public final ImageView toolIcon4;

  @NonNull
  public final ImageView toolIcon5;

  @NonNull
  public final FrameLayout switchLayout;

  /**
   * Fourteen arguments matched by position only; many share the ImageView type, so swapping two
   * compiles yet binds the wrong views. editTextLayout sits sixth, between buttonTextMessage and
   * editTextMessage.
   */
  public ChatMessageActivityTextLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button audioRecord, @NonNull ImageView buttonAudioMessage,
      @NonNull TextView buttonSendMessage, @NonNull ImageView buttonTextMessage,
      @NonNull ConstraintLayout editTextLayout, @NonNull EditText editTextMessage,
      @NonNull ImageView emojiButton, @NonNull ImageView toolIcon1, @NonNull ImageView toolIcon2,
      @NonNull ImageView toolIcon3, @NonNull ImageView toolIcon4, @NonNull ImageView toolIcon5,
      @NonNull FrameLayout switchLayout) {
    this.rootView = rootView;
    this.audioRecord = audioRecord;
    this.buttonAudioMessage = buttonAudioMessage;
    this.buttonSendMessage = buttonSendMessage;
    this.buttonTextMessage = buttonTextMessage;
    this.editTextMessage = editTextMessage;
    this.emojiButton = emojiButton;
    this.toolIcon1 = toolIcon1;
    this.toolIcon2 = toolIcon2;
    this.toolIcon3 = toolIcon3;
    this.toolIcon4 = toolIcon4;
    this.toolIcon5 = toolIcon5;
    this.switchLayout = switchLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageActivityTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, not attached: the view gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageActivityTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so the returned view is the layout's root rather than
    // parent.
    View root = inflater.inflate(R.layout.chat_message_activity_text_layout, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageActivityTextLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup searches the descendants of rootView only, so the root's own id cannot satisfy
      // it.
      id = R.id.audioRecord;
      Button audioRecord = ViewBindings.findChildViewById(rootView, id);
      if (audioRecord == null) {
        break missingId;
      }

      id = R.id.buttonAudioMessage;
      ImageView buttonAudioMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonAudioMessage == null) {
        break missingId;
      }

      id = R.id.buttonSendMessage;
      // If the view at buttonSendMessage is not a TextView, this typed assignment throws
      // ClassCastException rather than reaching the missingId path.
      TextView buttonSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendMessage == null) {
        break missingId;
      }

      id = R.id.buttonTextMessage;
      ImageView buttonTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextMessage == null) {
        break missingId;
      }

      // Required like the others: if edit_text_layout is absent, the exception names it even when
      // every later view exists.
      id = R.id.edit_text_layout;
      ConstraintLayout editTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextLayout == null) {
        break missingId;
      }

      id = R.id.editTextMessage;
      EditText editTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.emoji_button;
      ImageView emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      // tool_icon_1 through tool_icon_5 are checked in ascending order, so when several are absent
      // only the lowest-numbered one is reported.
      id = R.id.tool_icon_1;
      ImageView toolIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (toolIcon1 == null) {
        break missingId;
      }

      id = R.id.tool_icon_2;
      ImageView toolIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (toolIcon2 == null) {
        break missingId;
      }

      id = R.id.tool_icon_3;
      ImageView toolIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (toolIcon3 == null) {
        break missingId;
      }

      id = R.id.tool_icon_4;
      ImageView toolIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (toolIcon4 == null) {
        break missingId;
      }

      id = R.id.tool_icon_5;
      ImageView toolIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (toolIcon5 == null) {
        break missingId;
      }

      id = R.id.switchLayout;
      FrameLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root of any other type.
      return new ChatMessageActivityTextLayoutBinding((ConstraintLayout) rootView, audioRecord,
          buttonAudioMessage, buttonSendMessage, buttonTextMessage, editTextLayout,
          editTextMessage, emojiButton, toolIcon1, toolIcon2, toolIcon3, toolIcon4, toolIcon5,
          switchLayout);
    }
    // Yields the package:id/entry form of whichever id failed, for example one ending in
    // id/tool_icon_3 when only that icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
