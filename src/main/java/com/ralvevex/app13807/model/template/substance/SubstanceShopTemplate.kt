/*
 * Supplies the Substance look of the shop screens by filling in the hooks of AbstractShopTemplate:
 * layout ids, fonts, colour state lists, button backgrounds, view holders, fragments and a gallery
 * intent. The class keeps no fields, so each call builds its objects from its arguments and the
 * shared MenuController, whose brandColor and brandGradient carry the branding. View holder
 * factories inflate a Substance layout and wrap it in the matching holder. Fragment factories hand
 * their arguments to the Substance fragment's newInstance. The only call between methods is
 * initCartEmptyLayout relying on initCartCheckoutButton.
 */
package com.ralvevex.app13807.model.template.substance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.annotation.FontRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app13807.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app13807.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app13807.fragment.shop.category.SubstanceShopCategoriesFragment
import com.ralvevex.app13807.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app13807.fragment.shop.finalize.SubstanceFinalizePurchaseFragment
import com.ralvevex.app13807.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app13807.fragment.shop.mycart.SubstanceCartFragment
import com.ralvevex.app13807.fragment.shop.productdetails.SubstanceProductDetailsFragment
import com.ralvevex.app13807.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app13807.fragment.shop.productdetails.aboutproduct.SubstanceAboutProductFragment
import com.ralvevex.app13807.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app13807.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app13807.fragment.shop.productlist.SubstanceProductListFragment
import com.ralvevex.app13807.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app13807.fragment.shop.shoppingdialog.SubstanceShoppingDialogFragment
import com.ralvevex.app13807.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app13807.fragment.shop.subproduct.SubstanceIngredientsListFragment
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.model.shop.ShopCategoryModel
import com.ralvevex.app13807.model.shop.productdetails.Description
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app13807.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app13807.recycler.adapter.shop.SubstanceProductAdapter
import com.ralvevex.app13807.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app13807.recycler.holder.payment.SubstancePaymentTypeViewHolder
import com.ralvevex.app13807.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app13807.recycler.holder.shop.cart.SubstanceCartViewHolder
import com.ralvevex.app13807.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app13807.recycler.holder.shop.category.SubstanceShopImageCategoryViewHolder
import com.ralvevex.app13807.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder
import com.ralvevex.app13807.recycler.holder.shop.dimensionpicker.SubstanceDimensionColorViewHolder
import com.ralvevex.app13807.recycler.holder.shop.dimensionpicker.SubstanceDimensionTextViewHolder
import com.ralvevex.app13807.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app13807.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app13807.recycler.holder.shop.productpropose.SubstanceProposeProductViewHolder
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg

/**
 * Stateless, so one instance can serve any number of screens without carrying values between
 * calls.
 */
class SubstanceShopTemplate : AbstractShopTemplate() {

    override fun getAboutProductItemLayoutId(): Int {
        return R.layout.item_substance_about_product_details
    }

    override fun getDiscountedProductItemLayoutId(): Int {
        return R.layout.item_substance_discounted_product
    }

    @FontRes
    override fun getOptionTitleFont(): Int {
        return R.font.avenir_black
    }

    /**
     * Zero means option titles get no extra top spacing from this template.
     */
    override fun getOptionTitleMarginTopDp(): Int {
        return 0
    }

    @FontRes
    override fun getTextOptionFont(): Int {
        return R.font.avenir_roman
    }

