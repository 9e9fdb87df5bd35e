package com.ralvevex.app13807.recycler.holder.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * The row that separates the found conversations from the found users; it shows only its layout.
 */
class ChatSearchDelimeterViewHolder(view: View) : RecyclerView.ViewHolder(view)
