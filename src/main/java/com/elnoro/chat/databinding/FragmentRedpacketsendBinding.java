/*
 * Inflates the red packet sending layout and collects its toolbar, two EditText inputs and two
 * TextViews by id. The three-argument inflate inflates unattached, adds the root to the parent
 * when asked, then looks up the five ids in a fixed order. The first one missing aborts with a
 * NullPointerException carrying its resource name. Once all are found, the private constructor
 * stores them alongside the LinearLayout root returned by getRoot.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;

/**
 * Binding of the red packet sending page: the amount and greeting typed, the amount shown and the
 * send button.
 */
public final class FragmentRedpacketsendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActionBarView toolbar;

  @NonNull
  public final EditText etRedMoney;

  @NonNull
  public final EditText etRedTitle;

  @NonNull
  public final TextView tvRedMoney;

  @NonNull
  public final TextView tvSend;

  /**
   * Called only from inflate once every lookup returned a view, so none of these final fields is
   * null.
   */
  private FragmentRedpacketsendBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView toolbar, @NonNull EditText etRedMoney, @NonNull EditText etRedTitle, @NonNull TextView tvRedMoney, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.etRedMoney = etRedMoney;
    this.etRedTitle = etRedTitle;
    this.tvRedMoney = tvRedMoney;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedpacketsendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedpacketsendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout root; attaching, when requested,
    // happens on the next lines instead, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_redpacketsend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id is updated before each lookup so the error path can name whichever view was missing.
    int id;
    missingId: {
      id = R.id.toolbar;
      ActionBarView toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.et_red_money;
      EditText etRedMoney = ViewBindings.findChildViewById(root, id);
      if (etRedMoney == null) {
        break missingId;
      }

      id = R.id.et_red_title;
      EditText etRedTitle = ViewBindings.findChildViewById(root, id);
      if (etRedTitle == null) {
        break missingId;
      }

      id = R.id.tv_red_money;
      TextView tvRedMoney = ViewBindings.findChildViewById(root, id);
      if (tvRedMoney == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(root, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one or this throws
      // ClassCastException.
      return new FragmentRedpacketsendBinding((LinearLayout) root, toolbar, etRedMoney, etRedTitle, tvRedMoney, tvSend);
    }
    // Only the first missing id is reported; for example, with both et_red_title and tv_send
    // absent, the message names et_red_title because it is looked up first.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
