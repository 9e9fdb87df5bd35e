/*
 * Shows a chat date-separator row: bind turns the item's date into a local date-time and writes
 * the formatted text into a single text view.
 */
package com.ralvevex.app13807.recycler.holder.chat.message

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.chat.DateItem
import com.ralvevex.app13807.util.getDefaultDateWithDefaultLocale
import org.joda.time.LocalDateTime

class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val chatDate = itemView.findViewById<TextView>(R.id.chat_date)

    fun bind(dateItem: DateItem) {
        // Joda's fromDateFields reads the Date's fields in the default time zone before the shared
        // formatter renders them.
        chatDate.text = getDefaultDateWithDefaultLocale(LocalDateTime.fromDateFields(dateItem.date))
    }
}
