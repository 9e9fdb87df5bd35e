package com.ralvevex.app13807.model.gallery

/**
 * Request body naming the album file whose like is toggled.
 */
data class ToggleAlbumItemLikeModel(
        val albumFileId: Int
)
