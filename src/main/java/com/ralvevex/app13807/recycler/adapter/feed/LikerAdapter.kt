/*
 * Lists the likes of a post, with one LikerView per row built in code and bound by
 * LikerViewHolder.
 */
package com.ralvevex.app13807.recycler.adapter.feed

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.feed.LikeModel
import com.ralvevex.app13807.recycler.holder.feed.LikerViewHolder
import com.ralvevex.app13807.view.LikerView

class LikerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<LikerViewHolder>() {

    private val likes = ArrayList<LikeModel>()

    /**
     * Replaces all likes rather than appending, refreshes the whole list and returns the adapter's
     * own list, not a copy.
     */
    fun add(likes: List<LikeModel>): ArrayList<LikeModel> {
        this.likes.clear()
        this.likes.addAll(likes)
        notifyDataSetChanged()
        return this.likes
    }

    /**
     * The view type is ignored because every row is the same kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikerViewHolder {
        val view = LikerView(parent.context)
        return LikerViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: LikerViewHolder, position: Int) {
        holder.bind(likes[position])
    }

    override fun getItemCount(): Int {
        return likes.size
    }
}
