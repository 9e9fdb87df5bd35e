package com.ralvevex.app13807.model.addon

import com.ralvevex.app13807.model.PaginationResponse
import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped page holding a paginated list of tab sections, the tab list, a name, a view type and
 * a shareByEmail flag.
 */
data class AppPageModel(
	@SerializedName("tabSections")
	val tabSections: PaginationResponse<TabSectionsItem>,

	@SerializedName("viewType")
	val viewType: PageType,

	@SerializedName("name")
	val name: String,

	@SerializedName("shareByEmail")
	val shareByEmail: Boolean,

	@SerializedName("tabs")
	val tabs: List<TabsItem>
)
