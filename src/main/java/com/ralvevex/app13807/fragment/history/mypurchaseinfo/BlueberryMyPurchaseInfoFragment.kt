/*
 * Blueberry-styled purchase detail screen: it overrides BaseMyPurchaseInfoFragment hooks with its
 * own layout, order date and id strings, divider and toolbar setup. It also adds a single summary
 * line combining the item count and the order price. Instances come from newInstance, which puts
 * the purchase id into the arguments bundle.
 */
package com.ralvevex.app13807.fragment.history.mypurchaseinfo

import android.view.View
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.settings.Currency
import com.ralvevex.app13807.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app13807.util.formatPrice
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13807.util.extension.android.view

class BlueberryMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {

    private val statusBar: View by view(R.id.status_bar)
    private val purchaseTotalInfo: TextView by view(R.id.purchase_total_info)

    companion object {

        fun newInstance(purchaseId: Int): BlueberryMyPurchaseInfoFragment {
            val fragment = BlueberryMyPurchaseInfoFragment()
            // The id goes in the arguments rather than a constructor parameter, so it survives the
            // system recreating the fragment.
            fragment.arguments = BaseMyPurchaseInfoFragment.getArgumentsBundle(purchaseId)

            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_my_purchase_info_blueberry

    override fun getOrderDateStringRes(): Int = R.string.ORDER_DATE_WITH_TEXT

    override fun getOrderIdStringRes(): Int = R.string.ORDER_ID_WITH_NUMBER

    override fun getDrawableDividerId() = R.drawable.recycler_profile_line_divider_blueberry

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String?) {
        // A null title is assigned as is and clears the toolbar title, unlike the Substance
        // variant, which ignores null.
        toolbar.title = title
    }

    override fun initContent(model: PurchaseModel) {
        // The base content setup runs first, then the total line is added.
        super.initContent(model)
        val productsCount = model.products.size
        // With 3 products, the quantity 3 picks the plural form and is also its format argument;
        // that text and the formatted order price fill the TOTAL_PURCHASE_INFO template.
        purchaseTotalInfo.text = getString(R.string.TOTAL_PURCHASE_INFO,
                resources.getQuantityString(R.plurals.QUANTITY_ITEM, productsCount, productsCount),
                formatPrice(model.currency, model.price))
    }

    /**
     * The formatted amount is wrapped in a labelled template, while the Substance variant returns
     * the bare amount.
     */
    override fun getShipmentPrice(model: PurchaseModel, currency: Currency): String =
            getString(R.string.SHIPPING_WITH_TEXT, formatPrice(currency, model.shipmentPrice))

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency): String =
            getString(R.string.DISCOUNT_WITH_TEXT, formatPrice(currency, model.discount))

}
