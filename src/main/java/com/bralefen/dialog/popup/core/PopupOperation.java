package com.bralefen.dialog.popup.core;

/**
 * The work behind a popup: closing it or carrying out its task with the popup's data.
 */
public interface PopupOperation<T> {

    /** The popup's view, told what to show. */
    interface PopupView<T> {
        void updateView(T data);

        void showCloseTaskUi(T data);

        void showHandleTaskUi(T data);
    }

    void closeTask(T data);

    void handleTask(T data);
}
