/*
 * Binds the head image, its companion view headimageViewSelete and an index text of
 * proomgiftviewauchorsingleview_layout, a layout with a RelativeLayout root, to typed final
 * fields. inflate produces a fresh root, adds it to the parent only when asked, and passes it to
 * bind. bind resolves all three ids before constructing the binding and throws on the first that
 * is absent.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.R;

public final class ProomgiftviewauchorsingleviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView headimageView;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View headimageViewSelete;

  @NonNull
  public final TextView textIndex;

  private ProomgiftviewauchorsingleviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView headimageView, @NonNull View headimageViewSelete,
      @NonNull TextView textIndex) {
    this.rootView = rootView;
    this.headimageView = headimageView;
    this.headimageViewSelete = headimageViewSelete;
    this.textIndex = textIndex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProomgiftviewauchorsingleviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProomgiftviewauchorsingleviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attachment happens through addView below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.proomgiftviewauchorsingleview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProomgiftviewauchorsingleviewLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.headimage_view;
      SimpleDraweeView headimageView = ViewBindings.findChildViewById(rootView, id);
      if (headimageView == null) {
        break missingId;
      }

      id = R.id.headimage_view_selete;
      View headimageViewSelete = ViewBindings.findChildViewById(rootView, id);
      if (headimageViewSelete == null) {
        break missingId;
      }

      id = R.id.text_index;
      TextView textIndex = ViewBindings.findChildViewById(rootView, id);
      if (textIndex == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the RelativeLayout cast throws
      // ClassCastException for any other root type.
      return new ProomgiftviewauchorsingleviewLayoutBinding((RelativeLayout) rootView, headimageView,
          headimageViewSelete, textIndex);
    }
    // Converts the saved id to its resource name so the exception identifies the missing child
    // rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
