/*
 * A JSONObject whose has, put and putOpt overrides rewrite each key before passing it to the base
 * class, by calling the helper a_2.a with a fixed first argument and the given name. Writing and
 * testing with the same name therefore land on the same stored key. Methods not overridden here,
 * such as get or opt, use the name unchanged, so reading back by the name passed to put goes
 * through no mapping. Each override first asks PatchProxy and returns its result when that is
 * marked supported.
 */
package com.qihoo.antispam.holmes.util;

import com.qihoo.antispam.robust.ChangeQuickRedirect;
import com.qihoo.antispam.robust.PatchProxy;
import com.qihoo.antispam.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MappedJSONObject extends JSONObject{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean has(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 14,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Uses the same mapping as the writers, so has(name) is true after put(name, ...).
        return super.has(androidx.appcompat.view.a_2.a("", name));
    }

    @Override
    public JSONObject put(String name, boolean value) throws JSONException {
        // The boolean reaches the proxy as a Byte of 1 or 0, while the declared parameter class
        // stays boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, Byte.valueOf(value ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 8, new Class[]{String.class, boolean.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return super.put(androidx.appcompat.view.a_2.a("", name), value);
    }

    @Override
    public JSONObject putOpt(String name, Object value) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, value}, this, changeQuickRedirect, false, 13,
                new Class[]{String.class, Object.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // The base putOpt does nothing when the mapped name or the value is null.
        return super.putOpt(androidx.appcompat.view.a_2.a("", name), value);
    }

    @Override
    public JSONObject put(String name, double value) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, Double.valueOf(value)}, this, changeQuickRedirect,
                false, 9, new Class[]{String.class, double.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // The base put rejects NaN and infinite doubles with a JSONException.
        return super.put(androidx.appcompat.view.a_2.a("", name), value);
    }

    @Override
    public JSONObject put(String name, int value) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, Integer.valueOf(value)}, this, changeQuickRedirect,
                false, 10, new Class[]{String.class, int.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Only the key is mapped, and the int value is stored unchanged.
        return super.put(androidx.appcompat.view.a_2.a("", name), value);
    }

    @Override
    public JSONObject put(String name, long value) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, Long.valueOf(value)}, this, changeQuickRedirect,
                false, 11, new Class[]{String.class, long.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return super.put(androidx.appcompat.view.a_2.a("", name), value);
    }

    @Override
    public JSONObject put(String name, Object value) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, value}, this, changeQuickRedirect, false, 12,
                new Class[]{String.class, Object.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // A null value removes the mapped key in the base JSONObject.put instead of storing null.
        return super.put(androidx.appcompat.view.a_2.a("", name), value);
    }
}
