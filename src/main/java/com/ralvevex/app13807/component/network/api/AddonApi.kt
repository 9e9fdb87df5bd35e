/*
 * Declares Retrofit endpoints for configurable app pages: loading a page's configuration by id,
 * fetching a tab's sections a page at a time, and emailing a page. Each call returns a Deferred
 * that the caller awaits for the parsed result.
 */
package com.ralvevex.app13807.component.network.api

import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.addon.AppPageModel
import com.ralvevex.app13807.model.addon.PageEmailModel
import com.ralvevex.app13807.model.addon.TabSectionsItem
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AddonApi {

    @GET("AppPage/Config")
    fun getAppPages(
        @Query("pageId")
        pageId: Int
    ): Deferred<AppPageModel>

    @GET("AppPage/Sections")
    fun getTabSections(
        @Query("tabId")
        tabId: Int,
        @Query("lastSectionId")
        lastSectionId: Int?
    ): Deferred<PaginationResponse<TabSectionsItem>>

    @POST("AppPage/Email")
    fun sendSharePage(
        @Body
        pageEmailModel: PageEmailModel
    ): Deferred<ResponseBody>
}
