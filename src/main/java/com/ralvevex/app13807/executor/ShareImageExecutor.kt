/*
 * Shares a remote image through an Rx chain. A progress dialog opens on the subscribing thread.
 * Then, on an IO thread, the image is loaded via getResizedBitmap at a 1080 by 1080 target, passed
 * through addWaterMark with the optional logo, saved under Configuration.PROJECT_DIR and handed to
 * notifyMediaStorage. On the main thread the dialog closes, and then either the share intent
 * starts with the caption or an error toast shows. Cancelling the dialog unsubscribes, dropping
 * later steps.
 */
package com.ralvevex.app13807.executor

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import com.ralvevex.app13807.Configuration
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.addWaterMark
import com.ralvevex.app13807.util.getResizedBitmap
import com.ralvevex.app13807.util.imageUrl
import com.ralvevex.app13807.util.notifyMediaStorage
import com.ralvevex.app13807.util.saveBitmap
import com.ralvevex.app13807.util.startShareImageIntent
import com.ralvevex.app13807.util.toast.ToastType
import com.ralvevex.app13807.util.toast.showToast

import java.io.File
import java.io.IOException

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class ShareImageExecutor(
    context: Context,
    text: String,
    imageName: String,
    logoFile: File?
) : BaseShareExecutor(context) {

    private val shareImage = ShareImage(imageName, text, logoFile)

    override fun share() {
        // An empty imageName is filtered out here, so no dialog, share or error toast appears at
        // all.
        subscription = Observable.just(shareImage)
            .filter { it.imageName.isNotEmpty() }
            .doOnNext { showProgress() }
            .observeOn(Schedulers.io())
            .flatMap { _ ->
                // 1. download bitmap
                val bitmap = downloadBitmap()
                if (bitmap != null) {
                    // 2. add logo
                    var shareBitmap = addWaterMark(context, bitmap, shareImage.logoFile)
                    // 3. save bitmap to device
                    val sharedImagePath = Configuration.PROJECT_DIR + shareImage.imageName
                    val shareImageFile = saveBitmap(shareBitmap, sharedImagePath)
                    notifyMediaStorage(context, shareImageFile)
                    Observable.just<String?>(sharedImagePath)
                } else {
                    // Emitting null instead of an error keeps the chain going, so the main-thread
                    // step still closes the dialog.
                    Observable.just<String?>(null)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { sharedImagePath ->
                tryCloseProgress()
                if (sharedImagePath != null) {
                    // 4. start share intent
                    context.startShareImageIntent(sharedImagePath, shareImage.text)
                } else {
                    // Every null path lands here, whether downloadBitmap hit an OutOfMemoryError
                    // or an IOException.
                    showToast(context, R.string.IMAGE_TOO_BIG, ToastType.ERROR)
                }
            }
            .subscribe()
    }

    private fun showProgress() {
        Timber.d("showProgress")
        val context = progressDialog.context
        progressDialog.setMessage(context.resources.getString(R.string.PREPARING_IMAGE))
        progressDialog.show()
    }

    private fun downloadBitmap() : Bitmap? {
        Timber.d("downloadBitmap")
        var bitmap : Bitmap? = null
        try {
            val uri = Uri.parse(imageUrl(shareImage.imageName))
            bitmap = getResizedBitmap(context, uri, TARGET_WIDTH, TARGET_HEIGHT)
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryError is an Error, not an Exception, so it needs this separate catch.
            Timber.e("ERROR: downloadBitmap, OutOfMemoryError")
            return null
        } catch (e: IOException) {
            // An IOException is only printed; bitmap stays null and the caller takes the toast
            // path.
            e.printStackTrace()
        }
        return bitmap
    }

    companion object {
        private const val TARGET_WIDTH = 1080
        private const val TARGET_HEIGHT = 1080
    }
}
