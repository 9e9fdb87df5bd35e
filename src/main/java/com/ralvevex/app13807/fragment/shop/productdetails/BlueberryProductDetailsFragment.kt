/*
 * Shows one product's details in the blueberry style: the base fragment drives loading, and when
 * the product arrives this class fills the photo pager, the ingredients row and the description
 * row from productModel. The toolbar, status bar, picker title and brand-colored cart button are
 * set up once the view exists. Tapping the description or ingredients rows navigates onward, and
 * the ingredients tap is guarded against repeated taps. Instances should come from newInstance so
 * the product id travels in the arguments bundle.
 */
package com.ralvevex.app13807.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.adapter.PhotosAdapter
import com.ralvevex.app13807.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.preventMultipleClick
import kotlinx.android.synthetic.main.fragment_product_details_blueberry.view.*
import timber.log.Timber

class BlueberryProductDetailsFragment : BaseProductDetailsFragment() {

    companion object {
        val TAG = BlueberryProductDetailsFragment::class.java.simpleName

        /**
         * Packs the product id with the base class's getArgumentsBundle, so the id comes back
         * through the fragment's arguments when it is re-created.
         */
        @JvmStatic
        fun newInstance(productId: Int): BlueberryProductDetailsFragment {
            val fragment = BlueberryProductDetailsFragment()
            fragment.arguments = fragment.getArgumentsBundle(productId)
            return fragment
        }
    }

    override val wishIcon: Drawable? by lazy { ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance) }

    override val layoutId get() = R.layout.fragment_product_details_blueberry

    override val menuLayoutId get() = R.menu.menu_blueberry_cart

    override fun isPickerVisible() = true

    /**
     * Unlike wishIcon, which is loaded once, this getter loads a drawable and tints it with the
     * brand color on every read; both throw if the fragment has no context.
     */
    override val wishPressedIcon: Drawable?
        get() = ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_pressed)?.also {
            it.colorizeDrawable(menuController.brandColor)
        }

    override fun setCurrentItem(position: Int) {
        requireView().productsViewPager.currentItem = position
    }

    override fun setTitle(title: String) {
        requireView().toolbar.title = title
    }

    override fun onProductReceived() {
        super.onProductReceived()
        initIngredients()
        initProductPhotosViewPager()
        // The row shows only for non-null, non-empty descriptions, which keeps its click handler's
        // descriptions!! from meeting null once a product has arrived.
        requireView().productDetailsContainer.visibleIf(productModel.descriptions.isNullOrEmpty().not())
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, requireView().toolbar, requireView().statusBar)

        itemPickerView.setTitle(R.string.CHOOSE_CHARACTERISTIC)
        itemPickerView.setTitleVisibility(true)
        addToCartBtn.background.colorizeDrawable(menuController.brandColor)

        requireView().productDetailsContainer.setOnClickListener {
            menuController.navigationController.goAboutProduct(productModel.descriptions!!)
        }

        addToCartBtn.background.colorizeDrawable(menuController.brandColor)

        requireView().ingredientsContainer.setOnClickListener { onGoToIngredientsClicked() }
    }

    private fun onGoToIngredientsClicked() {
        Timber.d("onGoToIngredientsClicked")
        preventMultipleClick(requireView().ingredientsContainer)
        goToIngredients()
    }

    private fun initIngredients() {
        // Ingredients are offered only when the product has components and is in stock.
        requireView().ingredientsContainer.visibleIf(productModel.components.isNotEmpty() && isOutOfStock.not())
    }

    private fun initProductPhotosViewPager() {
        Timber.d("initProductPhotosViewPager")
        // With null or empty files nothing changes: the flipper stays on its current child and the
        // pager gets no adapter.
        productModel.files?.let { productFiles ->
            if (productFiles.isNotEmpty()) {
                requireView().photoViewFlipper.showNext()
                val imageAdapter = PhotosAdapter(requireView().productsViewPager, productFiles, this, menuController)
                with(requireView().productsViewPager) {
                    currentItem = 0
                    adapter = imageAdapter
                }
                imageAdapter.showPlayButtonAnimation()
            }
        }
    }
}
