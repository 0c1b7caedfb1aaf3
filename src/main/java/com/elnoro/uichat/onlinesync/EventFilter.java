/*
 * Keeps a shared map from (type, key) pairs to Long values, reached through the holder field
 * Instance.instance. KeyModel gives the pairs value equality, so equal pairs hit the same entry.
 */
package com.elnoro.uichat.onlinesync;

import java.util.HashMap;
import java.util.Map;

public class EventFilter {

    public static class Instance {
        public static EventFilter instance = new EventFilter();
    }

    public EventFilter() {}

    public static class KeyModel {
        public int type;
        public String key = "";

        public KeyModel(int type, String key) {
            this.type = type;
            this.key  = key;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) return false;
            if (obj instanceof KeyModel) {
                KeyModel keyModel = (KeyModel) obj;
                return type == keyModel.type && (key == null ? keyModel.key == null : key.equals(keyModel.key));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (key == null) return type;
            // For type 1 and key "", the hash is 1 + 32 * 0 = 1. Equal models always hash alike.
            return type + 32 * key.hashCode();
        }
    }

    public Map<KeyModel, Long> keyTimes = new HashMap<>();

}
