/*
 * Binds the end-of-live layout, a ConstraintLayout root with eleven children. These are a top bar,
 * an action view, the host's avatar, name and level, two FinishLiveDataView panels, follow and
 * unfollow TextViews, and a recommendation title with its RecyclerView. The one-argument inflate
 * delegates to the three-argument one, which inflates fragment_auchor_finish_live and hands the
 * root to bind. bind can also be called directly on a view inflated elsewhere, as long as that
 * view carries the same ids. Every lookup must succeed before the private constructor runs, so a
 * returned binding has no null field.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Holds the views of R.layout.fragment_auchor_finish_live, the viewer's end-of-live page.
 */
public final class FragmentAuchorFinishLiveBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final com.bralefen.views.TopBarView topBar;

    @NonNull
    public final View mActionView;

    @NonNull
    public final ImageView mAuchorAvatar;

    @NonNull
    public final TextView mAuchorName;

    @NonNull
    public final TextView userLevel;

    @NonNull
    public final com.elnoro.app.room.audience.finish.FinishLiveDataView mPopularityData;

    @NonNull
    public final com.elnoro.app.room.audience.finish.FinishLiveDataView mWatchTimeData;

    @NonNull
    public final TextView mFollow;

    @NonNull
    public final TextView mUnfollow;

    @NonNull
    public final TextView mRecommendTitle;

    @NonNull
    public final RecyclerView mRecommendList;

    /**
     * Private and called only from bind, which has already checked that every argument is
     * non-null.
     */
    private FragmentAuchorFinishLiveBinding(@NonNull ConstraintLayout rootView, @NonNull com.bralefen.views.TopBarView topBar, @NonNull View mActionView, @NonNull ImageView mAuchorAvatar, @NonNull TextView mAuchorName, @NonNull TextView userLevel, @NonNull com.elnoro.app.room.audience.finish.FinishLiveDataView mPopularityData, @NonNull com.elnoro.app.room.audience.finish.FinishLiveDataView mWatchTimeData, @NonNull TextView mFollow, @NonNull TextView mUnfollow, @NonNull TextView mRecommendTitle, @NonNull RecyclerView mRecommendList) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.mActionView = mActionView;
        this.mAuchorAvatar = mAuchorAvatar;
        this.mAuchorName = mAuchorName;
        this.userLevel = userLevel;
        this.mPopularityData = mPopularityData;
        this.mWatchTimeData = mWatchTimeData;
        this.mFollow = mFollow;
        this.mUnfollow = mUnfollow;
        this.mRecommendTitle = mRecommendTitle;
        this.mRecommendList = mRecommendList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentAuchorFinishLiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: there is no parent for layout params and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAuchorFinishLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root, while false defers
        // attaching to the addView below; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_auchor_finish_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each id in turn among rootView's children. On the first miss it leaves the labelled
     * block and throws; otherwise it casts rootView to ConstraintLayout and builds the holder. A
     * root of another type can pass every lookup and still fail at that cast.
     */
    @NonNull
    public static FragmentAuchorFinishLiveBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is reassigned before each search so it always names the view being looked for;
            // after a break it still holds the one that was not found.
            id = R.id.top_bar;
            com.bralefen.views.TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            id = R.id.m_action_view;
            View mActionView = ViewBindings.findChildViewById(rootView, id);
            if (mActionView == null) {
                break missingId;
            }
            id = R.id.m_auchor_avatar;
            ImageView mAuchorAvatar = ViewBindings.findChildViewById(rootView, id);
            if (mAuchorAvatar == null) {
                break missingId;
            }
            id = R.id.m_auchor_name;
            TextView mAuchorName = ViewBindings.findChildViewById(rootView, id);
            if (mAuchorName == null) {
                break missingId;
            }
            id = R.id.user_level;
            TextView userLevel = ViewBindings.findChildViewById(rootView, id);
            if (userLevel == null) {
                break missingId;
            }
            id = R.id.m_popularity_data;
            // The local variable's type drives the generic findChildViewById result. A view with
            // this id but of another class fails with a ClassCastException at this assignment
            // instead of returning null.
            com.elnoro.app.room.audience.finish.FinishLiveDataView mPopularityData = ViewBindings.findChildViewById(rootView, id);
            if (mPopularityData == null) {
                break missingId;
            }
            id = R.id.m_watch_time_data;
            com.elnoro.app.room.audience.finish.FinishLiveDataView mWatchTimeData = ViewBindings.findChildViewById(rootView, id);
            if (mWatchTimeData == null) {
                break missingId;
            }
            id = R.id.m_follow;
            TextView mFollow = ViewBindings.findChildViewById(rootView, id);
            if (mFollow == null) {
                break missingId;
            }
            id = R.id.m_unfollow;
            TextView mUnfollow = ViewBindings.findChildViewById(rootView, id);
            if (mUnfollow == null) {
                break missingId;
            }
            id = R.id.m_recommend_title;
            TextView mRecommendTitle = ViewBindings.findChildViewById(rootView, id);
            if (mRecommendTitle == null) {
                break missingId;
            }
            // Searched last, so a miss here means all ten earlier views were found and the bind
            // still fails.
            id = R.id.m_recommend_list;
            RecyclerView mRecommendList = ViewBindings.findChildViewById(rootView, id);
            if (mRecommendList == null) {
                break missingId;
            }
            return new FragmentAuchorFinishLiveBinding((ConstraintLayout) rootView, topBar, mActionView, mAuchorAvatar, mAuchorName, userLevel, mPopularityData, mWatchTimeData, mFollow, mUnfollow, mRecommendTitle, mRecommendList);
        }
        // With m_recommend_list missing, the message is the fixed prefix followed by the
        // package-qualified name ending in id/m_recommend_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
