/*
 * Shows a product's details: its photos in a swipeable card stack with a page indicator that
 * follows the top card, the description, a count of recommended products and a card that opens the
 * options picker. onViewCreated creates the photo adapter and card listener before the base setup
 * runs. onProductReceived then fills the views from productModel and builds the indicator from the
 * adapter's count. The card listener keeps the indicator in step with drags, swipes and reversals,
 * and reloads the stack once every card is gone.
 */
package com.ralvevex.app13807.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app13807.model.shop.productdetails.Description
import com.ralvevex.app13807.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app13807.model.shop.productdetails.product.listFormattedDescription
import com.ralvevex.app13807.recycler.adapter.shop.VioletProductPhotoAdapter
import com.ralvevex.app13807.util.initVioletToolbarAndStatusBar
import com.ralvevex.app13807.util.extension.isEmptyOrNullCollection
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.view.DrawablePagerNavigator
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.SwipeDirection
import kotlinx.android.synthetic.main.fragment_product_details_violet.*

class VioletProductDetailsFragment : BaseProductDetailsFragment() {

    companion object {
        val TAG: String = VioletProductDetailsFragment::class.java.simpleName

        /**
         * The arguments bundle comes from the base class's getArgumentsBundle for the given
         * product id.
         */
        fun newInstance(productId: Int): VioletProductDetailsFragment {
            val productDetailsFragment = VioletProductDetailsFragment()
            productDetailsFragment.arguments = productDetailsFragment.getArgumentsBundle(productId)
            return productDetailsFragment
        }
    }

    lateinit private var adapter: VioletProductPhotoAdapter

    private var isPickerVisible: Boolean = false

    override fun isPickerVisible(): Boolean {
        return isPickerVisible
    }

    // The toolbar shows the product's category name, not the title passed in.
    override fun setTitle(title: String) {
        toolbar.title = productModel.categoryName
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        setupCardStackView()
        // The adapter and card listener are set up before the base setup, so code that runs later
        // can rely on adapter being initialized.
        super.onViewCreated(root, savedInstanceState)

        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)

