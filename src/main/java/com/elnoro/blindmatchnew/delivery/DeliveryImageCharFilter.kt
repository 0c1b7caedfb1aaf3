/*
 * Subclasses CharLengthFilter unchanged; it is the caption box's only input filter.
 */
package com.elnoro.blindmatchnew.delivery

import com.elnoro.baselibrary.utils.CharLengthFilter

class DeliveryImageCharFilter(maxLength: Int) : CharLengthFilter(maxLength) {


}
