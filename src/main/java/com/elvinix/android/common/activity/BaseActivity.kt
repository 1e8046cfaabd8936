/*
 * Adds a view model to the base activity and shows or hides loading to match its isLoading
 * LiveData.
 */
package com.elvinix.android.common.activity

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.elvinix.android.common.BaseViewModel

abstract class BaseActivity<BD : ViewDataBinding, VM : BaseViewModel> :
    BaseActivityNotRequireVM<BD>() {
    private lateinit var viewModel: VM

    abstract fun getVM(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = getVM()
    }

    /**
     * This runs inside super.onCreate, before viewModel is assigned, so the observer calls getVM()
     * instead of reading the field.
     */
    override fun setupData() {
        super.setupData()
        getVM().isLoading.observe(this) {
            if (it) {
                showLoading()
            } else {
                hiddenLoading()
            }
        }
    }
}
