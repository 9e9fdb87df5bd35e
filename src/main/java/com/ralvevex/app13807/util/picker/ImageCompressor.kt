/*
 * Decodes an image from a content or file URI and scales it to a requested size, or to fit within
 * 800×600 while keeping its aspect ratio. It then rotates the image according to its EXIF
 * orientation and writes it as a quality-80 JPEG to the output path. getRealPathFromURI resolves
 * the input to a path, and calculateInSampleSize derives a sampling factor from the decoded
 * bounds. If decoding fails, the function logs and returns without writing anything.
 */
package com.ralvevex.app13807.util.picker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.net.Uri

import androidx.exifinterface.media.ExifInterface

import com.ralvevex.app13807.util.FileUtils

import java.io.File
import java.io.FileOutputStream

import timber.log.Timber

private val COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG
private const val QUALITY = 80
private const val MAX_WIDTH = 800.0f
private const val MAX_HEIGHT = 600.0f

fun compressImage(context: Context, inputImageUri: String, outputImageUri: String, requiredSize: Point?) {
    Timber.d("compressImage, inputImageUri $inputImageUri")
    val imagePath = context.getRealPathFromURI(inputImageUri)
    val reqHeight: Float
    val reqWidth: Float

    val options = BitmapFactory.Options()
    // Options is left at its defaults, so this decodes the whole image and also fills outWidth and
    // outHeight with the source dimensions used below.
    val image = BitmapFactory.decodeFile(imagePath, options)
    if (image == null) {
        Timber.w("compressImage, could not decode $imagePath")
        return
    }
    var actualHeight = options.outHeight
    var actualWidth = options.outWidth

    if (requiredSize == null) {
        val imgRatio = actualWidth.toFloat() / actualHeight.toFloat()
        val maxRatio = MAX_WIDTH / MAX_HEIGHT

        // Only images larger than the box are shrunk. For example, 3000×4000 has a ratio of 0.75,
        // below 800/600, so width becomes 600/4000×3000 = 450 and height becomes 600. An image of
        // 4000×3000 matches the box ratio and becomes exactly 800×600.
        if (actualHeight > MAX_HEIGHT || actualWidth > MAX_WIDTH) {
            if (imgRatio < maxRatio) {
                actualWidth = (MAX_HEIGHT / actualHeight * actualWidth).toInt()
                actualHeight = MAX_HEIGHT.toInt()
            } else if (imgRatio > maxRatio) {
                actualHeight = (MAX_WIDTH / actualWidth * actualHeight).toInt()
                actualWidth = MAX_WIDTH.toInt()
            } else {
                actualHeight = MAX_HEIGHT.toInt()
                actualWidth = MAX_WIDTH.toInt()
            }
        }
    } else {
        // An explicit size is used as given, ignoring both the aspect ratio and the 800×600 cap.
        actualWidth = requiredSize.x
        actualHeight = requiredSize.y
    }
    reqHeight = actualHeight.toFloat()
    reqWidth = actualWidth.toFloat()

    options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight)
    options.inJustDecodeBounds = false
    options.inPurgeable = true
    options.inInputShareable = true
    options.inTempStorage = ByteArray(16 * 1024)

    var scaledBitmap: Bitmap? = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888)
    // The source is drawn centred on the target's midpoint and then scaled about that point, which
    // maps the whole source onto the target canvas.
    val ratioX = reqWidth / options.outWidth
    val ratioY = reqHeight / options.outHeight
    val middleX = reqWidth / 2.0f
    val middleY = reqHeight / 2.0f
    val scaleMatrix = Matrix()
    scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)
    val canvas = Canvas(scaledBitmap!!)
    canvas.setMatrix(scaleMatrix)
    canvas.drawBitmap(image,
            middleX - image.width / 2,
            middleY - image.height / 2,
            Paint(Paint.FILTER_BITMAP_FLAG))
    val exif: ExifInterface
    exif = ExifInterface(imagePath)
    // Rotate according to the EXIF orientation of the source image
    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
    val matrix = Matrix()
    // These are the EXIF orientation values for 90, 180 and 270 degree rotation. Any other value,
    // including the default 0 when the tag is missing, leaves the matrix as identity.
    if (orientation == 6) {
        matrix.postRotate(90f)
    } else if (orientation == 3) {
        matrix.postRotate(180f)
    } else if (orientation == 8) {
        matrix.postRotate(270f)
    }
    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)
    val outputStream: FileOutputStream
    // the app's folder on the storage may not exist yet
    File(outputImageUri).parentFile?.mkdirs()
    outputStream = FileOutputStream(outputImageUri)
    outputStream.use { scaledBitmap!!.compress(COMPRESS_FORMAT, QUALITY, it) }
}

/**
 * Falls back from the resolved file path to the URI's path component, and finally to the original
 * string.
 */
private fun Context.getRealPathFromURI(contentURI: String): String {
    val contentUri = Uri.parse(contentURI)
    var realPath = FileUtils.getPath(this, contentUri)
    if (realPath == null) {
        realPath = contentUri.path
    }
    return realPath ?: contentURI
}

private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    val actualHeight = options.outHeight
    val actualWidth = options.outWidth

    var inSampleSize = 1

    // Takes the smaller of the rounded per-axis ratios, then raises it until the sampled pixel
    // count is at most twice the requested area. For example, 4000×3000 to 800×600 gives 5, and
    // 12,000,000 / 25 = 480,000 is within 960,000, so 5 is returned.
    if (actualHeight > reqHeight || actualWidth > reqWidth) {
        val heightRatio = Math.round(actualHeight.toFloat() / reqHeight.toFloat())
        val widthRatio = Math.round(actualWidth.toFloat() / reqWidth.toFloat())
        inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
    }
    val totalPixels = (actualWidth * actualHeight).toFloat()
    val totalReqPixelsCap = (reqWidth * reqHeight * 2).toFloat()

    while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
        inSampleSize++
    }

    return inSampleSize
}
