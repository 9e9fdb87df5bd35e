/*
 * Holds one group title row and sets its single TextView to the group name passed in on each bind.
 */
package com.ralvevex.app13807.fragment.shop.productdetails.optionslist

import android.view.View
import android.widget.TextView
import androidx.media.R
import androidx.recyclerview.widget.RecyclerView

class TitleViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    val title = root.findViewById<TextView>(R.id.title)

    fun bind(name: String) {
        title.text = name
    }
}
