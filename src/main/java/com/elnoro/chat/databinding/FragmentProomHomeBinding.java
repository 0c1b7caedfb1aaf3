/*
 * Binds a home-screen layout rooted in a CoordinatorLayout. inflate creates the tree and bind
 * finds eleven required child views by ID. The constructor keeps the root plus six of those views
 * as public fields: the app bar, tab strip, HomeViewPager, LinearLayoutCompat, FrameLayout and an
 * ImageView. The checks are nested rather than sequential, but the first view not found still
 * stops the chain and its resource name goes into a NullPointerException.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.astuetz.PagerSlidingTabStripEx;
import com.google.android.material.appbar.AppBarLayout;
import com.elnoro.home.viewpager.HomeViewPager;

public final class FragmentProomHomeBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayoutCompat linearLayout;

    @NonNull
    public final AppBarLayout proomAppbarLayout;

    @NonNull
    public final HomeViewPager proomViewpager;

    @NonNull
    public final PagerSlidingTabStripEx tabs;

    /**
     * The FrameLayout passed as viewPager is stored in the field named frameLayout, not under a
     * field matching its parameter name.
     */
    public FragmentProomHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView appbarLayoutText,
            @NonNull LinearLayoutCompat linearLayout, @NonNull HomeViewPager proomViewpager,
            @NonNull TextView proomAppbarText, @NonNull AppBarLayout proomAppbarLayout,
            @NonNull TextView proomAppbarText1, @NonNull PagerSlidingTabStripEx tabs,
            @NonNull FrameLayout viewPager, @NonNull ImageView imageView,
            @NonNull ImageView searchIamge, @NonNull TextView textView1) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.proomViewpager = proomViewpager;
        this.proomAppbarLayout = proomAppbarLayout;
        this.tabs = tabs;
        this.frameLayout = viewPager;
        this.imageView = imageView;
    }

    @NonNull
    public static FragmentProomHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProomHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the parent's layout params apply
        // while returning the layout root itself. When attachToParent is true the parent must be
        // non-null, or addView throws NullPointerException.
        View root = inflater.inflate(2131558718, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    private static FragmentProomHomeBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by its resource name.
        int id;
        // Each found view opens the next nested check, and a null at any depth skips the return
        // and falls out to the break with id left at the failed lookup's ID. For example, if the
        // first TextView is found but the LinearLayoutCompat is not, id keeps the value from the
        // second assignment and the message names that resource.
        missingId: {
            id = R.id.fourth_my_text_view;
            TextView appbarLayoutText = ViewBindings.findChildViewById(rootView, id);
            if (appbarLayoutText != null) {
                id = 2131362959;
                LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
                if (linearLayout != null) {
                    id = 2131363411;
                    HomeViewPager proomViewpager = ViewBindings.findChildViewById(rootView, id);
                    if (proomViewpager != null) {
                        id = 2131363428;
                        TextView proomAppbarText = ViewBindings.findChildViewById(rootView, id);
                        if (proomAppbarText != null) {
                            id = 2131363583;
                            AppBarLayout proomAppbarLayout = ViewBindings.findChildViewById(rootView, id);
                            if (proomAppbarLayout != null) {
                                id = 2131363584;
                                TextView proomAppbarText1 = ViewBindings.findChildViewById(rootView, id);
                                if (proomAppbarText1 != null) {
                                    id = 2131363952;
                                    PagerSlidingTabStripEx tabs = ViewBindings.findChildViewById(rootView, id);
                                    if (tabs != null) {
                                        id = 2131364542;
                                        FrameLayout viewPager = ViewBindings.findChildViewById(rootView, id);
                                        if (viewPager != null) {
                                            id = 2131364879;
                                            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                                            if (imageView != null) {
                                                id = 2131364880;
                                                ImageView searchIamge = ViewBindings.findChildViewById(rootView, id);
                                                if (searchIamge != null) {
                                                    id = 2131365182;
                                                    TextView textView1 = ViewBindings.findChildViewById(rootView, id);
                                                    if (textView1 != null) {
                                                        // This is reached only when all eleven lookups
                                                        // succeed. The root must be a CoordinatorLayout or
                                                        // the cast throws ClassCastException.
                                                        return new FragmentProomHomeBinding((CoordinatorLayout) rootView,
                                                                appbarLayoutText, linearLayout, proomViewpager,
                                                                proomAppbarText, proomAppbarLayout, proomAppbarText1,
                                                                tabs, viewPager, imageView, searchIamge, textView1);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Every failed check in the nest falls through to this break, which leaves the block
            // for the error report below.
            break missingId;
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the message
        // identifies the missing view in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
