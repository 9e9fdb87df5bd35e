/*
 * Shares a remote video. share shows a progress dialog and asks FileRepository to download the
 * file, tying the request to a coroutine Job. On success the body is written to disk as
 * shared_video.mp4 and a share intent starts with the text. On failure the dialog closes and an
 * error toast is shown for the returned error id. The Rx chain only triggers the request, and its
 * ResponseSubscriber just logs.
 */
package com.ralvevex.app13807.executor

import android.content.Context
import android.content.DialogInterface

import com.ralvevex.app13807.R
import com.ralvevex.app13807.component.network.ResponseSubscriber
import com.ralvevex.app13807.component.network.RetrofitException
import com.ralvevex.app13807.component.network.repository.FileRepository
import com.ralvevex.app13807.util.startShareVideoIntent
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.util.writeResponseBodyToDisk

import kotlinx.coroutines.Job

import rx.Observable

import timber.log.Timber

class ShareVideoExecutor(
    context: Context,
    videoName: String,
    shareText: String,
    private val requestManager: FileRepository
) : BaseShareExecutor(context) {

    companion object {
        private const val SHARED_VIDEO_NAME = "shared_video.mp4"
    }

    private val shareVideo = ShareVideo(videoName, shareText)
    /**
     * Cancelled from onCancel; the success callback checks it, so a cancelled download never
     * writes or shares.
     */
    private val job = Job()

    override fun share() {
        Timber.d("share")
        subscription = Observable.just(shareVideo)
                .doOnNext { showProgress() }
                .doOnNext { video ->
                    requestManager.downloadVideo(video.videoName,
                            job, { responseBody ->
                        tryCloseProgress()
                        // The check comes after closing the dialog, so the dialog closes even when
                        // the result is discarded.
                        if (job.isCancelled) {
                            return@downloadVideo
                        }

                        // Every share passes this same fixed file name.
                        val shareVideoUri = context.writeResponseBodyToDisk(SHARED_VIDEO_NAME, responseBody)
                        context.startShareVideoIntent(shareVideoUri, video.shareText)
                    }, { integer, message ->
                        tryCloseProgress()
                        showErrorToast(context, integer)
                    })
                }
                .unsafeSubscribe(object : ResponseSubscriber<ShareVideo>() {
                    override fun onSuccess(response: ShareVideo) {
                        Timber.d(response.toString())
                    }

                    override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                        Timber.d(errorMsg)
                    }
                })
    }

    /**
     * Backing out of the progress dialog also stops the download, so no share follows.
     */
    override fun onCancel(dialogInterface: DialogInterface) {
        // The Job is cancelled first, then super.onCancel logs and unsubscribes the Rx
        // subscription.
        job.cancel()
        super.onCancel(dialogInterface)
    }

    private fun showProgress() {
        Timber.d("showProgress")
        val context = progressDialog.context
        progressDialog.setMessage(context.resources.getString(R.string.PREPARING_VIDEO))
        progressDialog.show()
    }
}
