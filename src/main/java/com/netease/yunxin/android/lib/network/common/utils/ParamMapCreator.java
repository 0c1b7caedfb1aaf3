/*
 * Builds String-to-Object parameter maps by chaining: create wraps a new HashMap in a MapWrapper,
 * and addParam and removeParam change that map and return the same wrapper.
 */
package com.netease.yunxin.android.lib.network.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : Params map 生成器
 */
public final class ParamMapCreator {
    /**
     * Initial HashMap capacity used when no size is given.
     */
    private static final int DEFAULT_SIZE = 4;

    public static MapWrapper<String, Object> create(int size) {
        return new MapWrapper<>(size);
    }

    public static MapWrapper<String, Object> create() {
        return create(DEFAULT_SIZE);
    }

    public static class MapWrapper<K,V>{
        private final Map<K,V> map;

        public MapWrapper(int size) {
            map = new HashMap<>(size);
        }

        public MapWrapper<K,V> addParam(K key, V value){
            map.put(key,value);
            return this;
        }

        /**
         * Returns the wrapped map itself, so later addParam or removeParam calls still change what
         * callers hold.
         */
        public Map<K,V> get(){
            return map;
        }

        public MapWrapper<K,V> removeParam(K key){
            map.remove(key);
            return this;
        }
    }
}
