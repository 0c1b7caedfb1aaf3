/*
 * Base for models that report to one attached listener: the sendEvent overloads wrap an event type
 * with an EventData payload and forward it, and showLoading and dismissLoading forward
 * loading-state calls. Every forwarding call does nothing until setMyListener attaches a listener,
 * and again after destroy clears it.
 */
package com.bralefen.proom.model;

import com.bralefen.proom.event.EventData;

public abstract class BaseModel {

    private MyListener myListener;

    public void sendEvent(int type) {
        // The plain overload reports error code 0 with an empty message; the other overloads
        // supply their own code and message, or attach an object with code 0.
        EventData eventData = new EventData(0, "");
        if (myListener != null) {
            myListener.onSendEvent(type, eventData);
        }
    }

    public void sendEvent(int type, int errorCode, String errorMsg) {
        EventData eventData = new EventData(errorCode, errorMsg);
        if (myListener != null) {
            myListener.onSendEvent(type, eventData);
        }
    }

    public void sendEvent(int type, Object object) {
        EventData eventData = new EventData(0, "", object);
        if (myListener != null) {
            myListener.onSendEvent(type, eventData);
        }
    }

    public void showLoading() {
        if (this.myListener != null) {
            this.myListener.showLoading();
        }
    }

    public void dismissLoading() {
        if (this.myListener != null) {
            this.myListener.dismissLoading();
        }
    }

    public interface MyListener {
        void onSendEvent(int type, EventData eventData);

        void showLoading();

        void dismissLoading();
    }

    public void setMyListener(MyListener myListener) {
        this.myListener = myListener;
    }

    /**
     * Only the reference is dropped, so later sendEvent or loading calls simply do nothing.
     */
    public void destroy() {
        myListener = null;
    }
}
