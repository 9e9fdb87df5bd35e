/*
 * Base screen that shows one purchase's details: its id, order date, product list, shipping,
 * discount and total price. Subclasses supply the layout, divider drawable, string resources,
 * toolbar handling and the shipping and discount text, while this class does the wiring. The
 * purchase id arrives in the bundle built by getArgumentsBundle. onViewCreated reads it, sets up
 * the toolbar and recycler, then creates the presenter with the account repository from the host
 * MenuController and requests that purchase. Both callbacks, data and error, flip the ViewFlipper
 * to its content child.
 */
package com.ralvevex.app13807.fragment.history.mypurchaseinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.model.settings.Currency
import com.ralvevex.app13807.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app13807.recycler.adapter.profile.MyPurchaseInfoProductAdapter
import com.ralvevex.app13807.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13807.util.formatPrice
import com.ralvevex.app13807.util.getDefaultDate
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.toast.showErrorToast
import timber.log.Timber

abstract class BaseMyPurchaseInfoFragment : BaseFragment(), BaseMyPurchaseInfoContract.View {

    companion object {
        protected const val PURCHASE_ID_EXTRA = "PURCHASE_ID_EXTRA"

        /**
         * Index of the ViewFlipper child that holds the content; both result callbacks switch to
         * it.
         */
        private const val CONTENT_CHILD = 1

        val TAG: String = BaseMyPurchaseInfoFragment::class.java.simpleName

        /**
         * Subclasses set this bundle as their arguments, and onViewCreated requires it to be
         * present.
         */
        fun getArgumentsBundle(purchaseId: Int): Bundle {
            return Bundle().apply {
                putInt(PURCHASE_ID_EXTRA, purchaseId)
            }
        }
    }

    private lateinit var presenter: BaseMyPurchaseInfoContract.Presenter
    override fun getPresenter() = presenter

    /**
     * Set from the host activity in onAttach, which must implement MenuController; it also
     * supplies the repository given to the presenter.
     */
    protected lateinit var menuController: MenuController

    private lateinit var recyclerAdapter: MyPurchaseInfoProductAdapter

    protected val toolbar: Toolbar by view(R.id.toolbar)

    private val purchaseId: TextView by view(R.id.purchase_id)
    private val purchaseDate: TextView by view(R.id.purchase_date)
    private val recycler: RecyclerView by view(R.id.purchase_recycler)
    private val totalPrice: TextView by view(R.id.purchase_total_price)
    private val shippingPrice: TextView by view(R.id.shipping_price)
    private val discountAmount: TextView by view(R.id.discount_amount)
    private val viewFlipper: ViewFlipper by view(R.id.view_flipper)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Without arguments the !! throws; a bundle that lacks the key yields 0 from getInt.
        val purchaseId = arguments!!.getInt(PURCHASE_ID_EXTRA)

        initToolbar()
        initRecycler()

        // Created only after the recycler is ready, because the purchase callback writes into the
        // adapter.
        this.presenter = BaseMyPurchaseInfoPresenter(this, menuController.myAccountRepository)
        presenter.requestPurchaseProduct(purchaseId)
    }

    protected abstract fun initToolbar()
    protected abstract fun setToolbarTitle(title: String?)
    protected abstract fun getLayoutId(): Int
    protected abstract fun getDrawableDividerId(): Int
    protected abstract fun getOrderIdStringRes(): Int
    protected abstract fun getOrderDateStringRes(): Int

    private fun initRecycler(): RecyclerView {
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.addItemDecoration(
                LineDividerItemDecorator(ContextCompat.getDrawable(
                        recycler.context,
                        getDrawableDividerId())))
        this.recyclerAdapter =
                MyPurchaseInfoProductAdapter(menuController)
        recycler.adapter = recyclerAdapter
        return recycler
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The title is set on every resume, so it is restored when the user returns to this
        // screen.
        setToolbarTitle(getString(R.string.YOUR_PURCHASE_TITLE))
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        // On error the flipper still moves to the content child before the toast is shown.
        viewFlipper.displayedChild = CONTENT_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onPurchaseReceived(model: PurchaseModel) {
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(model)
    }

    /**
     * Open so subclasses can extend it. The id and date use subclass format strings, and shipping,
     * discount and total are all rendered in the purchase's own currency.
     */
    protected open fun initContent(model: PurchaseModel) {
        recycler.visible()
        purchaseId.text = getString(getOrderIdStringRes(), model.id)
        purchaseDate.text = getString(getOrderDateStringRes(), getDefaultDate(model.orderedDate))
        recyclerAdapter.setModelList(model.products)

        val currency = model.currency
        shippingPrice.text = getShipmentPrice(model, currency)
        discountAmount.text = getDiscountAmount(model, currency)
        totalPrice.text = formatPrice(currency, model.price)
    }

    protected abstract fun getDiscountAmount(model: PurchaseModel, currency: Currency): String

    protected abstract fun getShipmentPrice(model: PurchaseModel, currency: Currency): String

    /**
     * Returns false, so this screen asks for no drawer.
     */
    override fun isDrawerEnabled(): Boolean {
        return false
    }
}
