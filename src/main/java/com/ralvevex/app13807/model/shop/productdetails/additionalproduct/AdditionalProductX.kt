/*
 * Picks the picture name for an additional product from its attached files.
 */
package com.ralvevex.app13807.model.shop.productdetails.additionalproduct

import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.model.file.geekFile.typeOfAttachment

fun AdditionalProduct.productPicture(): String? {
    // Takes the first file whose attachment type is IMAGE. The result is null when files is null
    // or empty, or holds no image.
    val firstImage = files?.run {
        firstOrNull { it.typeOfAttachment() == ServerAttachmentType.IMAGE }
    }
    return firstImage?.imageName
}
