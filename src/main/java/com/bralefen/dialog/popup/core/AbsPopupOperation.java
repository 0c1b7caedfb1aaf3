package com.bralefen.dialog.popup.core;

/**
 * A popup's operation, reporting back to the popup's view.
 */
public abstract class AbsPopupOperation<T> implements PopupOperation<T> {
    protected PopupOperation.PopupView<T> popupView;

    public void setPopupView(PopupOperation.PopupView<T> popupView) {
        this.popupView = popupView;
    }

    public PopupOperation.PopupView<T> getPopupView() {
        return popupView;
    }
}
