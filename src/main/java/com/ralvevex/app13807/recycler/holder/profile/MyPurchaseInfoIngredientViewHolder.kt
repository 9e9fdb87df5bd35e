/*
 * Fills one purchased-product row. It loads the image through the controller's image downloader
 * with the main template's placeholder, then sets the title, the price formatted with the model's
 * currency, and a quantity line.
 */
package com.ralvevex.app13807.recycler.holder.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.history.PurchaseAppProduct
import com.ralvevex.app13807.util.formatPrice

class MyPurchaseInfoIngredientViewHolder(root: View, private val menuController: MenuController) :
        RecyclerView.ViewHolder(root) {

    private val ingredientImage = root.findViewById<ImageView>(R.id.ingredient_image)
    private val ingredientTitle = root.findViewById<TextView>(R.id.ingredient_title)
    private val ingredientPrice = root.findViewById<TextView>(R.id.ingredient_price)
    private val ingredientsAmount = root.findViewById<TextView>(R.id.ingredients_amount)

    fun bindModel(model: PurchaseAppProduct) {
        with(menuController.imageDownloader) {
            // The placeholder comes from mainTemplate, so it follows the current template rather
            // than a fixed drawable.
            downloadArtyGeekImage(ingredientImage, model.imageName, menuController.mainTemplate.getPlaceholderImage())
        }
        ingredientTitle.text = model.name
        ingredientPrice.text = formatPrice(model.currency, model.price)
        // model.amount fills the format argument of the quantity string resource, so the resource
        // must hold a placeholder that fits its type.
        ingredientsAmount.text = ingredientsAmount.resources.getString(R.string.Q_TY_WITH_NUMBER, model.amount)
    }
}
