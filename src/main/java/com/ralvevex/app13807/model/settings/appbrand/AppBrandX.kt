/*
 * The extensions pass the nullable image or watermark name straight to getFileUri with the context
 * and return its string.
 */
package com.ralvevex.app13807.model.settings.appbrand

import android.content.Context

import com.ralvevex.app13807.util.getFileUri

fun AppBrand.localImagePath(context: Context): String {
    return getFileUri(context, imageName)
}

fun AppBrand.localWatermark(context: Context): String {
    return getFileUri(context, watermark)
}
