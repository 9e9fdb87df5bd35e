package com.ralvevex.app13807.model.file.mediasize

fun MediaSize.isValid(): Boolean = width > 0 && height > 0

/**
 * Example: 1920x1080 gives 1.777; a zero or negative side falls back to 16:9.
 */
fun MediaSize.aspectRatio(): Float {
    return if (isValid()) {
        width.toFloat() / height.toFloat()
    } else {
        DEFAULT_ASPECT_RATIO
    }
}

private const val DEFAULT_ASPECT_RATIO = (16.0f / 9)
