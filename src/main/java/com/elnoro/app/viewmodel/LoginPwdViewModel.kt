package com.elnoro.app.viewmodel

import com.elnoro.baselibrary.activity.BaseViewModel

/**
 * The password login screen's view model; the sign-in itself goes through LoginPwdService.
 */
class LoginPwdViewModel : BaseViewModel()
