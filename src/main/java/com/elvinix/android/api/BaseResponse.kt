/*
 * Adds chainable callbacks over a BaseResponse. onSuccess, onFailure and onException each fire
 * only when the value is their matching subtype, then return the same object, so they can be
 * chained in any order. handleResponse does the same dispatch in a single call.
 */
package com.elvinix.android.api

/**
 * Outcome of one API call: a 2xx body, an HTTP error with its code and message, or an exception.
 */
sealed class BaseResponse<out T : Any> {
    data class Success<T : Any>(val result: T) : BaseResponse<T>()
    data class Failure(val code: Int, val message: String?) : BaseResponse<Nothing>()
    data class UnknownError(val throwable: Throwable) : BaseResponse<Nothing>()
}

fun <T : Any> BaseResponse<T>.onSuccess(onSuccess: (data: T) -> Unit): BaseResponse<T> {
    if (this is BaseResponse.Success) {
        onSuccess.invoke(result)
    }
    return this
}

fun <T : Any> BaseResponse<T>.onFailure(onFail: (code: Int, message: String?) -> Unit): BaseResponse<T> {
    if (this is BaseResponse.Failure) {
        onFail.invoke(code, message)
    }
    return this
}

fun <T : Any> BaseResponse<T>.onException(onException: (throwable: Throwable) -> Unit): BaseResponse<T> {
    if (this is BaseResponse.UnknownError) {
        onException.invoke(throwable)
    }
    return this
}

/**
 * Only the success handler is required; a Failure or UnknownError with no handler passed is
 * dropped without any effect.
 */
fun <T : Any> BaseResponse<T>.handleResponse(onSuccess: (data: T) -> Unit, onFailure: ((code: Int, message: String?) -> Unit)? = null, onUnknownError: ((throwable: Throwable) -> Unit)? = null) {
    when (this) {
        is BaseResponse.Success -> {
            onSuccess(result)
        }
        is BaseResponse.Failure -> {
            onFailure?.invoke(code, message)
        }
        is BaseResponse.UnknownError -> {
            onUnknownError?.invoke(throwable)
        }
    }
}
