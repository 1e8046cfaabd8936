/*
 * Gives each subclass a data-binding layout tied to the fragment's view. onCreateView inflates it
 * and stores binding, then onViewCreated calls setupUI, so binding is always set before setupUI
 * runs.
 */
package com.ads.bkplus_ads.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Inflates getLayoutId() as the fragment view and calls setupUI once the view exists.
 */
abstract class BaseFragment<VB : ViewDataBinding> : Fragment() {
    lateinit var binding: VB

    abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    open fun setupUI() {
    }
}
