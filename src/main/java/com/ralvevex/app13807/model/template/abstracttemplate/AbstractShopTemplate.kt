/*
 * Declares what a shop template must supply. Every member is abstract, covering fragment factories
 * for categories, product lists, product details, cart and checkout, plus view holder factories,
 * Int getters, colour state lists and a layout manager. Holder factories receive a LayoutInflater
 * and a parent ViewGroup from the caller, and most also receive a MenuController. Several create
 * and get pairs share a return type and parameter types, and a template must implement both halves
 * because nothing here makes one call the other. The class keeps no state.
 */
package com.ralvevex.app13807.model.template.abstracttemplate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app13807.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app13807.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app13807.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app13807.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app13807.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app13807.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app13807.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app13807.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.model.shop.ShopCategoryModel
import com.ralvevex.app13807.model.shop.productdetails.Description
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app13807.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app13807.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app13807.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app13807.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app13807.recycler.holder.shop.productpropose.BaseProposeProductViewHolder

abstract class AbstractShopTemplate {
    /**
     * position has no range check at this level; how an index outside files, or an empty files
     * list, is handled is left to each implementation.
     */
    abstract fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent
    /**
     * onUpdateListener takes no arguments and returns Unit, so the holder can signal only that
     * something changed, not what changed.
     */
    abstract fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, onUpdateListener: () -> Unit): BaseCartViewHolder
    abstract fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder
    /**
     * Has the same return type and parameter types as createShopCategoriesViewHolder above; both
     * are abstract and unlinked, so callers get whichever one they call.
     */
    abstract fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder
    abstract fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder
    abstract fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder
    abstract fun getProductIngredientsItemLayoutId(): Int
    abstract fun createShoppingDialogFragment(): BaseShoppingDialogFragment
    abstract fun createLoginDialogFragment(): BaseLoginDialogFragment
    abstract fun getDiscountedProductItemLayoutId(): Int
    abstract fun createCategoriesFragment(): BaseShopCategoriesFragment
    /**
     * Opens the level below the given category, alongside the overload with no argument for the
     * top level.
     */
    abstract fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment
    /**
     * Receives the whole ShopCategoryModel, whereas product details below are built from an Int id
     * only.
     */
    abstract fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment
    abstract fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment
    abstract fun getAboutProductItemLayoutId(): Int
    abstract fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment
    abstract fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment
    abstract fun getIngredientCartItemLayoutId(): Int
    abstract fun createCartFragment(): BaseCartFragment
    /**
     * The star projection hides the adapter's item type, so callers can use only members that do
     * not take that type as input.
     */
    abstract fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*>
    abstract fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment
    abstract fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder
    abstract fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder
    abstract fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder
    /**
     * These init methods return Unit and act on the Button they are given; the two cart-related
     * ones also receive the Activity, while initConfirmPickButton gets Resources instead.
     */
    abstract fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController)
    abstract fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources)
    abstract fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController)
    /**
     * A ColorStateList maps view states to colours, so the one value returned here covers every
     * state of the views it is applied to.
     */
    abstract fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList
    abstract fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList
    /**
     * These return a plain RecyclerView.ViewHolder rather than a Base holder type, so callers must
     * cast to reach anything beyond the standard holder API.
     */
    abstract fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun getTextOptionFont(): Int
    abstract fun getOptionTitleFont(): Int
    abstract fun getOptionTitleMarginTopDp(): Int
    /**
     * RecyclerView refuses a LayoutManager that is already attached to another RecyclerView, so
     * returning one instance for two lists fails when the second list is set.
     */
    abstract fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager
}
