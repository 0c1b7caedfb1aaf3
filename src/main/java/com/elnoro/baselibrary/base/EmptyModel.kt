/*
 * Adds nothing to BaseViewModel; CoreActivity uses it as its model.
 */
package com.elnoro.baselibrary.base

import com.elnoro.baselibrary.activity.BaseViewModel

class EmptyModel() : BaseViewModel() {

}
