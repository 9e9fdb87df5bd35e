/*
 * Common base for chat search results; each subclass reports an integer view type.
 */
package com.ralvevex.app13807.model.chat.search

abstract class BaseChatSearchModel {
    abstract fun getViewType() : Int
}
