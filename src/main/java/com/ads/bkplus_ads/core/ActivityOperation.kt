package com.ads.bkplus_ads.core

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Runs UI work for this activity on the main thread after delay ms: at once when the activity is
 * resumed, otherwise when it next resumes; never once it is destroyed.
 */
fun FragmentActivity.addOperation(delay: Long = 0L, operation: () -> Unit) {
    val run = Runnable {
        val lifecycle = lifecycle
        when {
            lifecycle.currentState == Lifecycle.State.DESTROYED -> Unit
            lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) -> operation()
            else -> lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    lifecycle.removeObserver(this)
                    operation()
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    lifecycle.removeObserver(this)
                }
            })
        }
    }
    if (delay == 0L && Looper.myLooper() == Looper.getMainLooper()) {
        run.run()
    } else {
        Handler(Looper.getMainLooper()).postDelayed(run, delay)
    }
}
