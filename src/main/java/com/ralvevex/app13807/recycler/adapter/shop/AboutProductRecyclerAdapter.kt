/*
 * Lists a product's description entries, one row per Description, using a row layout chosen by the
 * menu controller's shop template.
 */
package com.ralvevex.app13807.recycler.adapter.shop

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.shop.productdetails.Description
import com.ralvevex.app13807.recycler.holder.shop.AboutProductViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class AboutProductRecyclerAdapter(private val menuController: MenuController) :
    RecyclerView.Adapter<AboutProductViewHolder>() {
    private val aboutProductList: MutableList<Description>

    init {
        aboutProductList = ArrayList()
    }

    /**
     * Replaces every entry with the given list and redraws all rows. An empty list leaves the view
     * empty.
     */
    fun updateList(aboutProductModels: List<Description>) {
        aboutProductList.clear()
        aboutProductList.addAll(aboutProductModels)
        notifyDataSetChanged()
    }

    /**
     * The layout id is read from menuController.shopTemplate each time a holder is created, so new
     * rows follow whatever template the controller holds at that moment.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AboutProductViewHolder {
        return AboutProductViewHolder(
            viewGroup.inflate(menuController.shopTemplate.getAboutProductItemLayoutId())
        )
    }

    override fun onBindViewHolder(aboutProductViewHolder: AboutProductViewHolder, position: Int) {
        aboutProductViewHolder.bind(aboutProductList[position])
    }

    override fun getItemCount(): Int {
        return aboutProductList.size
    }
}
