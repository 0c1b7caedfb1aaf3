/*
 * Declares an empty public type with no members.
 */
package com.bralefen.keybroad;

public class HeightSpec {
}
