// Stand-in for Google Play services' Task: the outcome of an asynchronous call. Listeners added
// before completion run when it completes; listeners added after it run at once.
package com.google.android.gms.tasks

class Task<TResult> {

    private val listeners = ArrayList<OnCompleteListener<TResult>>()

    private var isComplete = false

    var isSuccessful = false
        private set

    fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
        if (isComplete) listener.onComplete(this) else listeners.add(listener)
        return this
    }

    /** Completes the task successfully; called by the stand-in that owns it. */
    fun setResult(result: TResult) {
        isSuccessful = true
        finish()
    }

    /** Completes the task with a failure; called by the stand-in that owns it. */
    fun setException(exception: Exception) {
        finish()
    }

    private fun finish() {
        isComplete = true
        listeners.forEach { it.onComplete(this) }
        listeners.clear()
    }
}
