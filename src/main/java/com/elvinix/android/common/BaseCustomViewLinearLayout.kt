/*
 * Builds a LinearLayout whose content is a data-binding layout inflated during construction.
 * Subclasses supply getLayoutId and may override initView, which runs right after inflation.
 */
package com.elvinix.android.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseCustomViewLinearLayout<VB: ViewDataBinding> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    protected lateinit var binding: VB
    protected lateinit var layout: View

    /**
     * This runs before any subclass property initializers. Subclass fields are therefore still
     * unset when getLayoutId and initView are called.
     */
    init {
        attrs?.let { initStyleable(it) }
        setLayout()
        initView()
    }

    private fun setLayout() {
        // attachToRoot is true, so the inflated root is added as a child of this view, and
        // binding.root refers to that child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), this, true)
        layout = binding.root
    }

    private fun initStyleable(attrs: AttributeSet) {
        // set custom view properties here
    }

    protected abstract fun getLayoutId(): Int

    open fun initView() {}

}
