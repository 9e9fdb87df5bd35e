/*
 * Supplies the Blueberry look of the shop screens by overriding the factory hooks of
 * AbstractShopTemplate. Shop code that holds the template calls these hooks to get view holders
 * inflated from Blueberry item layouts, fragments built through their newInstance factories,
 * layout and font resource ids, and color state lists. The class keeps no fields, and every
 * view-holder method inflates a new item view on each call. Brand-dependent colors are read from
 * menuController.brandColor when a method runs, so they reflect whatever color the controller
 * holds at that moment.
 */
package com.ralvevex.app13807.model.template.blueberry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app13807.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app13807.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app13807.fragment.shop.category.BlueberryShopCategoriesFragment
import com.ralvevex.app13807.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app13807.fragment.shop.finalize.BlueberryFinalizePurchaseFragment
import com.ralvevex.app13807.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app13807.fragment.shop.mycart.BlueberryCartFragment
import com.ralvevex.app13807.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app13807.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app13807.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment
import com.ralvevex.app13807.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app13807.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app13807.fragment.shop.productlist.BlueberryProductListFragment
import com.ralvevex.app13807.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app13807.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment
import com.ralvevex.app13807.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app13807.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.model.shop.ShopCategoryModel
import com.ralvevex.app13807.model.shop.productdetails.Description
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app13807.recycler.adapter.shop.BlueberryProductAdapter
import com.ralvevex.app13807.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app13807.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app13807.recycler.holder.payment.BlueberryPaymentTypeViewHolder
import com.ralvevex.app13807.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app13807.recycler.holder.shop.cart.BlueberryCartViewHolder
import com.ralvevex.app13807.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app13807.recycler.holder.shop.category.BlueberryShopImageCategoryViewHolder
import com.ralvevex.app13807.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder
import com.ralvevex.app13807.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder
import com.ralvevex.app13807.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app13807.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app13807.recycler.holder.shop.productpropose.BlueberryProposeProductViewHolder
import com.ralvevex.app13807.util.colorizeButtons
import com.ralvevex.app13807.util.stylefactory.filledRoundedButtonBg

/**
 * Holds no state of its own, so each result depends only on the arguments passed in.
 */
class BlueberryShopTemplate : AbstractShopTemplate() {

