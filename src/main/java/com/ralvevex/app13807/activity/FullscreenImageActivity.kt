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
import com.ralvevex.app13807.view.TouchImageView

import timber.log.Timber

/**
 * Shows one image full screen, zoomable, opened from a list image through a shared element
 * transition.
 */
class FullscreenImageActivity : BaseActivity() {

    companion object {
        private const val IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA"

        /**
         * The shared image must carry transition_name_photo as its transition name for the
         * animation to run.
         */
        @JvmStatic
        fun start(activity: Activity, sharedImage: ImageView, imageName: String) {
            val intent = Intent(activity, FullscreenImageActivity::class.java)
            intent.putExtra(IMAGE_NAME_EXTRA, imageName)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImage,
                    activity.getString(R.string.transition_name_photo))
            activity.startActivity(intent, options.toBundle())
        }
    }

    private val imageView: TouchImageView by view(R.id.touchImage)
    private val backBtn: View by view(R.id.backButton)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_image)

        val imageName = intent.getStringExtra(IMAGE_NAME_EXTRA)
        Timber.d("onCreate, imageName $imageName")
        imageDownloader.downloadArtyGeekImage(imageView, imageName, R.drawable.image_placeholder_black)

        backBtn.setOnClickListener { onBackPressed() }
    }
}
