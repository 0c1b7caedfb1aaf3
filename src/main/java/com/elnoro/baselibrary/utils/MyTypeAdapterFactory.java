package com.elnoro.baselibrary.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Wraps whatever adapter Gson would otherwise pick, so a failed read turns into null.
 */
public class MyTypeAdapterFactory<T> implements TypeAdapterFactory {

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

        // Passing this skips this factory, so Gson returns the next matching adapter instead of
        // recursing back here.
        final TypeAdapter delegate = gson.getDelegateAdapter(this, type);

        return (TypeAdapter<T>) new ErrorSkippingTypeAdapter(this, delegate);
    }
}
