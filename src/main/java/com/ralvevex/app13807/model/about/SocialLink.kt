package com.ralvevex.app13807.model.about

/**
 * A business social account: the icon shown for it and the page it opens.
 */
data class SocialLink(
        val iconPath: String?,
        val url: String
)
