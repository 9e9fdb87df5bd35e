/*
 * Sends local files to FileApi as multipart uploads and fetches stored images, videos and files as
 * raw response bodies. Every upload builds a form part from a Uri with createMultipartBody, and
 * the uploads differ only in the API method and the form field name. Every download first turns a
 * name into a full address with imageUrl, videoUrl or fileUrl. All calls run through runAsync with
 * the caller's coroutine context, callbacks and the shared TokenErrorHandler.
 */
package com.ralvevex.app13807.component.network.repository

import android.net.Uri
import com.ralvevex.app13807.component.network.TokenErrorHandler
import com.ralvevex.app13807.component.network.api.FileApi
import com.ralvevex.app13807.model.file.UploadedFileModel
import com.ralvevex.app13807.util.extension.runAsync
import com.ralvevex.app13807.util.fileUrl
import com.ralvevex.app13807.util.imageUrl
import com.ralvevex.app13807.util.videoUrl
import kotlinx.coroutines.Job
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import java.io.File
import kotlin.coroutines.CoroutineContext

class FileRepository(private val fileApi: FileApi, private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * Wraps the file at the Uri's path as a form-data part named formDataName, using the file's
     * own name as the filename. OkHttp reads the body from disk when the request is written, so
     * the file must still exist at that point. The declared media type is multipart/form-data
     * whatever the file contains.
     */
    private fun createMultipartBody(fileUri: Uri, formDataName: String): MultipartBody.Part {
        val file = File(fileUri.path ?: "")
        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData(formDataName, file.name, requestBody)
    }

    fun uploadImage(imageFile: Uri, coroutineContext: CoroutineContext,
                    onSuccess: (List<UploadedFileModel>?) -> Unit,
                    onFailed: (errorCode: Int, errorMessage: String) -> Unit) {
        // onSuccess receives a nullable list, so a call that succeeds may still deliver null.
        fileApi.uploadImage(createMultipartBody(imageFile, "picture"))
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadVideo(videoFile: Uri, coroutineContext: CoroutineContext,
                    onSuccess: (List<UploadedFileModel>?) -> Unit,
                    onFailed: (errorCode: Int, errorMessage: String) -> Unit) {
        fileApi.uploadVideo(createMultipartBody(videoFile, "video"))
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadAudio(audioFile: Uri, coroutineContext: CoroutineContext,
                    onSuccess: (List<UploadedFileModel>?) -> Unit,
                    onFailed: (errorCode: Int, errorMessage: String) -> Unit) {
        fileApi.uploadAudio(createMultipartBody(audioFile, "audio"))
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadFile(file: Uri, coroutineContext: CoroutineContext, onSuccess: (List<UploadedFileModel>?) -> Unit,
                   onFailed: (errorCode: Int, errorMessage: String) -> Unit) {
        fileApi.uploadFile(createMultipartBody(file, "file"))
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun downloadImage(imageName: String, coroutineContext: CoroutineContext,
                      onSuccess: (ResponseBody) -> Unit,
                      onFailed: (errorCode: Int, errorMessage: String) -> Unit): Job {

        // If imageUrl returns null, the !! throws at once inside this call, before any request
        // starts and without reaching onFailed. The returned Job lets the caller cancel the
        // download.
        return fileApi.downloadFile(imageUrl(imageName)!!).runAsync(
                coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    fun downloadVideo(videoName: String, coroutineContext: CoroutineContext,
                      onSuccess: (ResponseBody) -> Unit,
                      onFailed: (errorCode: Int, errorMessage: String) -> Unit): Job {

        // Uses the same null rule as downloadImage, applied to the result of videoUrl.
        return fileApi.downloadFile(videoUrl(videoName)!!).runAsync(
                coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    fun downloadFile(fileName: String, coroutineContext: CoroutineContext,
                     onSuccess: (ResponseBody) -> Unit,
                     onFailed: (errorCode: Int, errorMessage: String) -> Unit): Job {

        // Uses the same null rule as downloadImage, applied to the result of fileUrl.
        return fileApi.downloadFile(fileUrl(fileName)!!).runAsync(
                coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }
}
