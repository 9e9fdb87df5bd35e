/*
 * Shows recommended dates in a RecyclerView with at most one row highlighted. setRecommendedDates
 * replaces the whole list. A tap is forwarded to the listener with the date and its position. The
 * caller then calls selectItem to move the highlight, which rebinds the old and new rows so each
 * holder gets the right selected flag.
 */
package com.ralvevex.app13807.recycler.adapter.booking.recommendeddate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.RecommendedDate
import com.ralvevex.app13807.recycler.holder.booking.recommendeddate.BlueberryRecommendedDateViewHolder

class BlueberryRecommendedDateAdapter(private val menuController: MenuController,
                                      private val onRecommendedDateItemClickListener: OnRecommendedDateItemClickListener) : RecyclerView.Adapter<BlueberryRecommendedDateViewHolder>() {
    interface OnRecommendedDateItemClickListener {
        fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int)
    }

    companion object {
        private const val NO_SELECTED_POSITION = RecyclerView.NO_POSITION
    }

    private val recommendedDates: MutableList<RecommendedDate>
    /**
     * Index of the highlighted row, or RecyclerView.NO_POSITION (-1) when none is highlighted.
     * Each bound position is compared with it to produce the selected flag.
     */
    private var lastSelectedPosition: Int = NO_SELECTED_POSITION

    init {
        recommendedDates = mutableListOf()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryRecommendedDateViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_booking_recommended_date_blueberry, parent, false)
        return BlueberryRecommendedDateViewHolder(v, menuController)
    }

    override fun onBindViewHolder(holder: BlueberryRecommendedDateViewHolder, position: Int) {
        holder.bind(recommendedDates[position], lastSelectedPosition == position)
        // The adapter does not change the selection on a tap. The highlight only moves once the
        // caller calls selectItem.
        holder.itemView.setOnClickListener { onRecommendedDateItemClickListener.onRecommendedDateItemClick(recommendedDates[position], position) }
    }

    override fun getItemCount() = recommendedDates.size

    fun setRecommendedDates(recommendedDates: List<RecommendedDate>) {
        this.recommendedDates.clear()
        this.recommendedDates.addAll(recommendedDates)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        // Rebinding runs on a later layout pass, so by then lastSelectedPosition already holds the
        // new index. For example, moving from 2 to 5 redraws row 2 unselected and row 5 selected.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

}