        // Tints the add-to-cart button's background with the brand color.
        addToCartBtn.background.colorizeDrawable(menuController.brandColor)
    }

    private fun setupCardStackView() {
        adapter = VioletProductPhotoAdapter(context!!, menuController)
        stackView.adapter = adapter
        stackView.setCardEventListener(cardEventListener)
    }

    // Assigning the same adapter again reloads the stack from its first card.
    fun resetStackView() {
        stackView.adapter = adapter
    }

    override fun setCurrentItem(position: Int) {
    }

    override fun onProductReceived() {
        super.onProductReceived()
        // Photos must be added first, because the indicator built below takes its item count from
        // adapter.count.
        addProductPhotos()
        setupProductDetailsText()
        categoryNameTv.text = getString(R.string.CATEGORY_LABEL, productModel.categoryName)
        initAdditionalProductCount()

        initOptionsPickerCard()

        val pageIndicatorThumbDrawable = ContextCompat.getDrawable(context!!, R.drawable.page_indicator_thumb)!!
        // mutate gives this drawable its own state, so the tint does not spread to other users of
        // the same resource.
        pageIndicatorThumbDrawable.mutate()
        val wrappedPageThumbDrawable = DrawableCompat.wrap(pageIndicatorThumbDrawable)
        DrawableCompat.setTint(wrappedPageThumbDrawable, ContextCompat.getColor(context!!, R.color.battleship_grey_text))
        val pagerNavigator = DrawablePagerNavigator(indicator.context!!, pageIndicatorThumbDrawable)
        pagerNavigator.itemsCount = adapter.count
        pagerNavigator.position = stackView.topIndex
        indicator.navigator = pagerNavigator
        // Once the layout has run, this listener syncs the indicator's thumb to its position.
        indicator.viewTreeObserver.addOnGlobalLayoutListener(updateThumbPositionListener)
    }

    private fun initOptionsPickerCard() {
        // Shown only when the product has at least one dimension and is in stock.
        chooseOptionsCardView.visibleIf(productModel.hasAnyDimension && !productModel.isOutOfStock())
        chooseOptionsCardView.setOnClickListener {
            itemPickerView.showPicker(childFragmentManager)
        }
    }

    private fun initAdditionalProductCount() {
        val additionalProducts = productModel.additionalProducts
        val productsForSet = productModel.productsForSet
        if (!additionalProducts.isEmptyOrNullCollection() || !productsForSet.isEmptyOrNullCollection()) {
            // Set products take precedence. For example, 3 set products and 5 additional products
            // give a count of 3. The enclosing check ensures additionalProducts is non-empty
            // whenever this falls back to it.
            val productCount = if (productsForSet.isEmptyOrNullCollection()) additionalProducts.size else productsForSet.size
            recomendedProductsCountTv.text = getString(R.string.PROPOSAL_COUNT,
                    productCount, resources.getQuantityText(R.plurals.ITEM_ARROW, productCount))
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_product_details_violet

    override val menuLayoutId: Int
        get() = R.menu.menu_blueberry_cart

    override val wishIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_violet_product_like_not_pressed)
    }

    override val wishPressedIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_violet_product_like_pressed)
    }

    private fun setupProductDetailsText() {
        val productDescriptionList: Collection<Description>? = productModel.descriptions
        // With no descriptions, the text and its label are both hidden.
        if (productDescriptionList.isNullOrEmpty()) {
            descriptionExpandableTv.gone()
            descriptionLabel.gone()
        } else {
            descriptionExpandableTv.text = productModel.listFormattedDescription()
        }
    }

    private fun addProductPhotos() {
        val fileList = productModel.files
        adapter.addAll(fileList)
        // With one photo, swiping and the indicator are off and the placeholder is hidden. With
        // zero photos, only the placeholder shows.
        stackView.setSwipeEnabled(fileList.size > 1)
        indicator.visibleIf(fileList.size > 1)
        productPhotoPlaceholder.visibleIf(fileList.isEmpty())
    }

    private val updateThumbPositionListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself, so the sync happens once per product load.
            indicator.viewTreeObserver.removeOnGlobalLayoutListener(this)
            (indicator.navigator as DrawablePagerNavigator).syncUi()
        }
    }

    private val cardEventListener: CardStackView.CardEventListener = object : CardStackView.CardEventListener {
        override fun onCardSwiped(direction: SwipeDirection?) {
            // topIndex advances past the last card once every card has been swiped. For example,
            // with 3 photos, the third swipe gives topIndex 3, which is greater than 2, so the
            // stack is reloaded.
            val topIndex = stackView.topIndex
            val lastCardIndex = adapter.count - 1
            indicator.onPageSelected(topIndex)
            // All cards swiped away: reload the stack to start over
            if (topIndex > lastCardIndex) {
                resetStackView()
            }
        }

        override fun onCardDragging(percentX: Float, percentY: Float) {
            // Drag progress is the larger absolute offset on either axis. For example, percentX
            // -0.4 and percentY 0.1 give 0.4.
            val ratio = Math.max(Math.abs(percentX), Math.abs(percentY))
            indicator.onPageScrolled(stackView.topIndex, ratio, -1)
        }

        override fun onCardReversed() {
            indicator.onPageSelected(stackView.topIndex)
        }

        override fun onCardMovedToOrigin() {
            indicator.onPageSelected(stackView.topIndex)
        }

        override fun onCardClicked(index: Int) {
            // getView may return null, in which case a null view is passed on to the gallery.
            val photoView = adapter.getView(index)?.findViewById<ImageView>(R.id.photoView)
            menuController.navigationController.goFullScreenGallery(photoView, productModel.files, index)
        }
    }
}
