/*
 * Base for chat list rows, each reporting a message or date type.
 */
package com.ralvevex.app13807.model.chat

abstract class ListItem {
    companion object {
        const val TYPE_MESSAGE = 1
        const val TYPE_DATE = 0
    }

    abstract fun getType(): Int
}