    /**
     * The state list pairs each state array with the colour at the same index and picks the first
     * entry that matches. A checked option gets menuController.brandColor; an unchecked one
     * matches the negated entry and gets the grey background colour.
     */
    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked))
        val colors = intArrayOf(
                menuController.brandColor,
                ContextCompat.getColor(context, R.color.grey_color_background)
        )
        return ColorStateList(states, colors)
    }

    /**
     * Text colour follows the enabled state, not the checked state: enabled options use the
     * primary Substance text colour and disabled ones the secondary one, whatever their selection.
     */
    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled))
        val colors = intArrayOf(
                ContextCompat.getColor(context, R.color.text_color_primary_substance),
                ContextCompat.getColor(context, R.color.text_color_secondary_substance)
        )
        return ColorStateList(states, colors)
    }

    /**
     * The view is inflated against parent for its layout params but not attached (false), since
     * the RecyclerView attaches holder views itself. onUpdateListener is passed to the holder
     * unchanged.
     */
    override fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                      onUpdateListener: () -> Unit): BaseCartViewHolder {
        val view = inflater.inflate(R.layout.item_cart_substance, parent, false)
        return SubstanceCartViewHolder(view, menuController, onUpdateListener)
    }

    /**
     * A new adapter is built on each call, bound to the given menuController.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> {
        return SubstanceProductAdapter(menuController)
    }

    override fun getProductIngredientsItemLayoutId(): Int {
        return R.layout.item_ingredient_substance
    }

    override fun getIngredientCartItemLayoutId(): Int {
        return R.layout.item_cart_ingredients_substance
    }

    /**
     * Gives the same holder type and layout as getShopCategoriesViewHolder, since both use
     * shopCategoryLayoutItemId.
     */
    override fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                                menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder {
        val view = inflater.inflate(shopCategoryLayoutItemId(), parent, false)
        return SubstanceShopImageCategoryViewHolder(view, menuController)
    }

    /**
     * Uses the shared item_product_propose layout, not a Substance-specific one; only the holder
     * class is Substance-specific. getProposeProductViewHolder builds the same pair.
     */
    override fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        val view = inflater.inflate(R.layout.item_product_propose, parent, false)
        return SubstanceProposeProductViewHolder(view, menuController)
    }

    /**
     * The layout is Substance-specific but the holder is the base class, so binding logic matches
     * other templates and only the inflated views differ.
     */
    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val view = inflater.inflate(R.layout.item_delivery_provider_substance, parent, false)
        return BaseDeliveryProviderViewHolder(view)
    }

    /**
     * With no argument, newInstance is called with no category.
     */
    override fun createCategoriesFragment(): BaseShopCategoriesFragment {
        return SubstanceShopCategoriesFragment.newInstance()
    }

    /**
     * The category is passed to newInstance, so the fragment it builds gets the category as its
     * input.
     */
    override fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment {
        return SubstanceShopCategoriesFragment.newInstance(category)
    }

    override fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment {
        return SubstanceProductListFragment.newInstance(category)
    }

    override fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment {
        return SubstanceProductDetailsFragment.newInstance(productId)
    }

    override fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment {
        return SubstanceIngredientsListFragment.newInstance(productModel)
    }

    override fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment {
        return SubstanceAboutProductFragment.newInstance(aboutProductModels)
    }

    /**
     * Built with its constructor instead of a newInstance factory, so it receives no arguments.
     */
    override fun createCartFragment(): BaseCartFragment {
        return SubstanceCartFragment()
    }

    /**
     * The cart list given here is the one passed to the finalize fragment's newInstance.
     */
    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment {
        return SubstanceFinalizePurchaseFragment.newInstance(cart)
    }

    override fun createShoppingDialogFragment(): BaseShoppingDialogFragment {
        return SubstanceShoppingDialogFragment.newInstance()
    }

    override fun createLoginDialogFragment(): BaseLoginDialogFragment {
        return SubstanceLoginDialogFragment.newInstance()
    }

    /**
     * Only the background is replaced, built by substanceButtonBg from the brand gradient; the
     * text colour is left as it is, unlike initCartCheckoutButton.
     */
    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        confirmPickBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    /**
     * The text and colour dimension holders differ only in layout and holder class; the template
     * chooses the pair and the caller chooses which to use.
     */
    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder {
        return SubstanceDimensionTextViewHolder(inflater.inflate(R.layout.item_substance_dimension_text, parent, false))
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder {
        return SubstanceDimensionColorViewHolder(inflater.inflate(R.layout.item_substance_dimension_color, parent, false))
    }

    /**
     * Lays out dimension values three per row; for example seven values take rows of 3, 3 and 1.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 3)
    }

    /**
     * White text is set explicitly so it stays readable on the gradient background from
     * substanceButtonBg.
     */
    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        checkoutBtn.background = substanceButtonBg(activity.resources, menuController.brandGradient)
        checkoutBtn.setTextColor(Color.WHITE)
    }

    /**
     * The continue-shopping button reuses the checkout styling, so a change in
     * initCartCheckoutButton also changes this button.
     */
    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {
        initCartCheckoutButton(activity, continueShoppingBtn, menuController)
    }

    /**
     * Inflated without attaching, like the other holder factories, and given menuController for
     * its branding.
     */
    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder {
        val view = inflater.inflate(R.layout.item_payment_type_substance, parent, false)
        return SubstancePaymentTypeViewHolder(view, menuController)
    }

    /**
     * Builds the same holder type and layout as createShopCategoriesViewHolder; internalCategory
     * does not change the result here.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder {
        val view = inflater.inflate(shopCategoryLayoutItemId(), parent, false)
        return SubstanceShopImageCategoryViewHolder(view, menuController)
    }

    /**
     * The one place the category item layout is named, shared by both category holder factories so
     * they cannot drift apart.
     */
    @LayoutRes
    private fun shopCategoryLayoutItemId(): Int {
        return R.layout.item_shop_category_substance
    }

    /**
     * Same inflation and holder as createProposeProductViewHolder.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        val view = layoutInflater.inflate(R.layout.item_product_propose, parent, false)
        return SubstanceProposeProductViewHolder(view, menuController)
    }

    /**
     * The Substance template uses the Essential gallery activity; files and position are passed
     * through to createIntent unchanged.
     */
    override fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
        return EssentialFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    /**
     * Same layout and base holder as createDeliveryProviderViewHolder.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val view = inflater.inflate(R.layout.item_delivery_provider_substance, parent, false)
        return BaseDeliveryProviderViewHolder(view)
    }
}
