/*
 * Declares an empty public class with no fields, constructors of its own or methods.
 */
package com.badlogic.gdx;

public class Common {
}
