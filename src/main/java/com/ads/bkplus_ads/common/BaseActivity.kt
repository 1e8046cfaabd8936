package com.ads.bkplus_ads.common

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ads.bkplus_ads.core.ElviNixActivity

/**
 * Binds getLayoutId() as the content view in onCreate, then calls setupUI. Subclasses may assign
 * binding again.
 */
abstract class BaseActivity<VB : ViewDataBinding> : ElviNixActivity() {
    lateinit var binding: VB

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.lifecycleOwner = this
        setupUI(savedInstanceState)
    }

    open fun setupUI(savedInstanceState: Bundle?) {
    }
}
