package com.ralvevex.app13807.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.core.app.ActivityOptionsCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseActivity
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.view.videoplayer.PlayerOwnerPlayerView

import timber.log.Timber

/**
 * Plays one uploaded video full screen in the feed's player style; the preview image stays under
 * the player while it loads.
 */
class FullscreenExoVideoPlayerActivity : BaseActivity() {

    companion object {
        private const val IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA"
        private const val VIDEO_NAME_EXTRA = "VIDEO_NAME_EXTRA"

        /**
         * The preview image is the shared element, under the transition name transition_name_photo;
         * a null image name leaves the placeholder.
         */
        @JvmStatic
        fun start(activity: Activity, sharedImage: ImageView, imageName: String?, videoName: String) {
            val intent = Intent(activity, FullscreenExoVideoPlayerActivity::class.java)
            intent.putExtra(IMAGE_NAME_EXTRA, imageName)
            intent.putExtra(VIDEO_NAME_EXTRA, videoName)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImage,
                    activity.getString(R.string.transition_name_photo))
            activity.startActivity(intent, options.toBundle())
        }
    }

    private val previewIv: ImageView by view(R.id.photoContainer)
    private val videoView: PlayerOwnerPlayerView by view(R.id.video_view)
    private val backBtn: View by view(R.id.backButton)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_exo_video_player)

        val imageName = intent.getStringExtra(IMAGE_NAME_EXTRA)
        val videoName = intent.getStringExtra(VIDEO_NAME_EXTRA)
        Timber.d("onCreate, imageName $imageName, videoName $videoName")
        imageDownloader.downloadArtyGeekImage(previewIv, imageName, R.drawable.image_placeholder_black)

        videoView.setStyle(feedTemplate.getVideoViewStyle(this, this))
        videoView.play(videoName)

        backBtn.setOnClickListener { onBackPressed() }
    }
}
