/*
 * Trims a video chosen in a fragment and returns the trimmed file's URI to that fragment.
 * startForResult turns the content URI into a file path with FileUtils.getPath and passes it as an
 * extra. onCreate sets up the K4LVideoTrimmer view with a maximum duration, this activity as
 * listener, the destination directory and the video. The trimmer then calls getResult or
 * cancelAction, each of which sets the activity result and finishes.
 */
package com.ralvevex.app13807.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralvevex.app13807.Configuration
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseActivity
import life.knowledge4.videotrimmer.K4LVideoTrimmer
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener
import life.knowledge4.videotrimmer.utils.FileUtils
import timber.log.Timber

class VideoTrimmerActivity : BaseActivity(), OnTrimVideoListener {

    companion object {
        private const val VIDEO_PATH_EXTRA = "VIDEO_PATH_EXTRA"

        fun startForResult(fragment: Fragment, requestCode: Int, videoUri: Uri) {
            val context = fragment.context
            val videoTrimmerIntent = Intent(context, VideoTrimmerActivity::class.java)
            // If the fragment has no context, the extra is null, and onCreate replaces it with an
            // empty string.
            videoTrimmerIntent.putExtra(VIDEO_PATH_EXTRA, context?.let { FileUtils.getPath(it, videoUri) })
            fragment.startActivityForResult(videoTrimmerIntent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_trimmer)
        // Replacing null with an empty string means Uri.parse always gets a non-null value.
        var videoStringUri = intent.getStringExtra(VIDEO_PATH_EXTRA)
        if (videoStringUri == null) {
            videoStringUri = ""
        }
        Timber.d("onCreate, path $videoStringUri")
        with(findViewById<K4LVideoTrimmer>(R.id.videoTrimmer)) {
            // The listener is set before the video URI, so it is already in place when the trimmer
            // starts working on the video.
            setMaxDuration(15)
            setOnTrimVideoListener(this@VideoTrimmerActivity)
            setDestinationPath(Configuration.PROJECT_VIDEO_DIR)
            setVideoURI(Uri.parse(videoStringUri))
        }
    }

    override fun onTrimStarted() {
    }

    /**
     * On success, the trimmed URI is returned as the intent data. A null URI finishes without
     * setResult, so the caller gets RESULT_CANCELED.
     */
    override fun getResult(uri: Uri?) {
        Timber.d("getResult(uri = [$uri])")

        uri?.let {
            val intent = Intent()
            intent.data = uri
            setResult(Activity.RESULT_OK, intent)
        }

        finish()
    }

    override fun cancelAction() {
        Timber.d("cancelAction()")
        // The trimmer view is destroyed before the result is set and the activity finishes.
        findViewById<K4LVideoTrimmer>(R.id.videoTrimmer).destroy()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Errors are ignored here: nothing is logged, no result is set and the activity stays open.
     */
    override fun onError(message: String) {
    }
}
