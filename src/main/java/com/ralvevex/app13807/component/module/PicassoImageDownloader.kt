/*
 * Implements ImageDownloader with Picasso: each method builds a request on Picasso.get() from a
 * local file, a raw URL or an image name passed through imageUrl. It then applies placeholder,
 * sizing or error options and sends the image into an ImageView, a drawable callback or only the
 * cache. Drawable loads stay in pendingDrawableTargets until they load.
 */
package com.ralvevex.app13807.component.module

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.ralvevex.app13807.component.network.ImageDownloader
import com.ralvevex.app13807.util.imageUrl
import com.squareup.picasso.Picasso
import java.io.File

class PicassoImageDownloader : ImageDownloader {

    // Picasso keeps targets only weakly, so pending drawable targets are held here until loaded.
    private val pendingDrawableTargets = mutableSetOf<ArtyGeekDrawableTarget>()

    override fun downloadArtyGeekImage(localImage: File, placeholderId: Int, target: ImageView) {
        Picasso.get()
            .load(localImage)
            .placeholder(placeholderId)
            .into(target)
    }

    override fun downloadArtyGeekDrawable(imageName: String?,
                                          callback: (Drawable) -> Unit) {
        // lateinit lets the lambda refer to the target that contains it, so the target can remove
        // itself from the set once the drawable arrives.
        lateinit var drawableTarget: ArtyGeekDrawableTarget
        drawableTarget = ArtyGeekDrawableTarget { drawable ->
            pendingDrawableTargets.remove(drawableTarget)
            callback(drawable)
        }
        pendingDrawableTargets.add(drawableTarget)
        Picasso.get()
            .load(imageUrl(imageName))
            .into(drawableTarget)
    }

    override fun downloadArtyGeekImage(target: ImageView,
                                       imageName: String?,
                                       placeholderId: Int?,
                                       errorResId: Int?,
                                       onLoadFinishedListener: ((Boolean) -> Unit)?) {
        // A null name becomes a one-space string before imageUrl builds the address.
        val imageNameSafe = imageName ?: " "
        val creator = Picasso.get()
            .load(imageUrl(imageNameSafe))

        // A null placeholder id calls noPlaceholder, so nothing is shown while the image loads.
        placeholderId?.let { placeholder -> creator.placeholder(placeholder) } ?: creator.noPlaceholder()
        errorResId?.let { creator.error(it) }
        // The ArtyGeekImageCallback overload is used only when a listener is given, so that
        // listener hears true on success and false on error.
        onLoadFinishedListener?.let {
            creator.into(target, ArtyGeekImageCallback(it))
        } ?: creator.into(target)
    }

    override fun downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(imageName: String?,
                                                                            placeholderId: Int,
                                                                            target: ImageView) {
        // fit waits until the ImageView is measured and sizes the image to its bounds, centerCrop
        // fills those bounds and cuts off the overflow, and noFade skips the fade-in.
        Picasso.get()
            .load(imageUrl(imageName))
            .placeholder(placeholderId)
            .fit()
            .centerCrop()
            .noFade()
            .into(target)

    }

    /**
     * The URL is loaded as given, without imageUrl.
     */
    override fun downloadSimpleImage(simpleImageUrl: String?, placeholderId: Int, target: ImageView) {
        Picasso.get()
            .load(simpleImageUrl)
            .placeholder(placeholderId)
            .into(target)
    }

    override fun downloadResizedArtyGeekImage(imageName: String?,
                                              placeholderId: Int,
                                              targetWidth: Int,
                                              targetHeight: Int,
                                              target: ImageView) {
        // resize with centerInside keeps the aspect ratio inside the box, so an 800x400 image
        // fitted to 200x200 becomes 200x100.
        Picasso.get()
            .load(imageUrl(imageName))
            .placeholder(placeholderId)
            .resize(targetWidth, targetHeight)
            .centerInside()
            .into(target)

    }
    override fun prefetchArtyGeekImage(imageName: String?) {
        // fetch downloads into Picasso's cache with no target, so a later load of the same name
        // can be served from the cache.
        Picasso.get()
            .load(imageUrl(imageName))
            .fetch()
    }
}
