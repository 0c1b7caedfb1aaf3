/*
 * Builder for popups. with() starts a Builder that fills one PopupOptions. apply() creates the
 * provider by reflection, runs its setup steps in a fixed order and wraps its view in a dialog or
 * popup-window generator. It then returns a PopupManager that shows and hides the popup.
 */
package com.bralefen.dialog.popup.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

/**
 * Opens a popup: Popup.with(activity).bundle(...).data(...).clz(Provider.class).asDialog().apply()
 * makes the provider's view, and the manager it returns shows and hides it.
 */
public final class Popup {
    private Popup() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Activity activity;
        private final PopupOptions options = new PopupOptions();
        private Class<? extends AbsPopupProvider> providerClass;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder bundle(Bundle bundle) {
            options.setBundle(bundle);
            return this;
        }

        public Builder data(Object data) {
            options.setData(data);
            return this;
        }

        public Builder clz(Class<? extends AbsPopupProvider> providerClass) {
            this.providerClass = providerClass;
            return this;
        }

        public Builder asDialog() {
            options.setAsDialog(true);
            return this;
        }

        @SuppressWarnings("unchecked")
        public PopupManager apply() {
            AbsPopupProvider<Object> provider;
            try {
                // Needs an accessible no-argument constructor. Reflective failures become
                // IllegalArgumentException, and a null class (clz never called) throws
                // NullPointerException.
                provider = providerClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("popup provider " + providerClass, e);
            }
            // attach comes first so that initOperation, onCreateView and initView can read the
            // activity and options. updateView then gets the data set with data(), or null.
            provider.attach(activity, options);
            provider.initOperation();
            View view = provider.onCreateView();
            provider.initView(view);
            provider.updateView(options.getData());
            // asDialog() picks the dialog generator; without it, the view goes in a popup window.
            Generator generator = options.isAsDialog()
                    ? new DialogGenerator(activity, view, options)
                    : new PopupGenerator(activity, view, options);
            generator.create();
            // The generator is created before the provider gets it, so from here on the provider's
            // hidePopupView can close the popup.
            provider.setGenerator(generator);
            return new PopupManager(activity, generator);
        }
    }

    /** Shows and hides one popup. */
    public static final class PopupManager {
        private final Activity activity;
        private final Generator generator;

        PopupManager(Activity activity, Generator generator) {
            this.activity = activity;
            this.generator = generator;
        }

        public void showPopupView() {
            // Anchors to the activity's decor view, centered with no offset.
            generator.show(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

        public void hidePopupView() {
            generator.hide();
        }

        public boolean isShowing() {
            return generator.isShowing();
        }
    }
}
