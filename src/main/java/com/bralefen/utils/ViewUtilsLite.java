package com.bralefen.utils;

/**
 * Base of the view helpers; the helpers the app calls are in ViewUtils.
 */
public class ViewUtilsLite {
}