    /**
     * Inflates with attachToRoot false because the RecyclerView, not the inflater, adds item views
     * to parent; parent is still passed so the root's layout params resolve against it.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController): BaseProposeProductViewHolder {
        val itemView = layoutInflater.inflate(R.layout.item_product_propose, parent, false)
        return BlueberryProposeProductViewHolder(itemView, menuController)
    }

    /**
     * Uses the same layout and holder as getProposeProductViewHolder, so both entry points give an
     * identical item; a change to one should be matched in the other.
     */
    override fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                                menuController: MenuController): BaseProposeProductViewHolder {
        val itemView = inflater.inflate(R.layout.item_product_propose, parent, false)
        return BlueberryProposeProductViewHolder(itemView, menuController)
    }

    /**
     * Only the brand color is applied, through colorizeButtons; the button keeps the rest of its
     * styling from its layout.
     */
    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        colorizeButtons(menuController.brandColor, confirmPickBtn)
    }

    /**
     * Uses the Blueberry image category layout and holder.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                             internalCategory: Boolean): BaseShopCategoryViewHolder {
        val itemView = inflater.inflate(R.layout.item_shop_category_blueberry, parent, false)
        return BlueberryShopImageCategoryViewHolder(itemView, menuController)
    }

    /**
     * Same layout and holder as getShopCategoriesViewHolder, so both entry points produce matching
     * category items.
     */
    override fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                                isInternalCategory: Boolean): BaseShopCategoryViewHolder {
        val itemView = inflater.inflate(R.layout.item_shop_category_blueberry, parent, false)
        return BlueberryShopImageCategoryViewHolder(itemView, menuController)
    }

    /**
     * Delegates to the gallery activity's own createIntent, so this template opens the shared
     * gallery screen rather than one of its own.
     */
    override fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
        return EssentialFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    /**
     * These getters return layout ids rather than views; the caller does the inflating.
     */
    override fun getProductIngredientsItemLayoutId() = R.layout.item_ingredient_blueberry

    override fun getIngredientCartItemLayoutId() = R.layout.item_cart_ingredients_blueberry

    override fun getDiscountedProductItemLayoutId() = R.layout.item_discounted_product_blueberry

    override fun getAboutProductItemLayoutId() = R.layout.item_blueberry_about_product_details

    /**
     * Text dimension values, such as sizes, get their own item layout, separate from the color
     * swatch holder.
     */
    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_blueberry_dimension_text, parent, false)
        return BlueberryDimensionsTextViewHolder(view)
    }

    /**
     * Option text and option titles use the same font, so changing one alone makes them differ.
     */
    override fun getTextOptionFont() = R.font.montserrat_medium

    override fun getOptionTitleFont() = R.font.montserrat_medium

    /**
     * Returned in dp, and zero means no top margin whatever the screen density.
     */
    override fun getOptionTitleMarginTopDp() = 0

    /**
     * Horizontal with reverseLayout false, so dimension values form one sideways-scrolling row in
     * adapter order.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    /**
     * Holder for color dimension values, paired with the text holder above; both are placed by the
     * horizontal layout manager.
     */
    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_blueberry_dimension_color, parent, false)
        return BlueberryDimensionsColorViewHolder(view)
    }

    /**
     * The no-argument overload for the top-level categories screen; the overload taking a
     * ShopCategoryModel opens one category instead.
     */
    override fun createCategoriesFragment(): BaseShopCategoriesFragment {
        return BlueberryShopCategoriesFragment.newInstance()
    }

    /**
     * A ColorStateList picks the first state set that matches, so a checked option matches the
     * first entry and gets the brand color, while an unchecked one falls to the second and gets
     * the grey background.
     */
    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
        )
        return ColorStateList(states, intArrayOf(
                menuController.brandColor,
                ContextCompat.getColor(context, R.color.grey_color_background)))
    }

    /**
     * Entry order decides the result. A checked, enabled option gets the brand color, and an
     * unchecked, enabled one gets the secondary text color. A checked but disabled option fails
     * both of the first two sets, because they require state_enabled, so it falls to the third and
     * gets the inactive color.
     */
    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        val states = arrayOf(
                intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_checked, android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
        )
        return ColorStateList(states, intArrayOf(
                menuController.brandColor,
                ContextCompat.getColor(context, R.color.text_secondary_essential),
                ContextCompat.getColor(context, R.color.text_secondary_essential_inactive)))
    }

    /**
     * The update listener goes to the holder unchanged; the holder decides when it is invoked.
     */
    override fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                      onUpdateListener: () -> Unit): BaseCartViewHolder {
        val view = inflater.inflate(R.layout.item_cart_blueberry, parent, false)
        return BlueberryCartViewHolder(view, menuController, onUpdateListener)
    }

    /**
     * No Blueberry holder subclass exists here, so the base holder is used with the Blueberry item
     * layout.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        return BaseDeliveryProviderViewHolder(inflater.inflate(R.layout.item_delivery_provider_blueberry, parent, false))
    }

    /**
     * Same layout and holder as getDeliveryProviderViewHolder.
     */
    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        return BaseDeliveryProviderViewHolder(inflater.inflate(R.layout.item_delivery_provider_blueberry, parent, false))
    }

    /**
     * Returned as FilterableProductsListAdapter<*>, so callers see only the filterable adapter
     * contract, not the Blueberry item type.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> {
        return BlueberryProductAdapter(menuController)
    }

    /**
     * The category is handed to the fragment factory so the screen shows that category instead of
     * the top level.
     */
    override fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment {
        return BlueberryShopCategoriesFragment.newInstance(category)
    }

    override fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment {
        return BlueberryProductListFragment.newInstance(category)
    }

    /**
     * Only the product id is passed; the fragment receives no ProductModel from here.
     */
    override fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment {
        return BlueberryProductDetailsFragment.newInstance(productId)
    }

    /**
     * Unlike the details screen, this screen takes the whole ProductModel.
     */
    override fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment {
        return BlueberryIngredientsListFragment.newInstance(productModel)
    }

    /**
     * The list of Description entries is passed as given; an empty list is handed on unchanged.
     */
    override fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment {
        return BlueberryAboutProductFragment.newInstance(aboutProductModels)
    }

    /**
     * Built with its constructor rather than a newInstance factory, so no arguments are supplied
     * from here.
     */
    override fun createCartFragment(): BaseCartFragment {
        return BlueberryCartFragment()
    }

    /**
     * The cart list goes straight to the fragment factory, and this method builds no copy of it.
     */
    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment {
        return BlueberryFinalizePurchaseFragment.newInstance(cart)
    }

    override fun createShoppingDialogFragment(): BaseShoppingDialogFragment {
        return BlueberryShoppingDialogFragment.newInstance()
    }

    /**
     * The login dialog is built through the same template as the shop screens, so it follows the
     * same Blueberry styling.
     */
    override fun createLoginDialogFragment(): BaseLoginDialogFragment {
        return BlueberryLoginDialogFragment.newInstance()
    }

    /**
     * Replaces the whole background drawable, so any background set in the layout is discarded;
     * the text is fixed to white on the brand-colored fill.
     */
    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        checkoutBtn.background = filledRoundedButtonBg(activity.resources, menuController.brandColor)
        checkoutBtn.setTextColor(Color.WHITE)
    }

    /**
     * The empty-cart continue button reuses the checkout styling, so any change to
     * initCartCheckoutButton changes both buttons.
     */
    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {
        initCartCheckoutButton(activity, continueShoppingBtn, menuController)
    }

    /**
     * The payment type holder receives the menu controller, so it has the same brand color source
     * as the rest of this template.
     */
    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController): BasePaymentTypeViewHolder {
        val itemView = inflater.inflate(R.layout.item_payment_type_blueberry, parent, false)
        return BlueberryPaymentTypeViewHolder(itemView, menuController)
    }

}
