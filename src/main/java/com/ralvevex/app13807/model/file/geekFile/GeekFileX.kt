/*
 * Derives a file's kind from its names and declared type.
 */
package com.ralvevex.app13807.model.file.geekFile

import com.ralvevex.app13807.model.file.ServerAttachmentType

/**
 * Image wins only when imageName is set and videoName is empty; both names empty with a type other
 * than YOUTUBE or YOUKU throws.
 */
fun GeekFile.typeOfAttachment(): ServerAttachmentType {
    val isImage = !imageName.isNullOrEmpty() && videoName.isNullOrEmpty()
    return when {
        isImage -> ServerAttachmentType.IMAGE
        type == ServerAttachmentType.YOUTUBE -> ServerAttachmentType.YOUTUBE
        type == ServerAttachmentType.YOUKU -> ServerAttachmentType.YOUKU
        videoName.isNullOrEmpty().not() -> ServerAttachmentType.VIDEO
        else -> throw IllegalArgumentException()
    }
}

/**
 * Looks only at the declared type, not the names.
 */
fun GeekFile.isVideoFile(): Boolean = (type == ServerAttachmentType.VIDEO ||
        type == ServerAttachmentType.YOUTUBE ||
        type == ServerAttachmentType.YOUKU)

const val UNKNOWN_TYPE = -1
