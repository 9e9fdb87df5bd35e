/*
 * Shows PurchaseAppProduct items as product rows. Here the main template builds the whole view
 * holder instead of just giving a layout id, so the row class can differ while this adapter only
 * binds items by position.
 */
package com.ralvevex.app13807.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.history.PurchaseAppProduct
import com.ralvevex.app13807.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder

class MyPurchaseInfoProductAdapter(private val menuController: MenuController) :
        RecyclerView.Adapter<BaseMyPurchaseInfoProductViewHolder>() {

    /**
     * This is filled only by setModelList and read by getItemCount and onBindViewHolder.
     */
    private val modelList = mutableListOf<PurchaseAppProduct>()

    fun setModelList(modelList: List<PurchaseAppProduct>) {
        this.modelList.clear()
        this.modelList += modelList
        notifyDataSetChanged()
    }

    /**
     * getItemViewType is not overridden, so viewType is always 0, and the template alone chooses
     * the holder subclass.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyPurchaseInfoProductViewHolder {
        return menuController.mainTemplate.createMyPurchaseInfoProductAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseMyPurchaseInfoProductViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int {
        return modelList.size
    }
}
