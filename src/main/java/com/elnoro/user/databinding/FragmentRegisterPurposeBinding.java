/*
 * Inflates the fragment_register_purpose layout and binds its views to fields. inflate inflates
 * without attaching, optionally adds the root to the parent, then checks five ids in order. The
 * first one not found breaks out of the labeled block and is reported by resource name in a
 * NullPointerException. Otherwise a binding is built around the root cast to ConstraintLayout, and
 * getRoot returns it.
 */
package com.elnoro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class FragmentRegisterPurposeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyTextView btnSubmit;

  @NonNull
  public final MyTextView desc;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View view;

  /**
   * Plain field assignment with no checks; inflate is the path that makes sure each argument was
   * found before calling it.
   */
  public FragmentRegisterPurposeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyTextView btnSubmit, @NonNull MyTextView desc, @NonNull RecyclerView recyclerView,
      @NonNull ImageView topImg, @NonNull View view) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.desc = desc;
    this.recyclerView = recyclerView;
    this.view = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterPurposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterPurposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent shape the layout params while leaving the
    // choice to attach to the flag checked next.
    View root = inflater.inflate(R.layout.fragment_register_purpose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When a view is missing, id holds the id that was not found.
    int id;
    // Any null lookup breaks here with id still set to the id that failed; a full match returns
    // from inside, so only the failure path leaves the block.
    missingId: {
      // The btnSubmit field is filled from the view whose id is count_text, so changing that id in
      // the layout affects this button.
      id = R.id.count_text;
      MyTextView btnSubmit = ViewBindings.findChildViewById(root, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.desc;
      MyTextView desc = ViewBindings.findChildViewById(root, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_img;
      ImageView topImg = ViewBindings.findChildViewById(root, id);
      if (topImg == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(root, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all five ids, top_img included, were found.
      return new FragmentRegisterPurposeBinding((ConstraintLayout) root, btnSubmit, desc,
          recyclerView, topImg, view);
    }
    // Converts the failing numeric id to its resource name so the thrown message identifies which
    // view the layout lacks.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
