/*
 * Keeps a WebView, a map from bridge name to exposed object, and the script that defines the page
 * side. appendJsInterface writes the stubs for one object into a caller's builder. handlePrompt
 * later finds that object in jsInterfaceMap by the "obj" value, so the object must be stored there
 * under the same name its stubs use. invokeMethod calls a public WebView method by reflection.
 */
package com.elnoro.baselibrary.view.bridge;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Exposes Java objects to the page without the platform's addJavascriptInterface: a script defines
 * window.NAME.method(...) for each @JavascriptInterface method, each of which sends
 * {"obj":NAME,"func":method,"args":[...]} through prompt(); handlePrompt runs the named method.
 */
public class WebViewWrapper {
    public final WebView webView;
    public final Map<String, Object> jsInterfaceMap = new LinkedHashMap<>();
    /**
     * JSBridge.inject loads this with loadUrl; while it is null, inject does nothing.
     */
    public String jsInterfaceScript;

    public WebViewWrapper(WebView webView) {
        this.webView = webView;
    }

    /**
     * Parameter types come from each argument's runtime class, so every argument must be non-null.
     * getMethod then matches only methods declared with exactly those types: an Integer argument
     * finds an Integer parameter, not an int one.
     */
    public Object invokeMethod(String name, Object... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        return webView.getClass().getMethod(name, types).invoke(webView, args);
    }

    public void appendJsInterface(String name, Object object, StringBuilder builder) {
        // Creates window.NAME only when it is absent, so running the script again keeps the
        // functions already attached to it.
        builder.append("if(!window.").append(name).append("){window.").append(name).append("={};}");
        for (Method method : object.getClass().getMethods()) {
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            builder.append("window.").append(name).append('.').append(method.getName())
                    .append("=function(){return prompt(JSON.stringify({obj:'").append(name)
                    .append("',func:'").append(method.getName())
                    .append("',args:Array.prototype.slice.call(arguments)}));};");
        }
    }

    /**
     * Runs the exposed method a prompt() message names. Returns false when the message is not one
     * of the injected calls.
     */
    public boolean handlePrompt(String message) {
        try {
            JSONObject call = new JSONObject(message);
            Object target = jsInterfaceMap.get(call.optString("obj"));
            if (target == null) {
                return false;
            }
            JSONArray args = call.optJSONArray("args");
            int count = args == null ? 0 : args.length();
            for (Method method : target.getClass().getMethods()) {
                if (method.getName().equals(call.optString("func"))
                        && method.isAnnotationPresent(JavascriptInterface.class)
                        && method.getParameterTypes().length == count) {
                    Object[] values = new Object[count];
                    for (int i = 0; i < count; i++) {
                        // Every argument reaches the method as its toString text, and JSON null
                        // arrives as null: a page argument 5 arrives as "5".
                        values[i] = args.isNull(i) ? null : args.get(i).toString();
                    }
                    method.invoke(target, values);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
