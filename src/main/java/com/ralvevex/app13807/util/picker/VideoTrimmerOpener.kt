/*
 * Starts the trimmer activity for a video under a given request code, then turns the path in the
 * trimmer's result into a file Uri for the listener.
 */
package com.ralvevex.app13807.util.picker

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import com.ralvevex.app13807.activity.VideoTrimmerActivity

import java.io.File

internal class VideoTrimmerOpener(private val requestCode: Int) {
	fun openPicker(fragment: Fragment, videoUri: Uri) {
		VideoTrimmerActivity.startForResult(fragment, requestCode, videoUri)
	}

	fun onActivityResult(data: Intent?, resourceUriListener: ResourceUriListener) {
		resourceUriListener.onUriReceived(Uri.fromFile(File(data?.data?.path)))
	}
}
