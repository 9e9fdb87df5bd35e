/*
 * Supplies the violet styling and screen parts that the shared shop code asks for through the
 * AbstractShopTemplate overrides. Fragment factories hand their arguments to each fragment's
 * newInstance. View holder factories inflate a violet or blueberry item layout into the given
 * parent and wrap it. Styling methods tint buttons with MenuController.brandColor or build
 * ColorStateLists keyed on the checked or enabled state. The class keeps no fields, so results
 * depend only on the arguments and resources, and calls may come in any order.
 */
package com.ralvevex.app13807.model.template.violet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.fullscreenimagegallery.VioletFullscreenImageGalleryActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app13807.fragment.shop.category.violetshopcategories.VioletFullScreenShopCategoryFragment
import com.ralvevex.app13807.fragment.shop.category.violetshopcategories.VioletShopCategoriesFragment
import com.ralvevex.app13807.fragment.shop.finalize.VioletFinalizePurchaseFragment
import com.ralvevex.app13807.fragment.shop.mycart.VioletCartFragment
import com.ralvevex.app13807.fragment.shop.productdetails.VioletProductDetailsFragment
import com.ralvevex.app13807.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment
import com.ralvevex.app13807.fragment.shop.productlist.VioletProductListFragment
import com.ralvevex.app13807.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment
import com.ralvevex.app13807.fragment.shop.subproduct.VioletIngredientsListFragment
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.model.shop.ShopCategoryModel
import com.ralvevex.app13807.model.shop.productdetails.Description
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app13807.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app13807.recycler.adapter.shop.VioletProductAdapter
import com.ralvevex.app13807.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app13807.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app13807.recycler.holder.shop.cart.VioletCartViewHolder
import com.ralvevex.app13807.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app13807.recycler.holder.shop.category.VioletShopImageCategoryViewHolder
import com.ralvevex.app13807.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder
import com.ralvevex.app13807.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder
import com.ralvevex.app13807.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app13807.recycler.holder.shop.finalize.VioletDeliveryProviderViewHolder
import com.ralvevex.app13807.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app13807.recycler.holder.shop.productpropose.VioletProposeProductViewHolder
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.android.inflate

/**
 * Several item layouts and fragments come from the blueberry set, so this template mixes violet
 * screens with shared blueberry pieces.
 */
class VioletShopTemplate : AbstractShopTemplate() {

    /**
     * The last argument, false, keeps the order left to right, so dimension options scroll
     * sideways in a single row.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * This builds the same holder from the same layout as createProposeProductViewHolder below. It
     * inflates through the parent's inflate extension rather than the layoutInflater passed in.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater,
                                             parent: ViewGroup,
                                             menuController: MenuController): BaseProposeProductViewHolder {
        return VioletProposeProductViewHolder(parent.inflate(R.layout.item_product_propose_violet), menuController)
    }

    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        // getDrawable's result is nullable. When it is null, colorizeDrawable is skipped and the
        // button's background is set to null.
        val drawable = ContextCompat.getDrawable(confirmPickBtn.context, R.drawable.background_violet_add_to_cart)
        // The drawable is tinted before it is assigned, so the button shows the brand color from
        // its first draw.
        drawable?.colorizeDrawable(menuController.brandColor)
        confirmPickBtn.background = drawable
        // The text stays white whatever brandColor is, and the APPLY string is shown in its own
        // case because isAllCaps is off.
        confirmPickBtn.setTextColor(Color.WHITE)
        confirmPickBtn.text = confirmPickBtn.context.getString(R.string.APPLY)
        confirmPickBtn.isAllCaps = false
    }

    /**
     * These return font resource ids: a medium weight for the option text and a heavy weight for
     * the option titles.
     */
    override fun getTextOptionFont(): Int {
        return R.font.avenir_medium
    }

    override fun getOptionTitleFont(): Int {
        return R.font.avenir_heavy
    }

    override fun getOptionTitleMarginTopDp(): Int {
        return 24
    }

