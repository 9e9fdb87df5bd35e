/*
 * Shows a video from a hosting service full screen. newInstance stores the URL and the
 * ServerAttachmentType in the arguments. onViewCreated reads both back and hands them to the
 * VideoHostingView in the inflated layout.
 */
package com.ralvevex.app13807.fragment.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.view.VideoHostingView

class FullscreenGalleryVideoHostingFragment : Fragment() {

    companion object {
        private const val VIDEO_HOSTING_URL_EXTRA = "VIDEO_HOSTING_LINK_EXTRA"
        private const val VIDEO_HOSTING_TYPE_EXTRA = "VIDEO_HOSTING_TYPE_EXTRA"

        @JvmStatic
        fun newInstance(youtubeLink: String, hostingType: ServerAttachmentType): FullscreenGalleryVideoHostingFragment = FullscreenGalleryVideoHostingFragment().apply {
            arguments = Bundle().apply {
                putString(VIDEO_HOSTING_URL_EXTRA, youtubeLink)
                // The enum is stored as a Serializable, so it has to be cast back to
                // ServerAttachmentType when read.
                putSerializable(VIDEO_HOSTING_TYPE_EXTRA, hostingType)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_fullscreen_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With null arguments this block is skipped. With arguments present, the unchecked cast
        // requires the type entry to be there.
        arguments?.apply {
            requireView().findViewById<VideoHostingView>(R.id.videoHostingView).setupWebView(getString(VIDEO_HOSTING_URL_EXTRA), getSerializable(VIDEO_HOSTING_TYPE_EXTRA) as ServerAttachmentType)
        }
    }
}
