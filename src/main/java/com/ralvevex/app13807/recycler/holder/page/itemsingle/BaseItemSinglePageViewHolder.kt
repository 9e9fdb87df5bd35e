/*
 * Shows a section's attachments as a single image, a swipeable pager, or nothing, depending on how
 * many files the attachments convert to. initSectionPhotos rebuilds files on each bind and then
 * calls the open hide and setup hooks, which subclasses override to add views of their own. Every
 * click path opens the full screen gallery with the current files and a start position: the single
 * image, the pager, and photo clicks reported by PhotosAdapter.
 */
package com.ralvevex.app13807.recycler.holder.page.itemsingle

import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.adapter.PhotosAdapter
import com.ralvevex.app13807.model.adapter.ToGeekFileConverter
import com.ralvevex.app13807.model.addon.TabSectionsItem
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.model.file.geekFile.isVideoFile
import com.ralvevex.app13807.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.extension.android.visibleIf

abstract class BaseItemSinglePageViewHolder(itemView: View, menuController: MenuController) : BaseSectionViewHolder(itemView, menuController), PhotosAdapter.OnPhotoClickedListener {

    private val singleIv: ImageView = itemView.findViewById(R.id.single_image_view)
    protected val sectionPhotoVp: ViewPager = itemView.findViewById(R.id.section_photos_view_pager)
    private val playBtn: ImageView = itemView.findViewById(R.id.play_btn)

    /**
     * Replaced on every initSectionPhotos call. The click lambdas read this property when clicked,
     * so they always see the latest bind's files.
     */
    protected var files: ArrayList<GeekFile> = arrayListOf()

    init {
        // The single image only shows when there is exactly one file, so its gallery always starts
        // at position 0.
        singleIv.setOnClickListener { menuController.navigationController.goFullScreenGallery(singleIv, files, 0) }
    }

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        files = ToGeekFileConverter().convert(sectionItem.attachments)
        // Reset first so a recycled holder never keeps a play button from an earlier bind. Only
        // the one-file branch can show it again.
        playBtn.gone()
        when {
            // For example, 0 files hides both views, 1 file uses the single image, and 3 files use
            // the pager.
            files.isNotEmpty() -> when {
                files.size == 1 -> {
                    hideViewPager()
                    val file = files.first()
                    menuController.imageDownloader.downloadArtyGeekImage(singleIv, file.imageName)
                    // The play button only marks a single file that is a video.
                    playBtn.visibleIf(file.isVideoFile())
                }
                else -> {
                    hideImageView()
                    setupViewPager()
                }
            }
            else -> hideAllImageViews()
        }
    }

    protected open fun hideAllImageViews() {
        singleIv.gone()
        sectionPhotoVp.gone()
    }

    protected open fun hideViewPager() {
        singleIv.visible()
        sectionPhotoVp.gone()
    }

    protected open fun hideImageView() {
        singleIv.gone()
        sectionPhotoVp.visible()
    }

    /**
     * Builds a fresh adapter over the current files on each bind and starts at the first page.
     */
    protected open fun setupViewPager() {
        val adapter = PhotosAdapter(sectionPhotoVp, files, this, menuController)
        sectionPhotoVp.adapter = adapter
        sectionPhotoVp.currentItem = 0
        // currentItem is read at click time, so the gallery opens on whichever page the user has
        // swiped to.
        sectionPhotoVp.setOnClickListener { menuController.navigationController.goFullScreenGallery(null, files, sectionPhotoVp.currentItem) }

        adapter.showPlayButtonAnimation()
    }

    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        menuController.navigationController.goFullScreenGallery(sharedImage, files, position)
    }
}
