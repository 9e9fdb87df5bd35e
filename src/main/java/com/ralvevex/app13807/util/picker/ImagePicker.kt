/*
 * Builds chooser intents for taking a photo into a given file URI, for picking from the gallery,
 * or for both. It also turns a picker result into a compressed JPEG through compressImage and
 * returns the output path. When no output path is given, the output is a random UUID file name
 * under Configuration.PROJECT_DIR.
 */
package com.ralvevex.app13807.util.picker

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.provider.MediaStore

import com.ralvevex.app13807.Configuration
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.createIntentList

import java.io.File
import java.util.ArrayList
import java.util.UUID

private const val MEDIA_STORE_RETURN_DATA = "return-data"

fun Context.getPickImageIntent(filePath: Uri): Intent? = createChooser(takePhotoIntent(filePath), imageFromGalleryIntent())

/**
 * Gathers the intents that createIntentList returns for each input, and returns null when that
 * yields none.
 */
private fun Context.createChooser(vararg pickerIntents: Intent): Intent? {
    val allIntents = ArrayList<Intent>()
    for (someIntent in pickerIntents) {
        val intentList = createIntentList(someIntent)
        allIntents.addAll(intentList)
    }

    var resultIntent: Intent? = null

    if (allIntents.size > 0) {
        // The last gathered intent becomes the chooser's target and the rest are offered as extra
        // initial choices, so all of them appear together.
        val someIntent = allIntents.removeAt(allIntents.size - 1)

        resultIntent = Intent.createChooser(someIntent, getString(R.string.CHOOSE_OPTION))
        resultIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toTypedArray())
    }

    return resultIntent
}

private fun takePhotoIntent(filePath: Uri): Intent {
    val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    takePhotoIntent.putExtra(MEDIA_STORE_RETURN_DATA, true)
    // With EXTRA_OUTPUT the capture goes to filePath, and getCompressedImageFromResult reads it
    // from there when the result carries no data URI.
    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, filePath)
    return takePhotoIntent
}

fun Context.getTakePhotoPickerIntent(filePath: Uri): Intent? = createChooser(takePhotoIntent(filePath))

private fun imageFromGalleryIntent(): Intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

fun Context.getImageGalleryPickerIntent(): Intent? = createChooser(imageFromGalleryIntent())

fun Context.getCompressedImageFromResult(imageReturnedIntent: Intent?,
                                         filePath: Uri?, definedOutputPath: String?,
                                         requiredSize: Point?): String {
    var selectedImage: Uri? = null

    // The camera file is used only when the result has no data URI; otherwise the returned URI,
    // such as a gallery pick, is used.
    if (filePath != null && (imageReturnedIntent == null || imageReturnedIntent.data == null)) {
        selectedImage = Uri.fromFile(File(filePath.path!!))
    } else if (imageReturnedIntent != null) {
        selectedImage = imageReturnedIntent.data
    }

    var outputImageUri = definedOutputPath
    if (outputImageUri == null) {
        outputImageUri = Configuration.PROJECT_DIR + "/" + UUID.randomUUID() + ".jpeg"
    }
    compressImage(this, selectedImage.toString(), outputImageUri, requiredSize)
    return outputImageUri
}

/**
 * Does the same compression as above, but for a source URI string that is already known.
 */
fun Context.getCompressedImageFromResultEditProfile(selectedImage: String,
                                                    definedOutputPath: String?,
                                                    requiredSize: Point?): String {
    var outputImageUri = definedOutputPath
    if (outputImageUri == null) {
        outputImageUri = Configuration.PROJECT_DIR + "/" + UUID.randomUUID() + ".jpeg"
    }
    compressImage(this, selectedImage, outputImageUri, requiredSize)
    return outputImageUri
}
