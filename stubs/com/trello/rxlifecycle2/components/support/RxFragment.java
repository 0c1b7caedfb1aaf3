/*
 * Stand-in for RxLifecycle's support RxFragment (the AAR extends the old support library): the
 * androidx Fragment the app's base fragment builds on; no caller binds work to its lifecycle.
 */
package com.trello.rxlifecycle2.components.support;

import androidx.fragment.app.Fragment;

public class RxFragment extends Fragment {
}
