package com.ralvevex.app13807.util

import android.net.Uri
import com.ralvevex.app13807.Configuration
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val MEDIA_TYPE_IMAGE = 0
private const val MEDIA_TYPE_VIDEO = 1

/**
 * Returns the {@link Uri} of the photo file.
 *
 * @return photo {@code Uri}
 */
fun getPhotoCameraFileUri(): Uri {
    return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_IMAGE))
}

/**
 * Returns the {@link Uri} of the video file
 *
 * @return video {@code Uri}
 */
fun getVideoCameraFileUri(): Uri {
    return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_VIDEO))
}

/**
 * Returns null for any type other than the two media constants.
 */
private fun getOutputMediaFile(type: Int): File? {
    // The name is stamped to the second, so two calls within the same second produce the same file
    // name.
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())

    return when (type) {
        MEDIA_TYPE_IMAGE -> File(Configuration.PROJECT_CAMERA_DIR + "IMG_" + timeStamp + ".png")
        MEDIA_TYPE_VIDEO -> File(Configuration.PROJECT_CAMERA_DIR + "VID_" + timeStamp + ".mp4")
        else -> null
    }
}
