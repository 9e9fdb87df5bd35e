/*
 * Lets a paginated list screen be told to hide its loading indicator.
 */
package com.ralvevex.app13807.fragment

interface BasePaginationListView {
    fun hideLoading()
}
