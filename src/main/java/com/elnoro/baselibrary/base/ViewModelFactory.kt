/*
 * Factory that builds any requested view model by reflection through its public no-argument
 * constructor.
 */
package com.elnoro.baselibrary.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return modelClass.newInstance()
    }
}
