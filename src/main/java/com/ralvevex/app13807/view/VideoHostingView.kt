package com.ralvevex.app13807.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ralvevex.app13807.model.file.ServerAttachmentType

import timber.log.Timber

/**
 * Plays a video that YouTube or Youku hosts, in that site's embedded player.
 */
class VideoHostingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : WebView(context, attrs, defStyleAttr) {

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(url: String?, type: ServerAttachmentType) {
        Timber.d("setupWebView, url = $url, type = $type")
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        webChromeClient = WebChromeClient()
        // Pages open inside this view rather than in a browser.
        webViewClient = WebViewClient()
        // A null link loads nothing and leaves the view blank.
        url?.let { loadUrl(embedUrl(it, type)) }
    }

    /**
     * The embedded player's address for a watch link, e.g. "https://youtu.be/abc" or
     * "https://www.youtube.com/watch?v=abc" give "https://www.youtube.com/embed/abc"; a link whose
     * video id can't be found is loaded as it is.
     */
    private fun embedUrl(url: String, type: ServerAttachmentType): String {
        val uri = Uri.parse(url)
        return when (type) {
            ServerAttachmentType.YOUTUBE -> {
                val videoId = uri.getQueryParameter("v")
                        ?: uri.lastPathSegment.takeIf { uri.host?.contains("youtu.be") == true || uri.path?.contains("/embed/") == true }
                videoId?.let { "https://www.youtube.com/embed/$it" } ?: url
            }
            ServerAttachmentType.YOUKU -> {
                // Youku watch links end in "id_<video id>.html".
                val videoId = uri.lastPathSegment?.takeIf { it.startsWith("id_") }?.removePrefix("id_")?.removeSuffix(".html")
                videoId?.let { "https://player.youku.com/embed/$it" } ?: url
            }
            else -> url
        }
    }
}