    /**
     * When internalCategory is true, the row is a name-only layout wrapped by the base holder.
     * Otherwise it is the image category layout with the violet image holder.
     * createShopCategoriesViewHolder repeats this same mapping.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder {
        return if (internalCategory) {
            val view = parent.inflate(R.layout.item_violet_category_name)
            BaseShopCategoryViewHolder(view, menuController)
        } else {
            val view = parent.inflate(R.layout.item_category_violet)
            VioletShopImageCategoryViewHolder(view, menuController)
        }
    }

    /**
     * Dimension pickers reuse the blueberry text and color layouts and holders unchanged.
     */
    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_blueberry_dimension_text)
        return BlueberryDimensionsTextViewHolder(view)
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_blueberry_dimension_color)
        return BlueberryDimensionsColorViewHolder(view)
    }

    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseDeliveryProviderViewHolder {
        // attachToRoot is false, so the parent supplies layout params while the RecyclerView adds
        // the view itself.
        val view = inflater.inflate(R.layout.item_delivery_provider_violet, parent, false)
        return VioletDeliveryProviderViewHolder(view)
    }

    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        // ColorStateList picks the first entry whose states match. A checked option matches the
        // first entry and gets black. An unchecked option matches -state_checked and gets the grey
        // background.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
        val colors = intArrayOf(ContextCompat.getColor(context, android.R.color.black),
                ContextCompat.getColor(context, R.color.grey_color_background))
        return ColorStateList(states, colors)
    }

    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        // Same first-match rule keyed on enabled: enabled options use the primary violet text
        // color and disabled ones the secondary.
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
        val colors = intArrayOf(ContextCompat.getColor(context, R.color.text_color_primary_violet),
                ContextCompat.getColor(context, R.color.text_color_secondary_violet))
        return ColorStateList(states, colors)
    }

    /**
     * Makes no changes, so the continue-shopping button keeps whatever its layout defines.
     */
    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {
    }

    override fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                      onUpdateListener: () -> Unit): BaseCartViewHolder {
        // onUpdateListener is handed straight to the holder along with menuController.
        val view = parent.inflate(R.layout.item_cart_violet)
        return VioletCartViewHolder(view, menuController, onUpdateListener)
    }

    override fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                                menuController: MenuController,
                                                isInternalCategory: Boolean): BaseShopCategoryViewHolder {
        return if (isInternalCategory) {
            val view = parent.inflate(R.layout.item_violet_category_name)
            BaseShopCategoryViewHolder(view, menuController)
        } else {
            val view = parent.inflate(R.layout.item_category_violet)
            VioletShopImageCategoryViewHolder(view, menuController)
        }
    }

    override fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                                menuController: MenuController): VioletProposeProductViewHolder {
        val view = parent.inflate(R.layout.item_product_propose_violet)
        return VioletProposeProductViewHolder(view, menuController)
    }

    /**
     * This no-argument overload gives the category list screen. The overload taking a
     * ShopCategoryModel gives the full-screen view of one category.
     */
    override fun createCategoriesFragment(): VioletShopCategoriesFragment {
        return VioletShopCategoriesFragment.newInstance()
    }

    override fun createCategoriesFragment(category: ShopCategoryModel): VioletFullScreenShopCategoryFragment {
        return VioletFullScreenShopCategoryFragment.newInstance(category)
    }

    override fun createProductListFragment(category: ShopCategoryModel): VioletProductListFragment {
        return VioletProductListFragment.newInstance(category)
    }

    /**
     * The fragment gets only the product's id, not a ProductModel.
     */
    override fun createProductDetailsFragment(productId: Int): VioletProductDetailsFragment {
        return VioletProductDetailsFragment.newInstance(productId)
    }

    override fun createIngredientsListFragment(productModel: ProductModel): VioletIngredientsListFragment {
        return VioletIngredientsListFragment.newInstance(productModel)
    }

    /**
     * The About product screen uses the blueberry fragment, built from the list of Description
     * entries.
     */
    override fun createAboutProductFragment(aboutProductModels: List<Description>): BlueberryAboutProductFragment {
        return BlueberryAboutProductFragment.newInstance(aboutProductModels)
    }

    override fun createCartFragment(): VioletCartFragment {
        // Unlike the other fragments, this one is built through its constructor, so it gets no
        // arguments.
        return VioletCartFragment()
    }

    /**
     * The cart list is passed as given to the finalize screen's newInstance.
     */
    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): VioletFinalizePurchaseFragment {
        return VioletFinalizePurchaseFragment.newInstance(cart)
    }

    override fun createShoppingDialogFragment(): BlueberryShoppingDialogFragment {
        return BlueberryShoppingDialogFragment.newInstance()
    }

    override fun createLoginDialogFragment(): BlueberryLoginDialogFragment {
        return BlueberryLoginDialogFragment.newInstance()
    }

    /**
     * The star projection hides the adapter's item type, so callers can use only the members of
     * FilterableProductsListAdapter that do not depend on it.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> {
        return VioletProductAdapter(menuController)
    }

    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        // A single empty state set matches every state, so the brand color tints the button when
        // it is pressed, disabled or focused alike.
        val allStates = arrayOf(intArrayOf())
        val allColor = intArrayOf(menuController.brandColor)
        // ViewCompat sets the tint list through a compatibility helper rather than calling the
        // View method directly.
        ViewCompat.setBackgroundTintList(checkoutBtn, ColorStateList(allStates, allColor))
    }

    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController): VioletPaymentTypeViewHolder {
        // attachToRoot is false, as in the delivery provider holders, so the RecyclerView attaches
        // the view.
        val view = inflater.inflate(R.layout.item_payment_type_violet, parent, false)
        return VioletPaymentTypeViewHolder(view, menuController)
    }

    override fun createFullscreenImageGalleryIntent(context: Context,
                                                    files: List<GeekFile>, position: Int): Intent {
        // The files and position are passed unchanged to the gallery activity's createIntent, and
        // the caller starts the returned Intent.
        return VioletFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater,
                                                  parent: ViewGroup): BaseDeliveryProviderViewHolder {
        // This repeats getDeliveryProviderViewHolder: the same layout, inflater call and holder
        // type.
        val view = inflater.inflate(R.layout.item_delivery_provider_violet, parent, false)
        return VioletDeliveryProviderViewHolder(view)
    }

    @LayoutRes
    override fun getDiscountedProductItemLayoutId(): Int {
        return R.layout.item_discounted_product_violet
    }

    @LayoutRes
    override fun getIngredientCartItemLayoutId(): Int {
        // This supplies the layout id for ingredient rows inside a cart item, while
        // getProductIngredientsItemLayoutId gives the one used on the product's ingredient list.
        return R.layout.item_cart_ingredients_violet
    }

    @LayoutRes
    override fun getAboutProductItemLayoutId(): Int {
        return R.layout.item_violet_about_product_details
    }

    @LayoutRes
    override fun getProductIngredientsItemLayoutId(): Int {
        return R.layout.item_ingredient_violet
    }
}
