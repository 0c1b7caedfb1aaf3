/*
 * Extends WebView. Each constructor creates a WebViewWrapper and asks it to invoke
 * removeJavascriptInterface for three built-in interface names, ignoring any failure.
 * addJavascriptInterface is replaced by script injection: registered objects are kept in the
 * wrapper's map, and one javascript: script covering every entry is rebuilt and loaded.
 * callJavascript calls page functions by name. When not in pull-refresh mode, downward drags are
 * reported to an OnWebViewTouchListener, based on the scroll position last seen in onOverScrolled.
 */
package com.elnoro.baselibrary.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.engine.logfile.LogManagerLite;
import com.elnoro.baselibrary.view.bridge.IJSCallback;
import com.elnoro.baselibrary.view.bridge.WebViewWrapper;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通用webView
 */
public class CommonWebView extends WebView implements IJSCallback {

    public WebViewWrapper wrapper;
    public OnWebViewTouchListener moveListener;
    public float downY;
    public int pullOffset;
    public boolean pullRefresh;
    public int scrollY;

    public CommonWebView(Context context) {
        super(context);
        removeDefaultJsInterfaces();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeDefaultJsInterfaces();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        removeDefaultJsInterfaces();
    }

    @Override
    public void callJavascript(String methodName, JSONObject jsonObject) {
        if(TextUtils.isEmpty(methodName)) return;
        // With a JSON argument the call runs through evaluateJavascript as name({...}) and is
        // logged. Example: "onResult" with {"a":1} runs onResult({"a":1}). Without an argument it
        // loads javascript:name() with no parameters.
        if (jsonObject != null) {
            LogManagerLite.getInstance().log("H5", methodName + ", " + jsonObject.toString());
            this.evaluateJavascript(methodName + "(" + jsonObject.toString() + ")", null);
        } else this.loadUrl("javascript:" + methodName + "()");
    }

    //为js 提供 java方法调用
    @Override
    public void addJavascriptInterface(Object object, String name) {
        // The superclass method is never called, so the object is reached only through the
        // generated script.
        if (TextUtils.isEmpty(name))
            return;
        WebViewWrapper wrapper = this.wrapper;
        if (!TextUtils.isEmpty(name)) {
            // Registering a name again replaces its object in the map.
            wrapper.jsInterfaceMap.put(name, object);
            // The cached script is discarded so it is regenerated from the whole map, including
            // the name just added.
            wrapper.jsInterfaceScript = null;
            if (!TextUtils.isEmpty(wrapper.jsInterfaceScript)) {
                // 注入脚本已生成，直接重新加载
                try {
                    if (!TextUtils.isEmpty(wrapper.jsInterfaceScript)) {
                        wrapper.webView.loadUrl(wrapper.jsInterfaceScript);
                    }
                } catch (Exception e) {
                }
            } else {
                String script;
                if (wrapper.jsInterfaceMap.size() == 0) {
                    script = null;
                    wrapper.jsInterfaceScript = null;
                } else {
                    // 拼接注入所有接口的js脚本
                    Iterator<Map.Entry<String, Object>> iterator = wrapper.jsInterfaceMap.entrySet().iterator();
                    // The script is one function that runs at once and wraps the code appended for
                    // every entry. If appending fails, the error is printed and the script is
                    // closed with whatever was appended so far.
                    StringBuilder builder = new StringBuilder("javascript:(function JsAddJavascriptInterface_(){");
                    try {
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> entry = iterator.next();
                            wrapper.appendJsInterface(entry.getKey(), entry.getValue(), builder);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    script = builder.append("})()").toString();
                }
                wrapper.jsInterfaceScript = script;
                try {
                    if (!TextUtils.isEmpty(script)) {
                        // Errors while loading the script are swallowed.
                        wrapper.webView.loadUrl(wrapper.jsInterfaceScript);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * This runs from every constructor. Being final, it cannot be replaced by a subclass override
     * that would run before that subclass is set up.
     */
    public final void removeDefaultJsInterfaces() {
        WebViewWrapper wrapper = new WebViewWrapper(this);
        this.wrapper = wrapper;
        // 移除系统默认注入的js接口
        try {
            wrapper.invokeMethod("removeJavascriptInterface", "searchBoxJavaBridge_");
        } catch (Exception e) {
        }
        try {
            wrapper.invokeMethod("removeJavascriptInterface", "accessibility");
        } catch (Exception e) {
        }
        try {
            wrapper.invokeMethod("removeJavascriptInterface", "accessibilityTraversal");
        } catch (Exception e) {
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Stores the latest vertical scroll; onTouchEvent uses it to ignore moves when scrolled
        // past 1000.
        this.scrollY = scrollY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In pull-refresh mode, or with no listener, only the default WebView handling runs.
        if(pullRefresh || moveListener==null) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pullOffset = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // While scrollY is above 1000 the move is skipped and downY is left as is. The
                // next counted move then includes the distance covered in the meantime.
                if(scrollY>1000) break;
                // moveY is measured from the previous move point and added to the total on each
                // move. Example: down at 100, moves at 110 and 120 give pullOffset 10 then
                // 20.
                float moveY = event.getY()-downY;
                downY = event.getY();
                // pullOffset is an int, so the compound assignment truncates. Example: 0 + 2.7
                // stores 2.
                pullOffset += moveY;
                if(pullOffset>0){
                    if (moveListener!=null) moveListener.onMove(moveY, pullOffset);
                } else {
                    // An upward drag past the starting point resets the total to 0, so only net
                    // downward pulls are reported.
                    pullOffset = 0;
                }
                break;

            case MotionEvent.ACTION_UP:
                if(moveListener!=null && pullOffset>0){
                    // On release, onPull gets the positive total. pullOffset is only reset on the
                    // next DOWN.
                    if (moveListener!=null) moveListener.onPull(pullOffset);
                }
                break;
        }
        // The default handling always runs as well, so the page still scrolls during a pull.
        return super.onTouchEvent(event);
    }

    public void setIsPullRefresh(boolean pullRefresh) {
        this.pullRefresh = pullRefresh;
    }

    public void setMoveListener(OnWebViewTouchListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        // Any Throwable from the superclass call is printed and does not propagate.
        try {
            super.setOverScrollMode(overScrollMode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public interface OnWebViewTouchListener {
        void onMove(float deltaY, float pullOffset);
        void onPull(float pullOffset);
    }
}
