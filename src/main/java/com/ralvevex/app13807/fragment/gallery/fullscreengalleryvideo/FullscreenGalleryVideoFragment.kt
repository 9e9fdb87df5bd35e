/*
 * Shows a single gallery video full screen. newInstance stores the file in the arguments bundle;
 * once the view is inflated, the fragment reads the file back, styles the player through the
 * hosting activity's feed template and plays the file's video name. The host activity must
 * implement BaseContract, which onCreate takes before onViewCreated needs it.
 */
package com.ralvevex.app13807.fragment.gallery.fullscreengalleryvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.view.videoplayer.PlayerOwnerPlayerView

import timber.log.Timber

class FullscreenGalleryVideoFragment : Fragment() {

    private lateinit var baseContract: BaseContract
    private var file: GeekFile? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        val bundle = arguments
        if (bundle != null) {
            file = bundle.getParcelable(ARTYGEEK_FILE_EXTRA)
        }
        // This cast throws if the hosting activity does not implement BaseContract.
        baseContract = activity as BaseContract
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_fullscreen_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        val file = arguments?.getParcelable<GeekFile>(ARTYGEEK_FILE_EXTRA)
        val videoView = requireView().findViewById<PlayerOwnerPlayerView>(R.id.videoView)
        videoView.setStyle(baseContract.feedTemplate.getVideoViewStyle(
            baseContract, requireActivity()))
        // With no file in the arguments, play receives null.
        videoView.play(file?.videoName)
    }

    protected fun getBundle(file: GeekFile): Bundle {
        val args = Bundle()
        args.putParcelable(ARTYGEEK_FILE_EXTRA, file)
        return args
    }

    companion object {

        private const val ARTYGEEK_FILE_EXTRA = "ARTYGEEK_FILE_EXTRA"

        @JvmStatic
        fun newInstance(geekFile: GeekFile): FullscreenGalleryVideoFragment
            = FullscreenGalleryVideoFragment().apply { arguments = getBundle(geekFile) }
    }
}
