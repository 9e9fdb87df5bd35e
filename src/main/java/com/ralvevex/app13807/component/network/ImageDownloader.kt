/*
 * Declares the image-loading operations callers use. Remote images are named by image name or URL
 * and loaded into an ImageView, with optional placeholder and error resources. There are also
 * overloads for local files and for resizing, a prefetch with no target, and a callback variant
 * that delivers a Drawable instead of filling a view.
 */
package com.ralvevex.app13807.component.network

import android.graphics.drawable.Drawable
import android.widget.ImageView
import java.io.File

interface ImageDownloader {
    /**
     * The optional listener receives a Boolean telling whether the image was loaded.
     */
    fun downloadArtyGeekImage(target: ImageView,
                              imageName: String?,
                              placeholderId: Int? = null,
                              errorResId: Int? = null,
                              onLoadFinishedListener: ((isLoaded: Boolean) -> Unit)? = null)

    fun downloadSimpleImage(simpleImageUrl: String?,
                            placeholderId: Int,
                            target: ImageView)

    /**
     * Takes explicit target dimensions in addition to the placeholder and the view.
     */
    fun downloadResizedArtyGeekImage(imageName: String?,
                                     placeholderId: Int,
                                     targetWidth: Int,
                                     targetHeight: Int,
                                     target: ImageView)

    fun downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(imageName: String?,
                                                                   placeholderId: Int,
                                                                   target: ImageView)

    fun prefetchArtyGeekImage(imageName: String?)

    /**
     * Overload for a local file.
     */
    fun downloadArtyGeekImage(localImage: File,
                              placeholderId: Int,
                              target: ImageView)

    /**
     * Passes the result to the callback as a Drawable rather than setting it on a view.
     */
    fun downloadArtyGeekDrawable(imageName: String?, callback: (Drawable) -> Unit)
}
