/*
 * Item holder for a swipeable row: the shared layout supplies a delete action and its container,
 * and onCreate inflates the subclass's content layout into the same root. Clicks on the delete
 * action go to onSiwpButtonDelete, clicks on the content are forwarded to the root view, and
 * getActionWidth reports the action container's width.
 */
package com.bralefen.views.adapter.swip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.R;
import com.bralefen.views.adapter.ItemViewHolder;

public abstract class SwipItemHolder<T> extends ItemViewHolder<T> implements Extension {
    public abstract void onSiwpButtonDelete();

    private View view_list_repo_action_delete,view_list_repo_action_container;
    public View contentView;
    @Override
    public int getLayoutId() {
        return R.layout.list_swip_item_layout;
    }

    @Override
    public void onCreate(int pos) {
        view_list_repo_action_delete=getView().findViewById(R.id.view_list_repo_action_delete);
        view_list_repo_action_container=getView().findViewById(R.id.view_list_repo_action_container);
        view_list_repo_action_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                onSiwpButtonDelete();
            }
        });
        // Inflated with attachToRoot false so the root's layout params apply, then added
        // explicitly; the root view must be a ViewGroup for both casts.
        contentView= LayoutInflater.from(getContext()).inflate(getSwipContentLayout(),(ViewGroup)getView(), false);
        ((ViewGroup)getView()).addView(contentView);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                getView().performClick();
            }
        });
    }

  public abstract int getSwipContentLayout();

    @Override
    public float getActionWidth() {
        // The container is null until onCreate has run, and its width is 0 before it has been laid
        // out.
        return view_list_repo_action_container.getWidth();
    }
}
