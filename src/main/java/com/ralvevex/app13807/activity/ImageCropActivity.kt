/*
 * Lets a fragment crop one image and get the result back as URI strings. startForResult passes the
 * source URI as a string extra, and initCropImageView parses it and loads it into the crop view.
 * The done button starts an asynchronous crop, and the completion listener hands the result to
 * createResultIntentAndFinish. That method writes the bitmap to a JPEG in the cache directory and
 * returns both URIs, which the caller reads back with getResult using the same private keys.
 */
package com.ralvevex.app13807.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseActivity
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import java.io.FileOutputStream

class ImageCropActivity : BaseActivity() {

    companion object {

        /**
         * These keys are private, so intents for this screen are meant to be built by
         * startForResult and read by getResult.
         */
        private const val EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI"
        private const val EXTRA_CROPPED_IMAGE = "EXTRA_CROPPED_IMAGE"
        private const val EXTRA_ORIGINAL_IMAGE = "EXTRA_ORIGINAL_IMAGE"

        /**
         * The URI travels as a String extra, and initCropImageView turns it back into a Uri with
         * Uri.parse.
         */
        fun startForResult(fragment: Fragment, imageUri: Uri, requestCode: Int) {
            val intent = Intent(fragment.activity, ImageCropActivity::class.java)
            intent.putExtra(EXTRA_IMAGE_URI, imageUri.toString())
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Meant for the intent from a RESULT_OK result; the cancel paths set no extras.
         */
        fun getResult(intent: Intent): Result {
            val croppedImage = intent.getStringExtra(EXTRA_CROPPED_IMAGE)
            val original = intent.getStringExtra(EXTRA_ORIGINAL_IMAGE)
            return Result(originalImage = original, croppedImage = croppedImage)
        }
    }

    /**
     * croppedImage is a file URI string pointing into the app cache directory, and originalImage
     * is the string form of the crop library's original URI.
     */
    class Result(val originalImage: String, val croppedImage: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_crop)

        /**
         * The crop runs asynchronously and its result comes through the listener registered in
         * initCropImageView, not through this click handler.
         */
        findViewById<View>(R.id.done).setOnClickListener {
            findViewById<CropImageView>(R.id.cropImageView).getCroppedImageAsync()
        }
        /**
         * Finishing without setResult makes Android deliver RESULT_CANCELED with no data to the
         * caller.
         */
        findViewById<View>(R.id.back).setOnClickListener {
            finish()
        }

        initCropImageView()
    }

    private fun initCropImageView() {
        val uriString = intent.getStringExtra(EXTRA_IMAGE_URI)
        val imageUri = Uri.parse(uriString)
        val cropImageView = findViewById<CropImageView>(R.id.cropImageView)
        // Loading is asynchronous too, but the completion listener only reacts to crops started by
        // the done button.
        cropImageView.setImageUriAsync(imageUri)
        cropImageView.setOnCropImageCompleteListener { _, result ->
            createResultIntentAndFinish(result)
        }
    }

    /**
     * A crop with no bitmap ends as RESULT_CANCELED with no extras; otherwise the bitmap is saved
     * first, and then both URIs are returned with RESULT_OK.
     */
    private fun createResultIntentAndFinish(cropResult: CropImageView.CropResult) {
        val bitmap = cropResult.bitmap
        if (bitmap == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        val croppedUri = Uri.fromFile(getFile(bitmap))
        val resultIntent = Intent()
        resultIntent.putExtra(EXTRA_CROPPED_IMAGE, croppedUri.toString())
        resultIntent.putExtra(EXTRA_ORIGINAL_IMAGE, cropResult.originalUri.toString())
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun getFile(bitmap: Bitmap): File {
        val destinationDirectory = this.cacheDir
        // The name comes from the current time in milliseconds, so a crop at time 12345 is saved
        // as 12345.jpeg in cacheDir.
        val destinationFile = File(destinationDirectory, System.currentTimeMillis().toString() + ".jpeg")
        FileOutputStream(destinationFile).use {
            // Quality 100 is the highest JPEG setting, and use closes the stream even if compress
            // throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        return destinationFile
    }
}
