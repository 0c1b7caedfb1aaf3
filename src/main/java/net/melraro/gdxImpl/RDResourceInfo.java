/*
 * Declares a public type with no fields and only a no-argument constructor.
 */
package net.melraro.gdxImpl;

import java.util.ArrayList;

public class RDResourceInfo {

    public RDResourceInfo() {
        new ArrayList<>();
    }
}
