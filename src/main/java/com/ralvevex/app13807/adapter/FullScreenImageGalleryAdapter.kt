/*
 * Turns each GeekFile in a fixed list into one full-screen pager page, choosing the fragment by
 * the file's attachment type. The pager asks getItem for a position, and getItem reads that file
 * and builds a new fragment for it. getCount limits the positions to the list size.
 */
package com.ralvevex.app13807.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.fragment.gallery.FullscreenGalleryImageFragment
import com.ralvevex.app13807.fragment.gallery.FullscreenGalleryVideoHostingFragment
import com.ralvevex.app13807.fragment.gallery.fullscreengalleryvideo.FullscreenGalleryVideoFragment
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.file.geekFile.GeekFile

class FullScreenImageGalleryAdapter(fragmentManager: FragmentManager,
                                    private val mFiles: List<GeekFile>,
                                    private val mBaseContract: BaseContract)
    : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        val file = mFiles[position]
        return when (file.type) {
            ServerAttachmentType.VIDEO -> FullscreenGalleryVideoFragment.newInstance(file)
            // Hosted video types must carry a url and every non-video type an imageName, because a
            // null in either throws at the !! assertion.
            ServerAttachmentType.YOUTUBE,
            ServerAttachmentType.YOUKU -> FullscreenGalleryVideoHostingFragment.newInstance(
                file.url!!,
                file.type
            )
            else -> FullscreenGalleryImageFragment.newInstance(file.imageName!!)
        }
    }

    override fun getCount(): Int = mFiles.size

}
