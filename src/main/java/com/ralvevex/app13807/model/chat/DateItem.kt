package com.ralvevex.app13807.model.chat

import java.util.Date

/**
 * Date item used specifically for chat module.
 */
data class DateItem(var date: Date? = null) : ListItem() {
    /**
     * Lets chat lists render this item as a date entry.
     */
    override fun getType() = ListItem.TYPE_DATE
}
