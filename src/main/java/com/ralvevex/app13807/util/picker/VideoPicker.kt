/*
 * Builds chooser intents for recording a video or picking one from local openable content; both go
 * through a shared helper that wraps the candidate intents in a system chooser.
 */
package com.ralvevex.app13807.util.picker

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.provider.MediaStore

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.createIntentList

fun getVideoCameraIntent(context: Context): Intent? {
	val videoCameraIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
	// EXTRA_DURATION_LIMIT is in seconds, so recording is capped at 15 seconds.
	videoCameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15)
	return getChooserIntent(context, videoCameraIntent)
}

fun getVideoGalleryPickerIntent(context: Context): Intent? {
	val videoPickerIntent = Intent()
	videoPickerIntent.setTypeAndNormalize("video/*")
	videoPickerIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
	videoPickerIntent.action = Intent.ACTION_GET_CONTENT
	videoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE)

	return getChooserIntent(context, videoPickerIntent)
}

@Suppress("UNCHECKED_CAST")
private fun getChooserIntent(context: Context, first: Intent?): Intent? {
	val intentList = context.createIntentList(first).toMutableList()
	var chooserIntent: Intent? = null

	if (intentList.isNotEmpty()) {
		// The last intent in the list becomes the chooser's target and the rest are offered as
		// initial intents; with three intents, the third is the target and the first two are
		// extras. An empty list returns null.
		chooserIntent = Intent.createChooser(intentList.removeAt(intentList.size - 1), context.getString(R.string.CHOOSE_OPTION))
		chooserIntent!!.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray<Parcelable>())
	}

	return chooserIntent
}
