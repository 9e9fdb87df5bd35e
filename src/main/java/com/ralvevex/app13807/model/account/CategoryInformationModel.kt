package com.ralvevex.app13807.model.account

/**
 * One profile tab: its category (BaseMyProfileFragment.TAB_*) and the number shown on it.
 */
data class CategoryInformationModel(val categoryType: Int, var counter: Int = 0)
