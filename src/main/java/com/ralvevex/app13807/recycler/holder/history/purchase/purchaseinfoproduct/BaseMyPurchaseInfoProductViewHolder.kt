/*
 * Binds one purchased product row: image, title, formatted price, a quantity string and a nested
 * list of the product's components. The nested RecyclerView and its adapter are created once in
 * init. Each bind, including after the holder is recycled, only hands the same adapter a new model
 * list. Subclasses override initContent and call super before adding their own views.
 */
package com.ralvevex.app13807.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.history.PurchaseAppProduct
import com.ralvevex.app13807.recycler.adapter.profile.MyPurchaseInfoIngredientAdapter
import com.ralvevex.app13807.util.formatPrice
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible

abstract class BaseMyPurchaseInfoProductViewHolder(root: View, private val menuController: MenuController) :
        RecyclerView.ViewHolder(root) {

    private lateinit var recyclerAdapter: MyPurchaseInfoIngredientAdapter

    private val productIv: ImageView = root.findViewById(R.id.product_image)
    private val productTitleTv: TextView = root.findViewById(R.id.product_title)
    private val productPriceTv: TextView = root.findViewById(R.id.product_price)
    private val productsAmountTv: TextView = root.findViewById(R.id.products_amount)
    private val ingredientsTitleTv: TextView = root.findViewById(R.id.ingredients_title)
    /**
     * Declared above the init block, so it is already looked up when initRecycler configures it
     * during construction.
     */
    private val ingredientTv: RecyclerView = root.findViewById(R.id.ingredient_recycler)

    init {
        initRecycler()
    }

    fun bindModel(model: PurchaseAppProduct) {
        initContent(model)
    }

    protected open fun initContent(model: PurchaseAppProduct): Any? {
        menuController.imageDownloader.downloadArtyGeekImage(productIv,
                model.imageName, menuController.mainTemplate.getPlaceholderImage())
        productTitleTv.text = model.name
        productPriceTv.text = formatPrice(model.currency, model.price)
        productsAmountTv.text = productsAmountTv.context.resources
                .getString(R.string.Q_TY_WITH_NUMBER, model.amount)

        // Null and empty component lists are treated alike. Both views are hidden and the adapter
        // is not given a new list, so its old contents stay behind the gone views.
        if (!model.productComponents.isNullOrEmpty()) {
            ingredientsTitleTv.visible()
            ingredientTv.visible()
            recyclerAdapter.setModelList(model.productComponents)
        } else {
            ingredientsTitleTv.gone()
            ingredientTv.gone()
        }
        return Unit
    }

    private fun initRecycler(): RecyclerView {
        // Tells RecyclerView that changes to the adapter's contents do not change this nested
        // list's own size.
        ingredientTv.setHasFixedSize(true)
        ingredientTv.layoutManager = LinearLayoutManager(ingredientTv.context)
        recyclerAdapter = MyPurchaseInfoIngredientAdapter(menuController)
        ingredientTv.adapter = recyclerAdapter
        return ingredientTv
    }
}
