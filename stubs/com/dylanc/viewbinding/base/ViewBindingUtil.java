package com.dylanc.viewbinding.base;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for the ViewBindingKTX helper (not served): finds the ViewBinding class among the
 * generic arguments of the owner's superclasses and calls its static inflate(LayoutInflater).
 */
public final class ViewBindingUtil {
    private ViewBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <VB extends ViewBinding> VB inflateWithGeneric(Object genericOwner, LayoutInflater layoutInflater) {
        for (Class<?> clazz = genericOwner.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            Type type = clazz.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (argument instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) argument)) {
                    try {
                        return (VB) ((Class<?>) argument).getMethod("inflate", LayoutInflater.class).invoke(null, layoutInflater);
                    } catch (NoSuchMethodException | IllegalAccessException e) {
                        throw new IllegalArgumentException(e);
                    } catch (InvocationTargetException e) {
                        throw new IllegalArgumentException(e.getCause());
                    }
                }
            }
        }
        throw new IllegalArgumentException("There is no generic of ViewBinding.");
    }
}
