package com.garvelix.mvvm.base.viewmodel

import androidx.lifecycle.ViewModel

/**
 * ViewModel父类
 */
open class BaseViewModel : ViewModel()
