/*
 * Turns GeekFile items back into server attachments, one for one and in order, choosing fileName,
 * thumbnail and type from each item's type.
 */
package com.ralvevex.app13807.model.adapter

import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.model.serverattachment.ServerAttachment

class ToServerAttachmentConverter: ConvertAdapter<List<ServerAttachment>, List<GeekFile>> {
    override fun convert(geekFiles: List<GeekFile>): List<ServerAttachment> {
        val res = arrayListOf<ServerAttachment>()

        geekFiles.forEach {
            var fileName: String? = null
            var thumbnail: String? = null
            // Starts as IMAGE, so IMAGE items and any unmatched type are sent as IMAGE.
            var type: ServerAttachmentType = ServerAttachmentType.IMAGE

            // In every handled branch imageName becomes the thumbnail, so an IMAGE item is sent
            // with a null fileName; VIDEO sends videoName as fileName, and YOUTUBE or YOUKU send
            // the url and keep their own type.
            when(it.type) {
                ServerAttachmentType.IMAGE -> {
                    thumbnail = it.imageName
                }

                ServerAttachmentType.VIDEO -> {
                    thumbnail = it.imageName
                    fileName = it.videoName
                    type = ServerAttachmentType.VIDEO
                }

                ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> {
                    thumbnail = it.imageName
                    fileName = it.url
                    type = it.type
                }
                else -> {}
            }


            // A missing thumbnail is sent as an empty string.
            res.add(ServerAttachment(fileName = fileName
                , thumbnail =  thumbnail?: "", type = type))
        }

        return res
    }
}
