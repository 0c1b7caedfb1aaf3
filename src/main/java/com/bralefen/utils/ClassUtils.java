package com.bralefen.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ClassUtils {

    /**
     * The class given as the type argument of genericInterface (or generic superclass) where clazz
     * or one of its superclasses declares it, e.g. the T of a ModelRequestListener<T>; null when
     * it is not a concrete class.
     */
    public static Class getTClass(Class clazz, Class genericInterface) {
        for (Class c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type[] types = c.getGenericInterfaces();
            Type[] all = new Type[types.length + 1];
            System.arraycopy(types, 0, all, 0, types.length);
            all[types.length] = c.getGenericSuperclass();
            for (Type t : all) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == genericInterface) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof ParameterizedType) {
                        arg = ((ParameterizedType) arg).getRawType();
                    }
                    return arg instanceof Class ? (Class) arg : null;
                }
            }
        }
        return null;
    }
}
