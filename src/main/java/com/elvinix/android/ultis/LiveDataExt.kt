package com.elvinix.android.ultis

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Runs action once, at the first true value delivered to owner, then stops observing.
 */
fun observeTrue(liveData: LiveData<Boolean>, owner: LifecycleOwner, action: () -> Unit) {
    liveData.observe(owner, object : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            if (value) {
                liveData.removeObserver(this)
                action()
            }
        }
    })
}
