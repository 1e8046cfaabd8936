package com.elvinix.android.ui.widget

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.calrifen.myapplication.R
import com.calrifen.myapplication.databinding.FragmentNoInternetBinding

/**
 * Blocking "no internet" dialog; its button opens the system network settings. MainActivity
 * restarts itself when the connection returns, so the dialog never dismisses itself.
 */
class NoInternetDialogFragment : DialogFragment() {

    companion object {
        private const val TAG = "NoInternetDialogFragment"

        fun newInstance(): NoInternetDialogFragment = NoInternetDialogFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentNoInternetBinding>(inflater, R.layout.fragment_no_internet, container, false)
        binding.btnConnect.setOnClickListener {
            startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }
        return binding.root
    }

    /**
     * Shows the dialog unless this instance is already shown.
     */
    fun show(fragmentManager: FragmentManager) {
        if (!isAdded) {
            show(fragmentManager, TAG)
        }
    }
}
