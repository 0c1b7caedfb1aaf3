/*
 * Pairs a raw class with type arguments, e.g. new ParameterizedTypeImpl(List.class, new
 * Type[]{String.class}). It reports no owner, and its toString gives java.util.List[class
 * java.lang.String].
 */
package com.bralefen.manager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * A generic type such as List&lt;String&gt;, built at run time for Gson.
 */
public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class<?> raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        // Null becomes an empty array, so the getter and toString never meet null arguments.
        this.args = args != null ? args : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a copy, so callers cannot change the stored arguments.
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public String toString() {
        return raw.getName() + Arrays.toString(args);
    }
}
