/*
 * Turns server attachments into GeekFile items, one for one and in input order, picking which
 * fields to fill from each attachment's type.
 */
package com.ralvevex.app13807.model.adapter

import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.model.serverattachment.ServerAttachment

class ToGeekFileConverter : ConvertAdapter<ArrayList<GeekFile>, List<ServerAttachment>> {
    override fun convert(attachments: List<ServerAttachment>): ArrayList<GeekFile> {

        val res = arrayListOf<GeekFile>()

        attachments.forEach {

            var imageName: String? = null
            var fileName: String? = null
            var videoName: String? = null

            // IMAGE keeps its fileName as the image, VIDEO uses its thumbnail as the image and its
            // fileName as the video, and YOUTUBE or YOUKU take the url; any other type leaves all
            // three null.
            when (it.type) {
                ServerAttachmentType.IMAGE -> {
                    imageName = it.fileName
                }

                ServerAttachmentType.VIDEO -> {
                    imageName = it.thumbnail
                    videoName = it.fileName
                }

                ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> {
                    fileName = it.url
                }
                else -> {}
            }

            // Only the YOUTUBE/YOUKU branch sets fileName, so a non-null url builds the url form
            // paired with the thumbnail; every other case, including a null url, uses the image
            // and video names.
            val geekFile = when {
                fileName != null -> GeekFile(imageName = it.thumbnail, mediaSize =  it.mediaSize,
                    url =  fileName, type =  it.type)
                else -> GeekFile(imageName =  imageName,videoName =  videoName, mediaSize =  it.mediaSize, type =  it.type)
            }
            res.add(geekFile)
        }

        return res
    }
}
