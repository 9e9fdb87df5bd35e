/*
 * Shows product details in the substance style on top of the shared base fragment. When the view
 * is created, it styles the toolbars, the add-to-cart button and the details border from the brand
 * gradient, and it attaches click listeners. When the base reports that the product has arrived,
 * it shows either a collage or a single photo. It also hides the dimension picker and the
 * description block depending on stock and dimensions. The click handlers read productModel, so
 * they expect the product to be loaded already.
 */
package com.ralvevex.app13807.fragment.shop.productdetails

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app13807.model.adapter.ToServerAttachmentConverter
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.model.settings.brandgradient.colors
import com.ralvevex.app13807.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import kotlinx.android.synthetic.main.fragment_product_details_substance.*

class SubstanceProductDetailsFragment : BaseProductDetailsFragment() {

    // The drawables load lazily through context!!, so the first read must happen while the
    // fragment is attached.
    override val wishIcon by lazy { ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance) }
    override val wishPressedIcon by lazy { ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance_pressed) }
    private var isPickerVisible = false

    override val layoutId: Int
        get() = R.layout.fragment_product_details_substance
    override val menuLayoutId
        get() = R.menu.menu_substance_cart

    companion object {
        @JvmStatic
        fun newInstance(productId: Int) = SubstanceProductDetailsFragment().apply {
            arguments = getArgumentsBundle(productId)
        }
    }

    override fun isPickerVisible(): Boolean {
        return isPickerVisible
    }

    // This is a no-op because this layout shows no pager position.
    override fun setCurrentItem(position: Int) {

    }

    // This is a no-op because the toolbar titles are cleared in onViewCreated instead.
    override fun setTitle(title: String) {

    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        val menuController = this.menuController
        initSubstanceToolbar(menuController,
            substanceToolbar, toolbar)
        itemPickerView.setTitleVisibility(false)

        // The button background and the details border both come from the brand gradient; the
        // border uses its first color, so colors() must not be empty.
        addToCartBtn.background = substanceButtonBg(resources, menuController.brandGradient)

        val menuColorGradient = menuController.brandGradient
        productDetailsContainer.colorizeBackgroundStroke(menuColorGradient.colors()[0])

        // No title is shown on either toolbar
        substanceToolbar.setTitleDisable()
        toolbar.title = null
        initClickListener()
    }

    private fun initClickListener() {
        productPhotoCv.setOnClickListener { onPhotoClicked() }
        optionsLabel.setOnClickListener { onPickerClicked() }
        filterImageIv.setOnClickListener { onPickerClicked() }
        productDetailsContainer.setOnClickListener {
            // descriptions!! throws if it is null, but the container is only made visible when
            // descriptions is non-empty.
            menuController.navigationController.goAboutProduct(productModel.descriptions!!)
        }
    }

    private fun onPhotoClicked() {
        // An empty file list is mapped to null, so the full-screen gallery opens only when at
        // least one file exists, and it starts at index 0.
        val photos = productModel.files.let {
            if (it.isEmpty()) {
                null
            } else {
                it
            }
        }
        photos?.let {
            //in scenario where there is at least 1 or more pics
            menuController.navigationController.goFullScreenGallery(productPhotoIv, it, 0)
        }
    }

    private fun onPickerClicked() {
        itemPickerView.showPicker(childFragmentManager)
    }

    override fun onProductReceived() {
        // The base handling runs first, and this method then adjusts the views for the product it
        // received.
        super.onProductReceived()

        initProductPhotos()
        // The dimension container is only ever hidden here and never shown again, whether the
        // product has no dimensions or is out of stock.
        if (!productModel.hasAnyDimension || productModel.isOutOfStock()) {
            dimensionPickedContainer.gone()
        }
        // The description block is visible only when descriptions is non-empty and the fragment's
        // isOutOfStock flag is false.
        productDetailsContainer.visibleIf(productModel.descriptions?.isNotEmpty() == true && !this.isOutOfStock)
    }

    private fun initProductPhotos() {
        val convertedAttachments = ToServerAttachmentConverter()
            .convert(productModel.files as List<GeekFile>)
        val attachments = convertedAttachments
            .takeIf { attachments -> attachments.size > 1 }

        attachments?.let {
            substanceCollageView.setMenuController(menuController)
            substanceCollageView.setAttachments(it)

        } ?: run {
            substanceCollageView.gone()
            productPhotoCv.visible()
            if (!convertedAttachments.isEmpty()) {
                // The first attachment's file name is downloaded into the photo view, and the
                // substance placeholder is passed along with it.
                menuController.imageDownloader.downloadArtyGeekImage(productPhotoIv,
                    convertedAttachments.first().fileName, R.drawable.ic_substance_placeholder)
            } else {
                productPhotoIv.apply {
                    // With no attachments, the placeholder is fitted to the centre of the photo
                    // view.
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_substance_placeholder))
                }
            }
        }
    }
}
