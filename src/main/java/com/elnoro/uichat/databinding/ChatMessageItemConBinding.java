/*
 * Implements ViewBinding with no fields and no factory methods; getRoot returns null.
 */
package com.elnoro.uichat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatMessageItemConBinding implements ViewBinding {
  @NonNull
  @Override
  public View getRoot() {
    return null;
  }
}
