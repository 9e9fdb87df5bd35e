package com.ralvevex.app13807.model.gallery.albumfile

import com.ralvevex.app13807.model.gallery.AlbumFileType

/**
 * The image that stands for the file in lists: an image is its own preview, a video or a link
 * shows its thumbnail.
 */
fun previewImage(albumFile: AlbumFile): String? =
        if (albumFile.type == AlbumFileType.IMAGE) albumFile.fileName else albumFile.thumbnail
