/*
 * Lets ApiService declare suspend endpoints that return BaseResponse<T>: a 2xx body becomes
 * Success, an HTTP error becomes Failure(code, message) and any exception (no connection, bad JSON)
 * becomes UnknownError, so the call itself never throws.
 */
package com.elvinix.android.api

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Retrofit asks each registered factory in turn, and a null return passes the return type on to
 * the next factory.
 */
class BaseResponseCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // A suspend endpoint reaches here as Call<BaseResponse<T>>; anything else is left to Retrofit.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        // For the return type Call<BaseResponse<List<Category>>>, responseType is
        // BaseResponse<List<Category>>. A raw BaseResponse with no type argument is declined by
        // the ParameterizedType check.
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != BaseResponse::class.java || responseType !is ParameterizedType) return null
        // The inner argument, List<Category> in that example, becomes the body type. Any only
        // satisfies the generic bound, and at run time the adapter relies on the Type it is given.
        return BaseResponseCallAdapter<Any>(getParameterUpperBound(0, responseType))
    }
}

private class BaseResponseCallAdapter<T : Any>(private val bodyType: Type) : CallAdapter<T, Call<BaseResponse<T>>> {
    /**
     * Retrofit hands this type to the converter, so the body is decoded as T and the BaseResponse
     * wrapper is never parsed.
     */
    override fun responseType(): Type = bodyType

    override fun adapt(call: Call<T>): Call<BaseResponse<T>> = BaseResponseCall(call)
}

private class BaseResponseCall<T : Any>(private val delegate: Call<T>) : Call<BaseResponse<T>> {

    private fun toBaseResponse(response: Response<T>): BaseResponse<T> {
        val body = response.body()
        return when {
            // The status is checked before the body, so an error status with a body still becomes
            // Failure: for example, 404 gives Failure(404, message). A 2xx response with a null
            // body falls through to UnknownError.
            !response.isSuccessful -> BaseResponse.Failure(response.code(), response.message())
            body != null -> BaseResponse.Success(body)
            else -> BaseResponse.UnknownError(IOException("Response body is empty."))
        }
    }

    override fun enqueue(callback: Callback<BaseResponse<T>>) {
        delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // this@BaseResponseCall is passed instead of the inner call, so the caller
                // receives the Call it enqueued.
                callback.onResponse(this@BaseResponseCall, Response.success(toBaseResponse(response)))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // onFailure is never forwarded. The throwable travels inside a success Response.
                callback.onResponse(this@BaseResponseCall, Response.success(BaseResponse.UnknownError(t)))
            }
        })
    }

    /**
     * Unlike onFailure, which receives any Throwable, this catches Exception only, so an Error
     * thrown by the delegate still propagates.
     */
    override fun execute(): Response<BaseResponse<T>> = try {
        Response.success(toBaseResponse(delegate.execute()))
    } catch (e: Exception) {
        Response.success(BaseResponse.UnknownError(e))
    }

    /**
     * Cloning wraps a clone of the delegate, so the copy keeps the same mapping and can be run
     * again.
     */
    override fun clone(): Call<BaseResponse<T>> = BaseResponseCall(delegate.clone())
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
