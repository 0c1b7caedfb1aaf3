package com.elnoro.baselibrary.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes go straight to the delegate; a read that throws any Exception is logged and returns null
 * instead of propagating.
 */
class ErrorSkippingTypeAdapter extends TypeAdapter<Object> {
    public final TypeAdapter delegate;

    public ErrorSkippingTypeAdapter(MyTypeAdapterFactory factory, TypeAdapter adapter) {
        super();
        this.delegate = adapter;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        this.delegate.write(out, value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        try {
            return this.delegate.read(in);
        } catch (Exception e) {
            e.printStackTrace();
            //吃掉异常, 并跳过错误的值
            in.skipValue();
            return null;
        }
    }
}
