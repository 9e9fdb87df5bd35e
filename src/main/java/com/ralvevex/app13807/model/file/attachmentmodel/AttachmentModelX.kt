/*
 * Checks for an uploaded file by testing uploadedFile against null.
 */
package com.ralvevex.app13807.model.file.attachmentmodel

fun AttachmentModel.isUploadedFileExists(): Boolean {
    return uploadedFile != null
}
