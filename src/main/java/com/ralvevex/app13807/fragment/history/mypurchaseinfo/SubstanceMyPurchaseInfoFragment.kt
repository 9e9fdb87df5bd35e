/*
 * Substance-styled purchase detail screen. It gives BaseMyPurchaseInfoFragment its own layout,
 * shorter date and id strings, divider and a custom toolbar view. The item count and the order
 * price go into two separate text views rather than one combined line. Shipment and discount
 * amounts are returned as bare formatted prices with no label template.
 */
package com.ralvevex.app13807.fragment.history.mypurchaseinfo

import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.settings.Currency
import com.ralvevex.app13807.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app13807.util.formatPrice
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

class SubstanceMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    private val productsCount: TextView by view(R.id.products_count)
    private val purchasePrice: TextView by view(R.id.purchase_price)

    companion object {
        fun newInstance(purchaseId: Int): SubstanceMyPurchaseInfoFragment {
            val fragment = SubstanceMyPurchaseInfoFragment()
            // The id is stored in the arguments bundle so it survives the system recreating the
            // fragment.
            fragment.arguments = BaseMyPurchaseInfoFragment.getArgumentsBundle(purchaseId)

            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_my_purchase_info_substance

    override fun getOrderDateStringRes(): Int = R.string.DATE_WITH_TEXT

    override fun getOrderIdStringRes(): Int = R.string.ID_WITH_NUMBER

    override fun getDrawableDividerId() = R.drawable.recycler_profile_line_divider_substance

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String?) {
        // A null title leaves the custom toolbar's current title unchanged.
        title?.let {
            substanceToolbar.setTitle(it)
        }
    }

    override fun initContent(model: PurchaseModel) {
        super.initContent(model)

        val productsCountValue = model.products.size
        // The count both selects the plural form and fills it; for example, 1 product yields the
        // singular form with 1.
        productsCount.text = resources.getQuantityString(R.plurals.QUANTITY_ITEM, productsCountValue, productsCountValue)
        // This uses the model's own currency, while the shipment and discount getters format with
        // the currency passed in.
        purchasePrice.text = formatPrice(model.currency, model.price)
    }

    override fun getShipmentPrice(model: PurchaseModel, currency: Currency): String =
            formatPrice(currency, model.shipmentPrice)

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency): String =
            formatPrice(currency, model.discount)

}
