/*
 * Handles files on the device: it turns a Uri into a file path and saves network response bodies
 * either to the project directory or to the cache. Both save functions copy the body's byte stream
 * into a file and close both streams with use. One lets IOException escape, while the other logs
 * it and returns null.
 */
package com.ralvevex.app13807.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.ralvevex.app13807.Configuration
import okhttp3.ResponseBody
import timber.log.Timber
import java.io.File
import java.io.IOException

object FileUtils {

    /**
     * The file system path behind a file:// Uri or a content:// Uri with a _data column, else
     * null.
     */
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        }
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            val projection = arrayOf(MediaStore.MediaColumns.DATA)
            // use closes the cursor even when the return inside it leaves the function; a null
            // cursor skips straight to the final null.
            context.contentResolver.query(uri, projection, null, null, null)?.use {
                val column = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                // getColumnIndex gives -1 when the provider has no _data column, and moveToFirst
                // is false for an empty result; either case leads to null.
                if (column >= 0 && it.moveToFirst()) {
                    return it.getString(column)
                }
            }
        }
        return null
    }
}

/**
 * The path a downloaded file of this name has in the project directory on external storage.
 */
fun getFileUri(context: Context, fileName: String?): String = Configuration.PROJECT_DIR + fileName

/**
 * Writes the body to the project directory under fileName, creating the directory if needed, and
 * returns the file's path. Throws IOException when the file cannot be written.
 */
fun Context.writeResponseBodyToDisk(fileName: String, body: ResponseBody): String {
    val file = File(getFileUri(this, fileName))
    file.parentFile?.mkdirs()
    body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
    return file.path
}

/**
 * Saves the body into the app's cache directory; returns the file's path, or null when writing
 * fails.
 */
fun Context.saveResponseToFile(fileName: String, body: ResponseBody): String? {
    // A file of the same name already in the cache is overwritten.
    val file = File(cacheDir, fileName)
    return try {
        body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        file.path
    } catch (e: IOException) {
        Timber.e(e)
        null
    }
}
