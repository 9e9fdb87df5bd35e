/*
 * isVideo treats VIDEO, YOUTUBE and YOUKU attachments alike as video. Every other type returns
 * false.
 */
package com.ralvevex.app13807.model.serverattachment

import com.ralvevex.app13807.model.file.ServerAttachmentType

fun ServerAttachment.isVideo(): Boolean {
    return type == ServerAttachmentType.VIDEO
            || type == ServerAttachmentType.YOUTUBE
            || type == ServerAttachmentType.YOUKU
}
