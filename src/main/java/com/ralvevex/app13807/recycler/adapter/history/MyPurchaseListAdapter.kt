/*
 * Keeps the purchase list for a RecyclerView. New purchases arrive as either a full replacement or
 * an appended page. Single rows are removed by purchase id. Each bound row opens the purchase's
 * details through the menu controller's navigation when tapped.
 */
package com.ralvevex.app13807.recycler.adapter.history

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app13807.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder

class MyPurchaseListAdapter(
        private val menuController: MenuController) : RecyclerView.Adapter<BaseMyPurchaseListViewHolder>() {

    private val purchases: MutableList<PurchaseModel> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyPurchaseListViewHolder {
        return menuController.mainTemplate.createPurchaseListAdapterViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BaseMyPurchaseListViewHolder, position: Int) {
        val purchaseModel = purchases[position]
        holder.bind(purchaseModel)
        // The listener is set again on every bind because holders are recycled. It captures this
        // position's model, so a tap always opens the purchase currently shown.
        holder.itemView.setOnClickListener { menuController.navigationController.goPurchaseInfo(purchaseModel.id) }
    }

    override fun getItemCount() = purchases.size

    fun updatePurchases(modelList: List<PurchaseModel>, isPagination: Boolean) {
        if (!isPagination) {
            purchases.clear()
            purchases.addAll(modelList)
            notifyDataSetChanged()
        } else {
            purchases.addAll(modelList)
            // The size is read after addAll. With 20 items and a page of 10, the new rows start at
            // index 20.
            val startInsertIndex = purchases.size - modelList.size
            notifyItemRangeInserted(startInsertIndex, modelList.size)
        }
    }

    fun deletePurchase(purchaseId: Int) {
        // The first purchase with a matching id is taken. An unknown id gives -1 and changes
        // nothing.
        val index = purchases.indexOfFirst { it.id == purchaseId }
        if (index == -1) {
            return
        }
        purchases.removeAt(index)
        // This notification comes after the removal, so the rows below move up by one without a
        // full redraw.
        notifyItemRemoved(index)
    }
}
