/*
 * Opens the video camera or the gallery for a fragment once the needed permission is granted, then
 * turns the returned video into a file Uri. Camera use asks for the camera permission and gallery
 * use asks for write storage. The granted listener starts the activity under this opener's request
 * code. Videos longer than 15 seconds go to the trimmer opener instead of straight to the
 * listener.
 */
package com.ralvevex.app13807.util.picker

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import androidx.fragment.app.Fragment

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.video.processing.VideoMetadataHelper

import java.io.File

import life.knowledge4.videotrimmer.utils.FileUtils

internal class VideoPickerOpener(private val requestCode: Int, private val videoTrimmerOpener: VideoTrimmerOpener) {
	private var videoUri: Uri? = null
	private var permissionHelper: AbstractPermissionHelper? = null

	fun openVideoCamera(fragment: Fragment) {
		openPhotoCamera(fragment, getVideoCameraIntent(fragment.context!!))
	}

	fun openGalleryVideoPicker(fragment: Fragment) {
		openGalleryPicker(fragment, getVideoGalleryPickerIntent(fragment.context!!))
	}

	private fun openPhotoCamera(fragment: Fragment, intent: Intent?) {
		// The helper is kept in a field so that onRequestPermissionsResult can hand it the later
		// permission result; each open call replaces the previous helper.
		permissionHelper = CameraPermissionHelper()
		permissionHelper!!.requestPermission(fragment, getPermissionGrantedListener(fragment, intent),
			R.string.PERMISSION_CAMERA_TO_TAKE_VIDEO)
	}

	private fun openGalleryPicker(fragment: Fragment, intent: Intent?) {
		permissionHelper = WriteStoragePermissionHelper()
		permissionHelper!!.requestPermission(fragment, getPermissionGrantedListener(fragment, intent),
			R.string.PERMISSION_STORAGE_TO_VIDEO_PICK)
	}

	private fun getPermissionGrantedListener(fragment: Fragment, intent: Intent?) =
		object : OnPermissionGrantedListener {
			override fun onPermissionGranted() {
				intent?.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15)
				val packageManager = fragment.activity?.packageManager
				// If the fragment has no activity or no activity resolves the intent, nothing is
				// started and no result will arrive.
				if (packageManager != null && intent?.resolveActivity(packageManager) != null) {
					fragment.startActivityForResult(intent, requestCode)
				}
			}
		}

	fun onActivityResult(fragment: Fragment, data: Intent?, resourceUriListener: ResourceUriListener) {
		try {
			val uri = data?.data ?: videoUri
			val path = if (uri != null) FileUtils.getPath(fragment.context!!, uri) else null
			// Videos longer than 15 seconds are sent to the trimmer first
			if (VideoMetadataHelper.getDuration(path!!) / 1000 > 15) {
				val videoFile = Uri.fromFile(File(path))
				videoTrimmerOpener.openPicker(fragment, videoFile)
			} else resourceUriListener.onUriReceived(Uri.fromFile(File(path)))
		} catch (e: Exception) {
			showErrorToast(fragment.context!!, R.string.SELECTED_TYPE_OF_FILE_IS_NOT_ALLOWED)
		}
	}

	fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
		if (permissionHelper != null) {
			permissionHelper!!.onRequestPermissionsResult(requestCode, grantResults)
		}
	}
}
