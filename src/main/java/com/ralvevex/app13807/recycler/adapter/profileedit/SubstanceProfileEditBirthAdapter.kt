/*
 * Shows a list of text choices in which one row at a time is marked as selected. The adapter holds
 * the texts and the selected index. A tap on a row moves the highlight and then passes that row's
 * position to the callback given to the constructor.
 */
package com.ralvevex.app13807.recycler.adapter.profileedit

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.recycler.holder.profileedit.SubstanceProfileEditBirthViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class SubstanceProfileEditBirthAdapter(
    private val onProfileEditBirthClickListener: (Int) -> Unit
) : RecyclerView.Adapter<SubstanceProfileEditBirthViewHolder>() {

    private val items = mutableListOf<CharSequence>()
    /**
     * Stays at -1 until the first tap, so no row binds as selected until then. setItems leaves
     * this index unchanged.
     */
    private var lastSelectedPosition: Int = NO_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceProfileEditBirthViewHolder {
        return SubstanceProfileEditBirthViewHolder(parent.inflate(R.layout.item_profile_edit_birth_substance))
    }

    override fun onBindViewHolder(holder: SubstanceProfileEditBirthViewHolder, position: Int) {
        val item = items[position]
        val isSelected = lastSelectedPosition == position

        holder.bind(item, isSelected)
        holder.itemView.setOnClickListener {
            selectItem(position)

            onProfileEditBirthClickListener(position)
        }
    }

    override fun getItemCount() = items.size

    fun setItems(items: List<CharSequence>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Redraws the new row and the old row before storing the new index. For example, with row 0
     * selected, a tap on row 2 refreshes rows 2 and 0, and on rebind only row 2 sees isSelected as
     * true.
     */
    private fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }
}
