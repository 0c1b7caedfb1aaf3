/*
 * Option object with no fields, serializable and cloneable; clone returns the shallow copy from
 * Object.clone, or null if cloning is refused.
 */
package com.norbelix.mobile.lbs.location;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class QHSRClientOption implements Serializable, Cloneable {
    private static final long serialVersionUID = -8423862338752236060L;

    public Object clone() {
        try {
            return (QHSRClientOption) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public QHSRClientOption() {
        new LinkedHashMap<>();
    }
}
