/*
 * Reads integer metadata from a video file with MediaMetadataRetriever; getDuration returns the
 * duration value, or 0 when that key is absent.
 */
package com.ralvevex.app13807.video.processing

import android.media.MediaMetadataRetriever

import java.io.IOException

object VideoMetadataHelper {

    @Throws(IOException::class)
    private fun extractIntParameter(videoPath: String, key: Int, defaultValue: Int): Int {
        var value = defaultValue
        // A new retriever is created for each call and released after the value is read.
        MediaMetadataRetriever().let { retriever ->
            retriever.setDataSource(videoPath)
            retriever.extractMetadata(key)?.let {
                value = it.toInt()
            }
            retriever.release()
        }
        return value
    }

    @Throws(IOException::class)
    fun getDuration(videoPath: String) = extractIntParameter(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION, 0)
}
