/*
 * Binds one selectable row: shows a text value and ties a selection marker's visibility to whether
 * the row is selected.
 */
package com.ralvevex.app13807.recycler.holder.profileedit

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf

class SubstanceProfileEditBirthViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val dataView: TextView by view(R.id.data)
    private val selectedView: ImageView by view(R.id.selected_view)

    fun bind(value: CharSequence, isSelected: Boolean) {
        dataView.text = value
        // Set on every bind, because a recycled holder keeps whatever marker state its previous
        // item left.
        selectedView.visibleIf(isSelected)
    }
}
