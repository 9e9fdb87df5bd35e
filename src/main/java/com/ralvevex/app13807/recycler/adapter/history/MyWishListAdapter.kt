/*
 * Keeps the wish list for a RecyclerView. Pages are appended or the list is replaced outright. An
 * entry is removed by handing back its model. Holder creation is delegated to the main template
 * together with the menu controller.
 */
package com.ralvevex.app13807.recycler.adapter.history

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.history.WishModel
import com.ralvevex.app13807.recycler.holder.history.wish.BaseMyWishListViewHolder

class MyWishListAdapter(
        private val menuController: MenuController) : RecyclerView.Adapter<BaseMyWishListViewHolder>() {

    private val wishes: MutableList<WishModel> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyWishListViewHolder {
        return menuController.mainTemplate.createMyWishListAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseMyWishListViewHolder, position: Int) {
        holder.bind(wishes[position])
    }

    override fun getItemCount() = wishes.size

    fun deleteProductFromWishList(wishModel: WishModel) {
        // indexOf matches by WishModel equality and takes the first equal entry. A model that is
        // not in the list returns -1, and nothing changes.
        val index = wishes.indexOf(wishModel)
        if (index == -1) {
            return
        }
        wishes.removeAt(index)
        notifyItemRemoved(index)
    }

    fun updateWishList(modelList: List<WishModel>, isPagination: Boolean) {
        if (!isPagination) {
            wishes.clear()
            wishes.addAll(modelList)
            notifyDataSetChanged()
        } else {
            wishes.addAll(modelList)
            // With 8 items and a page of 4, the size becomes 12 and rows 8 to 11 are reported as
            // inserted.
            val startInsertIndex = wishes.size - modelList.size
            notifyItemRangeInserted(startInsertIndex, modelList.size)
        }
    }
}
