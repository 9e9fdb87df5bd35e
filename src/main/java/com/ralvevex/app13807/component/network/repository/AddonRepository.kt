/*
 * Wraps three AddonApi calls so callers supply a coroutine context and callbacks instead of
 * handling Deferred results themselves. Each method builds the API call and passes it, with the
 * shared TokenErrorHandler, to one of two helpers: runAsync when a body is expected,
 * runWithoutResultAsync when only success or failure matters.
 */
package com.ralvevex.app13807.component.network.repository

import com.ralvevex.app13807.component.network.TokenErrorHandler
import com.ralvevex.app13807.component.network.api.AddonApi
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.addon.AppPageModel
import com.ralvevex.app13807.model.addon.PageEmailModel
import com.ralvevex.app13807.model.addon.TabSectionsItem
import com.ralvevex.app13807.util.extension.runAsync
import com.ralvevex.app13807.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

/**
 * The class keeps no mutable state of its own, and every method passes the same tokenErrorHandler
 * to its helper.
 */
class AddonRepository(private val addonApi: AddonApi,
                      private val tokenErrorHandler: TokenErrorHandler) {

    fun getAppPages(pageId: Int,
                    coroutineContext: CoroutineContext,
                    onSuccess: (AppPageModel) -> Unit,
                    onFailed: (code: Int, message: String) -> Unit) {
        runAsync(addonApi.getAppPages(pageId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getTabSections(tabId: Int,
                       lastSectionId: Int?,
                       coroutineContext: CoroutineContext,
                       onSuccess: (PaginationResponse<TabSectionsItem>) -> Unit,
                       onFailed: (code: Int, message: String) -> Unit) {
        // lastSectionId is forwarded unchanged, including null, and this class gives null no
        // meaning of its own. The result arrives as a PaginationResponse of TabSectionsItem.
        runAsync(addonApi.getTabSections(tabId, lastSectionId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun sendSharePage(pageEmailModel: PageEmailModel,
                         coroutineContext: CoroutineContext,
                         onSuccess: () -> Unit,
                         onFailed: (code: Int, message: String) -> Unit) {
        // runWithoutResultAsync is used because onSuccess takes no argument, so no response body
        // reaches the caller.
        runWithoutResultAsync(addonApi.sendSharePage(pageEmailModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
