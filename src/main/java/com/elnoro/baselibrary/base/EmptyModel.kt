package com.elnoro.baselibrary.base

/**
 * Has no state or behavior; CoreActivity uses it as its VM type.
 */
class EmptyModel() : BaseViewModel() {

}
