/*
 * Carries out new-post screen actions through the menu controller's feed and file repositories and
 * reports each outcome to the view. A successful post or edit is also stored through a local
 * repository that is registered with addCloseable. Uploads are dispatched by attachment type. A
 * finished word of text can start one Open Graph page fetch, whose tags fill a preview view. The
 * isOgiUrlExists flag blocks more fetches until setOgiExists clears it. Every request runs on the
 * presenter's coroutineContext.
 */
package com.ralvevex.app13807.fragment.feed.newpost

import android.net.Uri

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.network.repository.FeedRepository
import com.ralvevex.app13807.component.network.repository.FileRepository
import com.ralvevex.app13807.db.repository.feed.EditFeedRepository
import com.ralvevex.app13807.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app13807.model.OpenGraph
import com.ralvevex.app13807.model.feed.EditFeedModel
import com.ralvevex.app13807.model.feed.NewFeedModel
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13807.util.parseHtmlForOgTags

import java.io.IOException
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL

import timber.log.Timber

class NewPostPresenter(private val view: NewPostContract.View, menuController: MenuController) :
        NewPostContract.Presenter() {

    private val feedRepository = menuController.feedRepository
    private val fileRepository = menuController.fileRepository
    private var isOgiUrlExists = false

    companion object {
        private val TAG = NewPostPresenter::class.java.simpleName
    }

    override fun postFeed(feed: NewFeedModel) {
        Timber.v(TAG, "postFeed")
        feedRepository.postFeed(feed,
                onSuccess = { newFeed ->
                    view.onFeedPostSuccess()
                    IncomingFeedRepository().also {
                        // The view is told of success first, and then the new feed is stored by a
                        // repository whose closing is handed to the presenter.
                        addCloseable(it)
                    }.add(newFeed)
                },
                onFailed = { errorId, errorMsg -> view.onFeedRequestError(errorId, errorMsg) },
                coroutineContext = coroutineContext
        )
    }

    override fun editFeed(feed: EditFeedModel) {
        Timber.v(TAG, "editFeed")
        feedRepository.editFeed(
            feed,
            onSuccess = { editedFeed ->
                view.onFeedEditSuccess()
                EditFeedRepository().also {
                    // The same pattern as postFeed: notify the view, then store the edited feed
                    // through a repository registered with addCloseable.
                    addCloseable(it)
                }.add(editedFeed)
            },
            onFailed = { errorId, errorMsg -> view.onFeedRequestError(errorId, errorMsg) },
            coroutineContext = coroutineContext
        )
    }

    override fun cancelUpload() {
        onDestroy()
    }

    override fun upload(attachment: AttachmentModel) {
        Timber.v(TAG, "upload $attachment")
        // Only IMAGE and VIDEO are handled; any other type throws IllegalArgumentException.
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment.fileUri)
            ServerAttachmentType.VIDEO -> uploadVideo(attachment.fileUri)
            else -> throw IllegalArgumentException()
        }
    }

    override fun executeOgiRequest(text: String) {
        if (text.isNotEmpty() && text.endsWith(" ")) {
            val urls = text.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
            // Text made only of spaces splits into empty parts that are all dropped, so nothing is
            // left.
            if (urls.isEmpty()) {
                return
            }
            val url = urls.last()
            // The request is skipped when a preview already exists or when the last word fails
            // isUrlValid.
            if (!isOgiUrlExists && isUrlValid(url)) {
                feedRepository.getWebPage(url,
                        onSuccess = { responseBody ->
                            try {
                                val ogTags = parseHtmlForOgTags(responseBody.string())
                                val ogModel = OpenGraph(ogTags.title, ogTags.description, ogTags.image, ogTags.url)
                                view.setupOgView(view.getOgView(), ogModel)
                                // The flag is set only after the preview is shown, so a failed
                                // request or an IOException while reading the body lets a later
                                // word start a new fetch.
                                isOgiUrlExists = true
                            } catch (ioexc: IOException) {
                                ioexc.printStackTrace()
                            }
                        },
                        onFailed = { _, _ -> /* NOP */ },
                        coroutineContext = coroutineContext
                )
            }
        }
    }

    override fun setOgiExists(exists: Boolean) {
        isOgiUrlExists = exists
    }

    /**
     * A word passes only if java.net.URL accepts it and it converts to a URI; "hello" has no
     * protocol and fails with MalformedURLException.
     */
    private fun isUrlValid(url: String): Boolean {
        return try {
            URL(url).toURI()
            true
        } catch (ex: MalformedURLException) {
            false
        } catch (ex: URISyntaxException) {
            false
        }

    }

    private fun uploadImage(imageFile: Uri) {
        Timber.v(TAG, "uploadImage $imageFile")
        // Only the first returned file is reported; a null or empty result list sends nothing to
        // the view.
        fileRepository.uploadImage(
            imageFile,
            onSuccess = {
                it?.firstOrNull()?.let { file ->
                    view.onUploadSuccess(file)
                }
            },
            onFailed = { errorId, errorMsg -> view.onUploadError(errorId, errorMsg) },
            coroutineContext = coroutineContext
        )
    }

    private fun uploadVideo(videoFile: Uri) {
        Timber.v(TAG, "uploadVideo $videoFile")
        // Same as uploadImage: only the first file is reported, and a null or empty list is
        // ignored.
        fileRepository.uploadVideo(
            videoFile,
            onSuccess = {
                it?.firstOrNull()?.let { responseFile ->
                    view.onUploadSuccess(responseFile)
                }
            },
            onFailed = { errorId, errorMsg -> view.onUploadError(errorId, errorMsg) },
            coroutineContext = coroutineContext
        )
    }
}
