package com.ralvevex.app13807.model.addon

import com.google.gson.annotations.SerializedName

/**
 * Gson body pairing a user email with a list of page section ids.
 */
data class PageEmailModel(
		@SerializedName("userEmail")
		var userEmail: String,

		@SerializedName("pageSectionIds")
		var pageSectionsIds: List<Int>
)
