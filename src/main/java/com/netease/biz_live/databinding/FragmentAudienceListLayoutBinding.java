/*
 * Binds the audience list layout, whose LinearLayout root holds one RecyclerView. inflate builds
 * the layout detached, optionally adds it to the parent, and passes it to bind. bind throws a
 * NullPointerException naming rcv_audience if that view is absent.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class FragmentAudienceListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvAudience;

  private FragmentAudienceListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvAudience) {
    this.rootView = rootView;
    this.rcvAudience = rcvAudience;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudienceListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudienceListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching with addView after inflation keeps the returned root as the inflated LinearLayout.
    // A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_audience_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudienceListLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // This block makes only one lookup, so rcv_audience is the only id it can exit with.
    missingId: {
      id = R.id.rcv_audience;
      RecyclerView rcvAudience = ViewBindings.findChildViewById(rootView, id);
      if (rcvAudience == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, since it is cast here to fill the root field.
      return new FragmentAudienceListLayoutBinding((LinearLayout) rootView, rcvAudience);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
