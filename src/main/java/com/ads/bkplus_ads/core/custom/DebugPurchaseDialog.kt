/*
 * Shows a DialogFragment built from the debug purchase layout, whose only wired action is a button
 * that dismisses the dialog.
 */
package com.ads.bkplus_ads.core.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.calrifen.elvinix_ads.databinding.LayoutDebugPurchaseBinding

/**
 * Stands in for the store's purchase sheet while ElviNixIAP.debug is on. Its button closes it.
 */
class DebugPurchaseDialog : DialogFragment() {

    /**
     * This is assigned in onCreateView, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutDebugPurchaseBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false for attachToParent leaves attaching the returned root to the
        // DialogFragment.
        binding = LayoutDebugPurchaseBinding.inflate(inflater, container, false)
        binding.buttonPurchase.setOnClickListener { dismiss() }
        return binding.root
    }

    companion object {
        const val mTag = "DebugPurchaseDialog"
    }
}
