package com.elnoro.app.viewmodel

import com.elnoro.baselibrary.activity.BaseViewModel

/**
 * The sign-in screens' view model.
 */
class LoginViewModel : BaseViewModel()
