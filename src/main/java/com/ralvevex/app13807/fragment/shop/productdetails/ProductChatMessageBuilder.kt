/*
 * Builds the opening chat message for a product. The text is the product name, the formatted
 * price, a platform line break, and then either the product's simple description or the
 * NO_DESCRIPTION string. The product's first file, if there is one, becomes the message's single
 * attachment, and its fields are filled according to the file's attachment type.
 */
package com.ralvevex.app13807.fragment.shop.productdetails

import android.content.Context
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.chat.ChatInitialMessage
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.file.geekFile.typeOfAttachment
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.model.shop.productdetails.product.firstFile
import com.ralvevex.app13807.model.shop.productdetails.product.simpleDescription

object ProductChatMessageBuilder {

    /**
     * With no first file, the message has text only; any attachment type other than image, video
     * or YouTube throws IllegalArgumentException.
     */
    fun build(context: Context, product: ProductModel, currentFormattedPrice: String): ChatInitialMessage {
        val productName = product.name
        // For example, name "Mug" and price "$5" give "Mug $5", then the line separator, then the
        // description.
        val message = "$productName $currentFormattedPrice${System.getProperty("line.separator")}${product.simpleDescription() ?: context.getString(R.string.NO_DESCRIPTION)}"
        val chatMsg = ChatInitialMessage(message)

        product.firstFile()?.let { file ->
            when (file.typeOfAttachment()) {
                ServerAttachmentType.IMAGE -> {
                    // For an image, the stored file name is the image name, and the display name
                    // is the product name plus ".jpg".
                    val productImage = ServerAttachment().apply {
                        type = ServerAttachmentType.IMAGE
                        fileName = file.imageName
                        displayName = "$productName.jpg"
                    }

                    chatMsg.attachment = productImage
                }
                ServerAttachmentType.VIDEO -> {
                    // For a video, the video file is the attachment and the image name serves only
                    // as its thumbnail.
                    val productImage = ServerAttachment().apply {
                        type = ServerAttachmentType.VIDEO
                        displayName = "$productName.mp4"
                        thumbnail = file.imageName
                        fileName = file.videoName
                    }

                    chatMsg.attachment = productImage
                }
                ServerAttachmentType.YOUTUBE -> {
                    // For YouTube, the URL goes into fileName and the video name becomes the
                    // display name; the media size is copied as well.
                    val productImage = ServerAttachment().apply {
                        type = ServerAttachmentType.YOUTUBE
                        displayName = file.videoName
                        fileName = file.url
                        thumbnail = file.imageName
                        mediaSize = file.mediaSize
                    }

                    chatMsg.attachment = productImage
                }
                else -> throw IllegalArgumentException()
            }
        }

        return chatMsg
    }
}
