/*
 * A view model that adds nothing to BaseViewModel, used as CoreActivity's VM type.
 */
package com.elnoro.baselibrary.activity

class EmptyModel: BaseViewModel()
