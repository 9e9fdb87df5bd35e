/*
 * Attachment picked on the device by content Uri and server type; isUploading and uploadedFile are
 * mutable, so one instance tracks progress until the server returns an uploaded file.
 */
package com.ralvevex.app13807.model.file.attachmentmodel

import android.net.Uri
import android.os.Parcelable
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.file.UploadedFileModel
import kotlinx.android.parcel.Parcelize

@Parcelize
open class AttachmentModel(
        val fileUri: Uri,
        val type: ServerAttachmentType,
        var isUploading: Boolean = false,
        var uploadedFile: UploadedFileModel? = null
) : Parcelable
