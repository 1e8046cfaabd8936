/*
 * Adds a required view model whose isLoading value toggles the host's loading indicator.
 */
package com.elvinix.android.common.fragment

import androidx.databinding.ViewDataBinding
import com.elvinix.android.common.BaseViewModel

abstract class BaseFragment<DB : ViewDataBinding, VM : BaseViewModel> :
    BaseFragmentNotRequireVM<DB>() {
    protected abstract val viewModel: VM

    override fun setupData() {
        super.setupData()

        // Tied to viewLifecycleOwner, so the observer ends with the view.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            showHideLoading(isLoading)
        }
    }


}
