/*
 * Wraps the fragment_exit_app_recommend_user layout as a typed binding. It exposes a button, a
 * close label and a recycler view as fields, alongside the root. inflate builds the view tree and
 * attaches it only on request. It then checks five required children in a fixed order, so a
 * returned binding always has those three fields non-null. getRoot returns the root
 * ConstraintLayout for the host to display.
 */
package com.elnoro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class FragmentExitAppRecommendUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Bound from R.id.btn_close, typed as a TextView rather than a button.
   */
  @NonNull
  public final TextView closeLabel;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * layout and text are only checked for presence. text must be a MyTextView, but it is not kept;
   * only button, closeLabel and recyclerView are stored.
   */
  public FragmentExitAppRecommendUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button, @NonNull TextView closeLabel, @NonNull ConstraintLayout layout,
      @NonNull RecyclerView recyclerView, @NonNull MyTextView text) {
    this.rootView = rootView;
    this.button = button;
    this.closeLabel = closeLabel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExitAppRecommendUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExitAppRecommendUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params only. attachToParent true adds the
    // root manually below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_exit_app_recommend_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required children are looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btn;
      Button button = ViewBindings.findChildViewById(root, id);
      if (button == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching. If btn is found but btn_close is not, id is
      // left as R.id.btn_close when the block exits.
      id = R.id.btn_close;
      TextView closeLabel = ViewBindings.findChildViewById(root, id);
      if (closeLabel == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(root, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text;
      MyTextView text = ViewBindings.findChildViewById(root, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which matches the type of the rootView field.
      return new FragmentExitAppRecommendUserBinding((ConstraintLayout) root, button,
          closeLabel, layout, recyclerView, text);
    }
    // Only reached through a break, so id always names the child that was not found.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
