/*
 * Declares what each gallery style must supply: layout resource ids, fragments for albums, files,
 * a paging viewer and comments, the action labels and icon, and the video player style.
 */
package com.ralvevex.app13807.model.template.abstracttemplate

import android.content.Context

import androidx.fragment.app.Fragment

import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.fragment.comments.BaseCommentsFragment
import com.ralvevex.app13807.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app13807.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app13807.model.gallery.Album
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.view.videoplayer.PlayerViewStyle

abstract class AbstractGalleryTemplate {

    abstract fun getGalleryItemRes(): Int

    abstract fun getFileLayoutId(): Int

    abstract fun createGalleryAlbumsFragment(): Fragment

    /**
     * Album is nullable, so implementations must handle a call with no album.
     */
    abstract fun createGalleryFilesFragment(album: Album?): BaseGalleryFilesFragment

    abstract fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): BaseGalleryPagerFragment

    abstract fun createCommentsFragment(galleryItem: AlbumFile): BaseCommentsFragment

    /**
     * The comment, like and share label resource ids are nullable while the comment drawable is
     * not, so callers must handle a missing label.
     */
    abstract fun getCommentsString() : Int?

    abstract fun getLikeString() : Int?

    abstract fun getShareString() : Int?

    abstract fun getCommentDrawable() : Int

    abstract fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle
}
