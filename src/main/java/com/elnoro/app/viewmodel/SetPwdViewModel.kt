package com.elnoro.app.viewmodel

import com.elnoro.baselibrary.activity.BaseViewModel

/**
 * The view model of the screens that change the account's phone or password.
 */
class SetPwdViewModel : BaseViewModel()
