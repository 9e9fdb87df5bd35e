/*
 * Gathers the image, video and file pickers behind one object that a fragment sets up with chained
 * add calls and then drives with open calls and its own lifecycle callbacks. Each add call stores
 * a listener and builds the matching opener with a fixed request code, so an open call for a kind
 * that was never added does nothing. The fragment must forward permission and activity results
 * here. Results are routed by request code to the opener that started them, and that opener passes
 * the final Uri to the listener for its kind.
 */
package com.ralvevex.app13807.util.picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

class PickerOpenerHelper {
	private var photoUriListener: ResourceUriListener? = null
	private var imagePickerOpener: ImagePickerOpener? = null

	private var videoUriListener: ResourceUriListener? = null
	private var videoTrimmerOpener: VideoTrimmerOpener? = null
	private var videoPickerOpener: VideoPickerOpener? = null

	private var fileUriListener: ResourceUriListener? = null
	private var filePickerOpener: FilePickerOpener? = null

	/**
	 * Request codes 0 to 3 tell apart the four activities this helper can start, so each must stay
	 * distinct for results to reach the right opener.
	 */
	companion object {
		private const val REQUEST_IMAGE_PICKER = 0
		private const val REQUEST_VIDEO_PICKER = 1
		private const val REQUEST_VIDEO_TRIMMER = 2
		private const val REQUEST_FILE_PICKER = 3
	}

	fun addImagePicker(resourceUriListener: ResourceUriListener): PickerOpenerHelper {
		photoUriListener = resourceUriListener
		imagePickerOpener = ImagePickerOpener(REQUEST_IMAGE_PICKER)
		return this
	}

	fun addVideoPicker(resourceUriListener: ResourceUriListener): PickerOpenerHelper {
		videoUriListener = resourceUriListener
		// The trimmer opener is built first because the video picker hands long videos to it; the
		// trimmer's result comes back under REQUEST_VIDEO_TRIMMER and reaches the same video
		// listener.
		videoTrimmerOpener = VideoTrimmerOpener(REQUEST_VIDEO_TRIMMER)
		videoPickerOpener = VideoPickerOpener(REQUEST_VIDEO_PICKER, videoTrimmerOpener!!)
		return this
	}

	fun addFilePicker(resourceUriListener: ResourceUriListener): PickerOpenerHelper {
		fileUriListener = resourceUriListener
		filePickerOpener = FilePickerOpener(REQUEST_FILE_PICKER)
		return this
	}

	fun openPhotoCamera(fragment: Fragment) {
		imagePickerOpener?.openPhotoCamera(fragment)
	}

	fun openGalleryPhotoPicker(fragment: Fragment) {
		imagePickerOpener?.openGalleryPhotoPicker(fragment)
	}

	fun openVideoCamera(fragment: Fragment) {
		videoPickerOpener?.openVideoCamera(fragment)
	}

	fun openGalleryVideoPicker(fragment: Fragment) {
		videoPickerOpener?.openGalleryVideoPicker(fragment)
	}

	fun openFilePicker(fragment: Fragment) {
		filePickerOpener?.openPicker(fragment)
	}

	/**
	 * Both openers receive every permission result; each passes it on to the permission helper it
	 * last created, if any.
	 */
	fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
		imagePickerOpener?.onRequestPermissionsResult(requestCode, grantResults)
		videoPickerOpener?.onRequestPermissionsResult(requestCode, grantResults)
	}

	fun saveState(outState: Bundle) {
		imagePickerOpener?.saveState(outState)
	}

	fun restoreState(savedInstanceState: Bundle) {
		imagePickerOpener?.restoreState(savedInstanceState)
	}

	fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
		when (resultCode) {
			Activity.RESULT_OK -> when (requestCode) {
				REQUEST_IMAGE_PICKER -> imagePickerOpener?.onActivityResult(fragment, data, photoUriListener!!)
				REQUEST_VIDEO_PICKER -> videoPickerOpener?.onActivityResult(fragment, data, videoUriListener!!)
				REQUEST_VIDEO_TRIMMER -> videoTrimmerOpener?.onActivityResult(data, videoUriListener!!)
				REQUEST_FILE_PICKER -> filePickerOpener?.onActivityResult(fragment.context!!, data, fileUriListener!!)
			}
			Activity.RESULT_CANCELED -> when (requestCode) {
				REQUEST_IMAGE_PICKER -> imagePickerOpener?.clearPhotoPickerUri()
			}
		}
	}
}
