/*
 * Declares an empty public class with no fields or methods.
 */
package net.melraro.gdxImpl;

public class GXSceneSubInfo {

}
