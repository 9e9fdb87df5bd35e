/*
 * Drives image picking for a fragment. It requests the camera or storage permission and, once that
 * is granted, launches the matching chooser with its requestCode. On the result it compresses the
 * image and hands a file URI to the listener. The camera target URI is kept in photoPickerUri
 * between launch and result, and it can be saved to and restored from a Bundle. The fragment must
 * forward both permission results and activity results to this object.
 */
package com.ralvevex.app13807.util.picker

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.Utils
import com.ralvevex.app13807.util.getPhotoCameraFileUri
import com.ralvevex.app13807.util.permission.OnPermissionGrantedListener

import java.io.File

class ImagePickerOpener(private val requestCode: Int) {

    companion object {
        private const val PHOTO_URI_EXTRA = "PHOTO_URI_EXTRA"
    }

    /**
     * Replaced on each open, so only the most recent request receives forwarded permission
     * results.
     */
    private var permissionHelper: AbstractPermissionHelper? = null
    private var photoPickerUri: Uri? = null

    fun openPhotoCamera(fragment: Fragment) {
        // If no camera file URI can be obtained, nothing is opened.
        photoPickerUri = getPhotoCameraFileUri()
        photoPickerUri?.let { photoUri ->
            fragment.context?.let {
                val cameraIntent = it.getTakePhotoPickerIntent(photoUri)
                openCameraPicker(fragment, cameraIntent)
            }
        }
    }

    fun openGalleryPhotoPicker(fragment: Fragment) {
        fragment.context?.let {
            val galleryIntent = it.getImageGalleryPickerIntent()
            openGalleryPicker(fragment, galleryIntent)
        }
    }

    private fun openGalleryPicker(fragment: Fragment, galleryIntent: Intent?) {
        permissionHelper = WriteStoragePermissionHelper()
        permissionHelper?.requestPermission(fragment, getPermissionGrantedListener(fragment, galleryIntent), R.string.PERMISSION_STORAGE_TO_IMAGE_PICK)
    }

    private fun openCameraPicker(fragment: Fragment, cameraIntent: Intent?) {
        permissionHelper = CameraPermissionHelper()
        permissionHelper?.requestPermission(fragment, getPermissionGrantedListener(fragment, cameraIntent), R.string.PERMISSION_CAMERA_TO_TAKE_PHOTO)
    }

    private fun getPermissionGrantedListener(fragment: Fragment, intent: Intent?): OnPermissionGrantedListener {
        return object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                intent?.let {
                    fragment.startActivityForResult(it, requestCode)
                }
            }
        }
    }

    fun onActivityResult(fragment: Fragment, data: Intent?, resourceUriListener: ResourceUriListener) {
        // Uses the stored camera URI when the result carries no data URI, then clears it so that a
        // later result does not reuse it.
        fragment.context?.let { context ->
            val imagePath = context.getCompressedImageFromResult(data,
                    photoPickerUri,
                    definedOutputPath = null,
                    requiredSize = null)
            val imageUri = Uri.fromFile(File(imagePath))
            val currentPhotoPath = Utils.getRealImagePathFromURI(context, imageUri)
            resourceUriListener.onUriReceived(Uri.fromFile(File(currentPhotoPath)))
            clearPhotoPickerUri()
        }
    }

    /**
     * Saving and restoring keeps the camera target available if the fragment is recreated before
     * the result arrives.
     */
    fun saveState(outState: Bundle) {
        outState.putParcelable(PHOTO_URI_EXTRA, photoPickerUri)
    }

    fun restoreState(savedInstanceState: Bundle) {
        photoPickerUri = savedInstanceState.getParcelable(PHOTO_URI_EXTRA)
    }

    fun clearPhotoPickerUri() {
        photoPickerUri = null
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

}
