/*
 * Builds the share text for a product, a gallery item or an event from string resources, joining
 * parts with the system line separator. Product and event links come from a ShareConfig pattern
 * with its replaceable key swapped for the id; when the key or the pattern is null, the config's
 * app link is used instead.
 */
package com.ralvevex.app13807.model.tool

import android.content.Context

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.model.settings.ShareConfig
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.model.shop.productdetails.product.simpleDescription

object ShareMessageBuilder {

    /**
     * The lines are the invitation naming the app, then the product name with the formatted price,
     * then the simple description or the NO_DESCRIPTION text, then a blank line, then the link,
     * then a trailing separator.
     */
    fun createShareProductMessage(context: Context, shareConfig: ShareConfig, product: ProductModel, formattedPrice: String): String {
        return context.run {
            val appName: String = getString(R.string.app_name)
            val invitationFormat: String = getString(R.string.PRODUCT_SHARE_INVITATION, appName)
            invitationFormat +
            "${System.getProperty("line.separator")}" +
            "${product.name} $formattedPrice" +
            "${System.getProperty("line.separator")}" +
            "${product.simpleDescription() ?: getString(R.string.NO_DESCRIPTION)}" +
            "${System.getProperty("line.separator")}" +
            "${System.getProperty("line.separator")}" +
            "${getProductShareLink(shareConfig, product.id.toString())}" +
            "${System.getProperty("line.separator")}"
        }
    }

    /**
     * replace with ignoreCase false swaps every case-sensitive occurrence: a pattern shop/KEY/view
     * with key KEY and id 42 gives shop/42/view.
     */
    private fun getProductShareLink(shareConfig: ShareConfig, productId: String): String? {
        return shareConfig.replaceableKey?.let {
            shareConfig.productPattern?.replace(it, productId, false)
        } ?: shareConfig.app
    }

    fun createShareGalleryMessage(context: Context, shareUrl: String): String {
        return context.run {
            val appName: String = getString(R.string.app_name)
            val invitationFormat: String = getString(R.string.GALLERY_SHARE_INVITATION, appName)
            invitationFormat +
            "${System.getProperty("line.separator")}" +
            "${System.getProperty("line.separator")}" +
            "${shareUrl}"
        }
    }

    fun createShareEventMessage(context: Context, shareConfig: ShareConfig, event: Event): String {
        return context.run {
            // The link is passed as a format argument to the invitation resource, so the resource
            // decides where it appears.
            val invitationFormat: String = getString(R.string.EVENT_SHARE_INVITATION, getEventShareLink(shareConfig, event.id.toString()))
            "" + invitationFormat
        }
    }

    private fun getEventShareLink(shareConfig: ShareConfig, eventId: String): String? {
        return shareConfig.replaceableKey?.let {
            shareConfig.eventPattern?.replace(it, eventId, false)
        } ?: shareConfig.app
    }

}
