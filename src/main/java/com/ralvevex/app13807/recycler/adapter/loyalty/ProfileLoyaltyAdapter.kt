/*
 * Shows MyLoyaltyModel entries as item_my_loyalty rows, each bound by a ProfileLoyaltyViewHolder
 * that also gets the shared MenuController. The adapter keeps its own list, and setLoyalties
 * replaces all of it and redraws every row, so callers must pass the full set each time rather
 * than additions.
 */
package com.ralvevex.app13807.recycler.adapter.loyalty

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.account.MyLoyaltyModel
import com.ralvevex.app13807.recycler.holder.loyalty.ProfileLoyaltyViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class ProfileLoyaltyAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ProfileLoyaltyViewHolder>() {

    private val loyalties: MutableList<MyLoyaltyModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileLoyaltyViewHolder {
        return ProfileLoyaltyViewHolder(parent.inflate(R.layout.item_my_loyalty), menuController)
    }

    override fun onBindViewHolder(holder: ProfileLoyaltyViewHolder, position: Int) {
        holder.bind(loyalties[position])
    }

    override fun getItemCount(): Int {
        return loyalties.size
    }

    /**
     * Clears before adding, so calls never pile up entries, and an empty list leaves no rows.
     */
    fun setLoyalties(modelList: List<MyLoyaltyModel>) {
        loyalties.clear()
        loyalties.addAll(modelList)
        notifyDataSetChanged()
    }
}
