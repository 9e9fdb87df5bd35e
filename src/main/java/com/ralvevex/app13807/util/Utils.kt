package com.ralvevex.app13807.util

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object Utils {
    @JvmStatic
    @Deprecated("Use standard function str.isNullOrEmpty()", ReplaceWith("str.isNullOrEmpty()"))
    fun isEmptyOrNullString(str: String?): Boolean {
        return str == null || str.isEmpty()
    }

    @JvmStatic
    fun getRealImagePathFromURI(context: Context, contentURI: Uri): String {
        val cursor = context.contentResolver.query(contentURI, null, null, null, null)
        val result = if (cursor != null) {
            // A cursor that opens but finds no row, or has no DATA column, falls back
            // to the URI path.
            val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            val text = if (cursor.moveToFirst() && idx >= 0) cursor.getString(idx) else contentURI.path
            cursor.close()
            text
        } else {
            // Used when the resolver returns no cursor.
            contentURI.path
        }
        // Throws if neither the DATA column nor the URI path gives a value.
        return result!!
    }
}
