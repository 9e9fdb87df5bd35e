package com.ralvevex.app13807.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.view.VideoHostingView

import timber.log.Timber

/**
 * Plays a YouTube or Youku attachment full screen in the hosting site's embedded player.
 */
class FullscreenWebViewActivity : AppCompatActivity() {

    companion object {
        private const val ATTACHMENT_EXTRA = "ATTACHMENT_EXTRA"

        @JvmStatic
        fun startMe(context: Context, attachment: ServerAttachment) {
            val intent = Intent(context, FullscreenWebViewActivity::class.java)
            intent.putExtra(ATTACHMENT_EXTRA, attachment)
            context.startActivity(intent)
        }
    }

    private val videoHostingView: VideoHostingView by view(R.id.videoHostingView)
    private val backBtn: View by view(R.id.backButton)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_web_view)

        val attachment = intent.getParcelableExtra<ServerAttachment>(ATTACHMENT_EXTRA)!!
        Timber.d("onCreate, url ${attachment.url}, type ${attachment.type}")
        videoHostingView.setupWebView(attachment.url, attachment.type)

        backBtn.setOnClickListener { onBackPressed() }
    }

    override fun onDestroy() {
        // Stops the embedded player's sound along with the screen.
        videoHostingView.destroy()
        super.onDestroy()
    }
}
