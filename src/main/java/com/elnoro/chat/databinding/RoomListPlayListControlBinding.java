/*
 * Binds the play list control bar onto a view that already holds it; only bind is offered, with no
 * inflate. bind looks up the five image buttons and the volume seek bar under that view in order,
 * and the first absent one makes it throw with that child's resource name. The root is stored as a
 * plain View without a cast, so the holder may be any view type.
 */
package com.elnoro.chat.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.faceunity.fulivedemo.ui.seekbar.DiscreteSeekBar;

/**
 * The play list's control bar: play mode, previous, play/pause, next, forward and the mixing
 * volume. It is bound onto the view that holds it, so rootView is that view.
 */
public final class RoomListPlayListControlBinding implements ViewBinding {
    /**
     * Typed as View because bind keeps whatever view it was given; getRoot returns this same
     * object.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView modelButton;

    @NonNull
    public final ImageView prevButton;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final ImageView nextButton;

    @NonNull
    public final ImageView forwardButton;

    /**
     * Found by id like the buttons. A view of another class under this id fails the generic cast
     * with ClassCastException.
     */
    @NonNull
    public final DiscreteSeekBar volumeSeekBar;

    /**
     * Public, so a binding can be built from views the caller found itself; only bind checks that
     * each one exists.
     */
    public RoomListPlayListControlBinding(@NonNull View rootView, @NonNull ImageView modelButton, @NonNull ImageView prevButton,
            @NonNull ImageView playButton, @NonNull ImageView nextButton, @NonNull ImageView forwardButton,
            @NonNull DiscreteSeekBar volumeSeekBar) {
        this.rootView = rootView;
        this.modelButton = modelButton;
        this.prevButton = prevButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.forwardButton = forwardButton;
        this.volumeSeekBar = volumeSeekBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RoomListPlayListControlBinding bind(@NonNull View rootView) {
        // id names the lookup in progress, and a break carries it to the exception below.
        int id;
        missingId:
        {
            id = R.id.model_button;
            // findChildViewById searches below rootView's children, so rootView must be a
            // ViewGroup. For any other view every lookup returns null, and modelButton, being
            // first, is the one reported.
            ImageView modelButton = ViewBindings.findChildViewById(rootView, id);
            if (modelButton == null) {
                break missingId;
            }
            id = R.id.prev_button;
            ImageView prevButton = ViewBindings.findChildViewById(rootView, id);
            if (prevButton == null) {
                break missingId;
            }
            id = R.id.play_button;
            ImageView playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }
            id = R.id.next_button;
            ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.forward_button;
            ImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
            if (forwardButton == null) {
                break missingId;
            }
            id = R.id.volume_seek_bar;
            DiscreteSeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (volumeSeekBar == null) {
                break missingId;
            }
            // Reached only after all six lookups succeed; rootView is passed in unchanged.
            return new RoomListPlayListControlBinding(rootView, modelButton, prevButton, playButton, nextButton, forwardButton, volumeSeekBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
