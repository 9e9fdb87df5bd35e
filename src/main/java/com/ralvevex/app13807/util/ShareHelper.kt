/*
 * Shares text, an image or a video from a fragment. The constructor picks one task provider, and
 * share() runs it when asked. An image or video provider is chosen only when the attachment has a
 * non-empty file name of that type; every other case, including a null attachment, falls back to
 * plain text. When the provider needs external storage, share() first asks for write-storage
 * permission, so the host must forward permission results to onRequestPermissionsResult. The
 * executor a provider returns is kept so attemptCancelTask can cancel it; text shares return none.
 */
package com.ralvevex.app13807.util

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import androidx.fragment.app.Fragment
import com.ralvevex.app13807.R
import com.ralvevex.app13807.component.network.repository.FileRepository
import com.ralvevex.app13807.executor.ShareExecutor
import com.ralvevex.app13807.executor.ShareImageExecutor
import com.ralvevex.app13807.executor.ShareVideoExecutor
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.ralvevex.app13807.model.settings.ShareConfig
import com.ralvevex.app13807.model.settings.appbrand.AppBrand
import com.ralvevex.app13807.model.settings.appbrand.localWatermark
import com.ralvevex.app13807.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13807.util.permission.PermissionHelper
import com.ralvevex.app13807.util.permission.PermissionHelper.Companion.createToastOnDeniedListener
import java.io.File
import rx.Observable
import rx.schedulers.Schedulers
import timber.log.Timber

class ShareHelper(fragment: Fragment, shareText: String, attachment: ServerAttachment?, requestManager: FileRepository?, appBrand: AppBrand) {

    companion object {

        /**
         * Puts feedId in place of the replaceable key inside the feed pattern. Example: key
         * "{id}", pattern "x/{id}", feedId "7" gives "x/7". If the key is null, or the pattern is
         * null, the let yields null and the app link is returned.
         */
        fun getFeedShareLink(shareConfig: ShareConfig, feedId: String): String? {
            return shareConfig.replaceableKey?.let { replaceableKey ->
                shareConfig.feedPattern?.replace(replaceableKey, feedId)
            } ?: shareConfig.app
        }
    }

    private val fragment: Fragment
    private val context: Context

    private var shareExecutor: ShareExecutor? = null
    private var permissionHelper: PermissionHelper? = null
    private var shareTaskProvider: ShareTaskProvider

    init {
        this.fragment = fragment
        // The fragment must be attached when this runs; a fragment with no context makes this
        // throw.
        context = fragment.context!!

        // Example: a VIDEO attachment named "a.mp4" gets the video provider. The same attachment
        // with a null or empty name, or any type other than IMAGE or VIDEO, gets the text
        // provider.
        shareTaskProvider = attachment?.let {
            if (attachment.fileName.isNullOrEmpty()) {
                TextShareTaskProvider(context, shareText)
            } else {
                when (attachment.type) {
                    ServerAttachmentType.IMAGE -> ImageShareTaskProvider(context, appBrand, attachment.fileName!!, shareText)
                    // A video attachment needs a non-null requestManager, or construction throws
                    // here.
                    ServerAttachmentType.VIDEO -> VideoShareTaskProvider(context, requestManager!!, attachment.fileName!!, shareText)
                    else -> TextShareTaskProvider(context, shareText)
                }
            }
        } ?: TextShareTaskProvider(context, shareText)
    }

    fun share() {
        Timber.d("attemptImageShare")
        if (shareTaskProvider.needExternalStorage()) {
            // The helper is stored in a field so that onRequestPermissionsResult can pass the
            // system's answer back to it. The share only runs from its granted callback; a denial
            // shows a toast instead.
            permissionHelper = PermissionHelper(WRITE_EXTERNAL_STORAGE,
                    onPermissionGrantedListener = object : OnPermissionGrantedListener {
                        override fun onPermissionGranted() {
                            executeShare()
                        }
                    },
                    onPermissionDeniedListener = createToastOnDeniedListener(context, R.string.PERMISSION_STORAGE_TO_SHARE)).apply {
                attemptRequestPermissions(fragment)
            }
        } else {
            Timber.d("attemptImageShare, permission granted, execute sharing")
            executeShare()
        }
    }

    private fun executeShare() {
        Timber.d("executeWatermarkShare")
        // The executor is kept for attemptCancelTask. It stays null for text shares and for empty
        // file names, and then the share call below does nothing.
        shareExecutor = shareTaskProvider.provide()
        shareExecutor?.share()
    }

    /**
     * Does nothing until share() has created a permission helper, which happens only for providers
     * that need external storage.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    fun attemptCancelTask() {
        // Cancels only an executor that exists and is not already cancelled, so calling this
        // before share(), or twice, is harmless.
        shareExecutor?.let {
            if (!it.isCancelled()) {
                shareExecutor!!.cancel()
            }
        }
    }

    /**
     * Separates choosing how to share from running it. needExternalStorage is checked before
     * provide is called.
     */
    interface ShareTaskProvider {

        fun provide(): ShareExecutor?

        fun needExternalStorage(): Boolean
    }

    private class TextShareTaskProvider(private val context: Context, private val shareText: String) : ShareTaskProvider {

        override fun provide(): ShareExecutor? {
            // Starts the text share intent on the IO scheduler and returns no executor, so there
            // is nothing to cancel later.
            Observable.fromCallable { startShareTextIntent(context, shareText) }.subscribeOn(Schedulers.io()).subscribe()
            return null
        }

        override fun needExternalStorage(): Boolean = false
    }

    private class VideoShareTaskProvider(private val context: Context, private val requestManager: FileRepository,
                                         private val shareVideoName: String, private val shareText: String) : ShareTaskProvider {

        override fun provide(): ShareExecutor? {
            // An empty name gives no executor, so executeShare ends without sharing.
            if (shareVideoName.isNotEmpty()) {
                return ShareVideoExecutor(context, shareVideoName, shareText, requestManager)
            }
            return null
        }

        override fun needExternalStorage(): Boolean = true
    }

    private class ImageShareTaskProvider(private val context: Context, private val appBrand: AppBrand,
                                         private val shareImageName: String, private val shareText: String) : ShareTaskProvider {

        override fun provide(): ShareExecutor? {
            if (shareImageName.isNotEmpty()) {
                return ShareImageExecutor(context, shareText, shareImageName, getLogoFile())
            }
            return null
        }

        override fun needExternalStorage(): Boolean = true

        // Locally stored watermark of the brand, or null to fall back to the drawable
        private fun getLogoFile(): File? {
            // Returns the file only when the brand has a watermark, its local path is non-empty,
            // and that file exists on disk; if any check fails, the result is null.
            var file: File? = null
            val localFilePath = appBrand.localWatermark(context)
            if (!appBrand.watermark.isNullOrEmpty()
                    && !localFilePath.isNullOrEmpty()
                    && File(localFilePath).exists()) {
                Timber.d("getLogoFile, return local file")
                file = File(localFilePath)
            } else {
                Timber.d("getLogoFile, null, use drawable")
            }
            return file
        }
    }
}
