/*
 * Shows one gallery image full screen. The factory stores the image link in the arguments, and
 * onCreate reads it back. onViewCreated then passes the link and a black placeholder drawable to
 * the host's image downloader, which fills the TouchImageView. The BaseContract is taken from the
 * context in onAttach, so it is set before onViewCreated uses it. When the page stops being
 * visible to the user, its zoom is reset.
 */
package com.ralvevex.app13807.fragment.gallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.view.TouchImageView
import timber.log.Timber

class FullscreenGalleryImageFragment : Fragment() {

    companion object {
        private const val IMAGE_LINK_EXTRA = "IMAGE_LINK_EXTRA"
        /**
         * The link is kept in the arguments Bundle so that a fragment the system recreates still
         * finds it.
         */
        @JvmStatic
        fun newInstance(imageLink: String): FullscreenGalleryImageFragment = FullscreenGalleryImageFragment().apply {
            arguments = Bundle().apply {
                putString(IMAGE_LINK_EXTRA, imageLink)
            }
        }
    }

    private lateinit var baseContract: BaseContract

    private lateinit var imageLink: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        baseContract = context.castActivity(BaseContract::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, the link falls back to an empty string, so the lateinit read
        // in onViewCreated does not throw.
        imageLink = arguments?.getString(IMAGE_LINK_EXTRA) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fullscreen_image_item, container, false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view is absent if the hint arrives before onCreateView or after the view is destroyed.
        Timber.d("setUserVisibleHint, isVisibleToUser $isVisibleToUser, touchImage ${view?.findViewById<TouchImageView>(R.id.touchImage)}")
        // The zoom is reset only on hide, so the next time this page is shown it starts unzoomed.
        if (!isVisibleToUser) {
            view?.findViewById<TouchImageView>(R.id.touchImage)?.resetZoom()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        baseContract.imageDownloader.downloadArtyGeekImage(requireView().findViewById(R.id.touchImage), imageLink, R.drawable.image_placeholder_black)
    }
}
