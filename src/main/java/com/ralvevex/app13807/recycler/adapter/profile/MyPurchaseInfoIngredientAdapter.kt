/*
 * Shows PurchaseAppProduct items as ingredient rows, using the main template's ingredient layout.
 * Each holder gets the menu controller. The whole list is replaced through setModelList, and each
 * bind passes the item at that position to its holder.
 */
package com.ralvevex.app13807.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.history.PurchaseAppProduct
import com.ralvevex.app13807.recycler.holder.profile.MyPurchaseInfoIngredientViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class MyPurchaseInfoIngredientAdapter(private val menuController: MenuController) :
        RecyclerView.Adapter<MyPurchaseInfoIngredientViewHolder>() {

    /**
     * Rows are positions in this list, so it must hold exactly the items on screen, in display
     * order.
     */
    private val modelList = mutableListOf<PurchaseAppProduct>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPurchaseInfoIngredientViewHolder {
        return MyPurchaseInfoIngredientViewHolder(parent.inflate(menuController.mainTemplate.getPurchaseInfoProductIngredientLayoutId()), menuController)
    }

    override fun onBindViewHolder(holder: MyPurchaseInfoIngredientViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount() = modelList.size

    /**
     * Clears first so the old items never mix with the new ones, then redraws everything, because
     * no insert or remove ranges are sent.
     */
    fun setModelList(modelList: List<PurchaseAppProduct>) {
        this.modelList.clear()
        this.modelList += modelList
        notifyDataSetChanged()
    }
}
