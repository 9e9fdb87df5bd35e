/*
 * Gathers standalone bitmap helpers. They watermark an image with either a resized image file or
 * the app logo, write a bitmap to a PNG file and register it with the gallery, and grab a video's
 * first frame. They also render drawables, including the wallpaper, into bitmaps and turn a vector
 * resource into a Maps marker descriptor. The only internal calls are addWaterMark using
 * getResizedBitmap and getWallpaperBitmap using drawableToBitmap.
 */
package com.ralvevex.app13807.util

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.squareup.picasso.Picasso
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Bounds the watermark source when it is loaded; addWaterMark scales it again to fit the target
 * image.
 */
private const val TARGET_WIDTH = 100
private const val TARGET_HEIGHT = 100

fun addWaterMark(context: Context, src: Bitmap, file: File?): Bitmap {
    val resources = context.resources
    val result = Bitmap.createBitmap(src.width, src.height, src.config)
    val canvas = Canvas(result)
    canvas.drawBitmap(src, 0f, 0f, null)
    // For a 1400x700 image this gives max(200, 100) = 200, so the watermark becomes a 200x200
    // square whatever its own aspect ratio.
    val waterMarkSize = maxOf(result.width / 7, result.height / 7)

    val watermark = if(file != null) {
        val imageUri = Uri.fromFile(file)
        // Picasso's get() loads synchronously, so with a file given, this call must not run on the
        // main thread.
        getResizedBitmap(context, imageUri, TARGET_HEIGHT, TARGET_WIDTH)
    } else {
        // decodeResource can return null, in which case the let block below is skipped and the
        // copy is returned without a watermark.
        BitmapFactory.decodeResource(resources, R.drawable.logo)
    }
    watermark?.let {
        val scaledWatermark = Bitmap.createScaledBitmap(it, waterMarkSize, waterMarkSize, false)
        // The y offset places the watermark flush with the bottom-left corner; for a
        // 700-pixel-high image and a 200-pixel mark it is 500.
        canvas.drawBitmap(scaledWatermark, 0f, (result.height - scaledWatermark.height).toFloat(), null)
    }
    return result
}

fun saveBitmap(bitmap: Bitmap, fileName: String): File? {
    val appImageFile = File(fileName)
    // The function returns null if the file cannot be opened or the stream fails to flush or
    // close; PNG is lossless, so the quality value 100 has no effect.
    val outputStream = try {
        FileOutputStream(appImageFile)
    } catch(ex: FileNotFoundException) {
        return null
    }
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
    try {
        outputStream.flush()
        outputStream.close()
    } catch(ex: IOException) {
        return null
    }
    return appImageFile
}

fun notifyMediaStorage(context: Context, file: File?) {
    file?.let {
        // insertImage copies the file into the gallery, using the file name as both title and
        // description.
        MediaStore.Images.Media.insertImage(context.contentResolver,
                file.absolutePath, file.name, file.name)
    }
}

fun getThumbnailFromVideo(videoPath: String): Bitmap {
    val mediaMetadataRetriever = MediaMetadataRetriever()
    mediaMetadataRetriever.setDataSource(videoPath)
    val thumbnail = mediaMetadataRetriever.getFrameAtTime(0)
    mediaMetadataRetriever.release()
    return thumbnail
}

/**
 * centerInside shrinks the image to fit within the box while keeping its aspect ratio; note that
 * this function takes height before width, while resize takes width first.
 */
fun getResizedBitmap(context: Context, uri: Uri, targetHeight: Int, targetWidth: Int): Bitmap =
        Picasso.get()
                .load(uri)
                .resize(targetWidth, targetHeight)
                .centerInside()
                .get()

private fun drawableToBitmap(drawable: Drawable): Bitmap {
    if(drawable is BitmapDrawable) {
        // A BitmapDrawable's own bitmap is returned as is, so the caller shares it with the
        // drawable.
        drawable.bitmap?.let {
            return it
        }
    }

    val bitmap = if(drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
    } else {
        Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    }

    val canvas = Canvas(bitmap)
    // Bounds are set to the bitmap's size, so a drawable without an intrinsic size is stretched
    // over the single pixel.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

fun getWallpaperBitmap(context: Context): Bitmap {
    val wallpaperManager = WallpaperManager.getInstance(context)
    val wallpaperDrawable = wallpaperManager.drawable
    return drawableToBitmap(wallpaperDrawable)
}

fun bitmapDescriptorFromVector(context: Context, vectorResId: Int): BitmapDescriptor {
    // The !! throws if the resource does not resolve; bounds equal to the intrinsic size draw the
    // vector fully onto a bitmap of the same size.
    val vectorDrawable = ContextCompat.getDrawable(context, vectorResId)!!
    vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
    val bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    vectorDrawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
