/*
 * Each insert appends its values to a list, answers with the list position as ID, and points that
 * ID's output stream at a numbered cache file. Update and getType find rows by the same ID, while
 * delete and query do nothing.
 */
package com.ralvevex.app13807.run

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import org.robolectric.Shadows.shadowOf

import java.io.File
import java.io.FileOutputStream

/**
 * The phone's media store (authority "media"), where the app saves pictures through MediaStore.Images.Media.insertImage:
 * each insert is a row kept in memory and a file under the cache folder that the app writes through openOutputStream
 * (handed over by Robolectric's content resolver: file descriptors need module access that the JVM doesn't give).
 */
class PhoneMediaStore : ContentProvider() {
    private val rows = ArrayList<ContentValues>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        rows.add(ContentValues(values ?: ContentValues()))
        // IDs start at 1: the third insert gets ID 3 and file media-3, and update or getType read
        // list index 3 - 1 = 2.
        val row = ContentUris.withAppendedId(uri, rows.size.toLong())
        val file = File(context!!.cacheDir, "media-${rows.size}")
        // Each stream request opens the file anew, so a second write replaces the first.
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(row) { FileOutputStream(file) }
        return row
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        // An ID of 0 or above the row count finds no row and reports 0 updated.
        val row = rows.getOrNull(ContentUris.parseId(uri).toInt() - 1) ?: return 0
        values?.let { row.putAll(it) }
        return 1
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri) = rows.getOrNull(ContentUris.parseId(uri).toInt() - 1)?.getAsString("mime_type")
}
