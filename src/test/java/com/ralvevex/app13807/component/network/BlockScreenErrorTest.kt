/*
 * Checks that both parseHttpError and ResponseSubscriber.onError turn the three block codes into a
 * ShowBlockScreenEvent on the default EventBus while still passing the code to their callbacks,
 * and that another code posts nothing. The test instance is itself the subscriber. It registers
 * before each test and unregisters after, so blockEvents counts only what the current test posted.
 * Every error is a Retrofit HttpException whose JSON body carries the code in "message", wrapped
 * by asRetrofitException before it is handed to the code under test.
 */
package com.ralvevex.app13807.component.network

import com.ralvevex.app13807.model.eventbus.ShowBlockScreenEvent

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import retrofit2.HttpException
import retrofit2.Response

/** The server's block codes reach ErrorHandler and ResponseSubscriber, which post ShowBlockScreenEvent. */
@RunWith(RobolectricTestRunner::class)
class BlockScreenErrorTest {
    /**
     * JUnit builds a new instance for every test method, so this count starts at zero in each
     * test.
     */
    private var blockEvents = 0

    /**
     * With no thread mode given, EventBus delivers on the posting thread, so the counter is
     * already updated when the assertions run.
     */
    @Subscribe
    fun onBlockScreen(event: ShowBlockScreenEvent) {
        blockEvents++
    }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    /**
     * Every case uses status 403 and differs only in the message code, so what the code under test
     * reacts to is the body.
     */
    private fun httpError(code: String) = HttpException(Response.error<Any>(403,
            """{"message":"$code"}""".toResponseBody("application/json".toMediaType())))

    @Test
    fun blockCodesPostTheEventThroughErrorHandler() {
        val reported = mutableListOf<String?>()
        for (code in listOf(ServerError.TRIAL_PERIOD_IS_EXPIRED, ServerError.MONTHLY_FEE_IS_EXPIRED,
                ServerError.APPLICATION_IS_STOPPED)) {
            // The !! requires asRetrofitException to wrap an HttpException; the callback keeps
            // only the message argument.
            parseHttpError(asRetrofitException(httpError(code))!!) { _, message -> reported.add(message) }
        }
        // One event per block code, so three codes give three events.
        assertEquals(3, blockEvents)
        // The callback receives the raw code string, in the same order the codes were parsed.
        assertEquals(listOf(ServerError.TRIAL_PERIOD_IS_EXPIRED, ServerError.MONTHLY_FEE_IS_EXPIRED,
                ServerError.APPLICATION_IS_STOPPED), reported)
    }

    @Test
    fun blockCodesPostTheEventThroughResponseSubscriber() {
        var errorMessage: String? = null
        val subscriber = object : ResponseSubscriber<Any>() {
            override fun onSuccess(response: Any) {}
            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                errorMessage = errorMsg
            }
        }
        // The one-argument onError is the entry point; it parses the error and then calls the
        // three-argument override above with the extracted message.
        subscriber.onError(asRetrofitException(httpError(ServerError.MONTHLY_FEE_IS_EXPIRED))!!)
        assertEquals(1, blockEvents)
        assertEquals(ServerError.MONTHLY_FEE_IS_EXPIRED, errorMessage)
    }

    @Test
    fun otherCodesDoNotBlock() {
        var errorId: Int? = null
        // For a code outside the block set, the parser reports the string resource of the same
        // name as the error id, which the last assertion checks.
        parseHttpError(asRetrofitException(httpError("ERROR_COUPON_IS_EXPIRED"))!!) { id, _ -> errorId = id }
        val subscriber = object : ResponseSubscriber<Any>() {
            override fun onSuccess(response: Any) {}
            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {}
        }
        subscriber.onError(asRetrofitException(httpError("ERROR_COUPON_IS_EXPIRED"))!!)
        // Both the parser and the subscriber ran with the non-block code, and neither posted an
        // event.
        assertEquals(0, blockEvents)
        assertEquals(com.ralvevex.app13807.R.string.ERROR_COUPON_IS_EXPIRED, errorId)
    }
}
