/*
 * Exposes a loading flag that screens observe. showLoading and hideLoading post to it, so any
 * thread may call them.
 */
package com.elvinix.android.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()
    var isLoading: LiveData<Boolean> = _isLoading

    fun showLoading() = _isLoading.postValue(true)
    fun hideLoading() = _isLoading.postValue(false)
}
