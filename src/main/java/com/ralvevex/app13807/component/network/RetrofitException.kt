package com.ralvevex.app13807.component.network

import com.google.gson.Gson
import java.io.IOException
import retrofit2.Response

/**
 * Single error type for Retrofit failures. The kind tells which factory built it: url and response
 * are set only for HTTP, and the cause only for NETWORK and UNEXPECTED.
 */
class RetrofitException private constructor(
        message: String?,
        // HTTP response URL
        val url: String? = null,
        // HTTP response
        val response: Response<*>? = null,
        /** The event kind which triggered this error */
        val kind: Kind,
        // Cause of a network or unexpected error
        exception: Throwable?)
    : RuntimeException(message, exception) {

    enum class Kind {
        // An {@link IOException} occurred while communicating to the server.
        NETWORK,
        // A non-200 HTTP status code was received from the server.
        HTTP,
        // An internal error occurred while attempting to execute a request.
        UNEXPECTED
    }

    private val gson = Gson()

    /**
     * The body is parsed again on every access, and it throws NullPointerException when there is
     * no response. Reading an OkHttp error body consumes it.
     */
    val errorBody: ServerErrorModel?
        @Throws(IOException::class)
        get() {
            if (response == null) throw NullPointerException()
            val bodyJson = response.errorBody()!!.string()
            return gson.fromJson(bodyJson, ServerErrorModel::class.java)
        }

    companion object {

        fun httpError(url: String, response: Response<*>): RetrofitException {
            // For example, "404 Not Found".
            val message = response.code().toString() + " " + response.message()
            return RetrofitException(message, url, response, Kind.HTTP, null)
        }

        fun networkError(exception: IOException): RetrofitException {
            return RetrofitException(exception.message, null, null, Kind.NETWORK, exception)
        }

        fun unexpectedError(exception: Throwable): RetrofitException {
            return RetrofitException(exception.message, null, null, Kind.UNEXPECTED, exception)
        }
    }
}
