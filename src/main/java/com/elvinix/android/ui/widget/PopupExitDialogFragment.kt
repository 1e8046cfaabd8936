/*
 * Exit-confirmation dialog whose two buttons run actions supplied by the caller. The caller hands
 * in the actions before showing the dialog, and both default to doing nothing.
 */
package com.elvinix.android.ui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.calrifen.myapplication.R
import com.calrifen.myapplication.databinding.LayoutDialogExitBinding

/**
 * Asks "keep exploring?": Yes keeps the user in the app, No leaves it. Each button closes the
 * dialog and runs its action.
 */
class PopupExitDialogFragment : DialogFragment() {

    companion object {
        private const val TAG = "PopupExitDialogFragment"
    }

    /**
     * The actions live only in fields, not in arguments, so a fragment recreated by the system
     * comes back with the no-op defaults.
     */
    private var actionNo: () -> Unit = {}
    private var actionYes: () -> Unit = {}

    fun setActionNo(action: () -> Unit) {
        actionNo = action
    }

    fun setActionYes(action: () -> Unit) {
        actionYes = action
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<LayoutDialogExitBinding>(inflater, R.layout.layout_dialog_exit, container, false)
        binding.btnNo.setOnClickListener {
            // The dialog is dismissed before the action runs, so it is already closing if the
            // action leaves the screen.
            dismiss()
            actionNo()
        }
        binding.btnYes.setOnClickListener {
            dismiss()
            actionYes()
        }
        return binding.root
    }

    /**
     * There is no isAdded check here, unlike NoInternetDialogFragment, so callers should show each
     * instance only once.
     */
    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }
}
