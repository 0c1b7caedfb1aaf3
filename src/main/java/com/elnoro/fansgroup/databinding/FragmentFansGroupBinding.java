/*
 * Holds the twelve views of the fragment_fans_group layout, each found by its id and kept in a
 * final field named after that id. Callers get an instance from inflate, which inflates without
 * attaching and adds the root to the parent only when asked, or from bind on a view already
 * inflated. bind checks every id in field order and stops at the first one that is absent,
 * throwing NullPointerException with that id's resource name.
 */
package com.elnoro.fansgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnoro.baselibrary.view.LoadingView;
import com.elnoro.fansgroup.R;

/**
 * The fans club panel: title bar with help and more, the club's members, the user's nameplate and its light, the tasks, the join button and panel, and the loading view over them.
 */
public final class FragmentFansGroupBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnHelp;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView btnMore;

    @NonNull
    public final TextView tvMembers;

    @NonNull
    public final TextView tvFansState;

    @NonNull
    public final TextView btnLight;

    /**
     * taskList is a plain RecyclerView; the binding sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView taskList;

    @NonNull
    public final TextView btnOpen;

    /**
     * joinPanel is the only LinearLayout among the fields. The rest are TextViews, apart from
     * taskList and loadingView.
     */
    @NonNull
    public final LinearLayout joinPanel;

    @NonNull
    public final TextView tvJoinFee;

    @NonNull
    public final TextView btnJoin;

    /**
     * loadingView is the base library's LoadingView.
     */
    @NonNull
    public final LoadingView loadingView;

    /**
     * Only bind calls this constructor, after every view has been found, so no field is ever null.
     */
    private FragmentFansGroupBinding(@NonNull FrameLayout rootView, @NonNull TextView btnHelp, @NonNull TextView tvTitle, @NonNull TextView btnMore, @NonNull TextView tvMembers, @NonNull TextView tvFansState, @NonNull TextView btnLight, @NonNull RecyclerView taskList, @NonNull TextView btnOpen, @NonNull LinearLayout joinPanel, @NonNull TextView tvJoinFee, @NonNull TextView btnJoin, @NonNull LoadingView loadingView) {
        this.rootView = rootView;
        this.btnHelp = btnHelp;
        this.tvTitle = tvTitle;
        this.btnMore = btnMore;
        this.tvMembers = tvMembers;
        this.tvFansState = tvFansState;
        this.btnLight = btnLight;
        this.taskList = taskList;
        this.btnOpen = btnOpen;
        this.joinPanel = joinPanel;
        this.tvJoinFee = tvJoinFee;
        this.btnJoin = btnJoin;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFansGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFansGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout parameters only. Attaching is done by hand below, so
        // bind receives the layout root.
        View root = inflater.inflate(R.layout.fragment_fans_group, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFansGroupBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so on a break it still names the missing view.
        int id;
        missingId:
        {
            id = R.id.btn_help;
            // findChildViewById searches below the root, not the root itself, and returns null
            // when nothing matches.
            TextView btnHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnHelp == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.btn_more;
            TextView btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }
            id = R.id.tv_members;
            TextView tvMembers = ViewBindings.findChildViewById(rootView, id);
            if (tvMembers == null) {
                break missingId;
            }
            id = R.id.tv_fans_state;
            TextView tvFansState = ViewBindings.findChildViewById(rootView, id);
            if (tvFansState == null) {
                break missingId;
            }
            id = R.id.btn_light;
            TextView btnLight = ViewBindings.findChildViewById(rootView, id);
            if (btnLight == null) {
                break missingId;
            }
            id = R.id.task_list;
            // The found view is cast to the declared type on assignment, so a view of another
            // class under this id raises ClassCastException.
            RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
            if (taskList == null) {
                break missingId;
            }
            id = R.id.btn_open;
            TextView btnOpen = ViewBindings.findChildViewById(rootView, id);
            if (btnOpen == null) {
                break missingId;
            }
            id = R.id.join_panel;
            LinearLayout joinPanel = ViewBindings.findChildViewById(rootView, id);
            if (joinPanel == null) {
                break missingId;
            }
            id = R.id.tv_join_fee;
            TextView tvJoinFee = ViewBindings.findChildViewById(rootView, id);
            if (tvJoinFee == null) {
                break missingId;
            }
            id = R.id.btn_join;
            TextView btnJoin = ViewBindings.findChildViewById(rootView, id);
            if (btnJoin == null) {
                break missingId;
            }
            id = R.id.loading_view;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // Reached only when all twelve lookups succeed. The root is cast to FrameLayout, which
            // must be the layout's root type.
            return new FragmentFansGroupBinding((FrameLayout) rootView, btnHelp, tvTitle, btnMore, tvMembers, tvFansState, btnLight, taskList, btnOpen, joinPanel, tvJoinFee, btnJoin, loadingView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the full resource name, for example package:id/btn_join when that
        // view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
