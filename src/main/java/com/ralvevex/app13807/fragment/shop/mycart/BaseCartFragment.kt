/*
 * Shows the shopping cart as a list with a total line, and hands the same cart list reference to
 * its adapter. In onViewCreated it builds a CartPresenter, reads the cart from the
 * MenuController's product cart manager, lets the shop template set up the checkout and
 * empty-layout buttons, then fills the recycler and the total. Later changes, whether from the
 * adapter callback or a removed-component event, go through update(), which rechecks emptiness,
 * recomputes the total and redraws the list. EventBus events are handled only between onStart and
 * onStop. Subclasses supply the layout, the title and the empty view.
 */
package com.ralvevex.app13807.fragment.shop.mycart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app13807.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.recycler.adapter.shop.cart.CartProductAdapter
import com.ralvevex.app13807.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.formatPrice
import com.ralvevex.app13807.util.toast.showErrorToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseCartFragment : BaseFragment(), CartContract.View {

    companion object {
        val TAG: String = BaseCartFragment::class.java.simpleName
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    private val recycler : RecyclerView by view (R.id.my_cart_recycler)
    private val totalPriceView : TextView by view (R.id.total_price)
    protected val checkout: Button by view(R.id.checkout)
    private val continueShoppingBtn: Button by view(R.id.continue_shopping_btn)

    /**
     * Set in onCreate by casting the host activity, so the fragment must be hosted by a
     * MenuActivity or the cast throws.
     */
    protected lateinit var menuController: MenuController
    private lateinit var presenter: CartContract.Presenter
    /**
     * Assigned only in onViewCreated, so the total, emptiness check and event handlers must not
     * run before the view is created.
     */
    private lateinit var cart: ArrayList<ProductModel>

    private lateinit var recyclerAdapter: CartProductAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Timber.d("onCreateView")
        // Inflate the layout for this fragment
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")

        presenter = CartPresenter(this, menuController)

        cart = menuController.productCartManager.cart()
        Timber.d("onViewCreated, cart %s", cart)
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // change animations.
        recycler.itemAnimator = null

        val shopTemplate = menuController.shopTemplate
        shopTemplate.initCartCheckoutButton(activity!!, checkout, menuController)
        shopTemplate.initCartEmptyLayout(activity!!, continueShoppingBtn, menuController)

        // These listeners are set after the template calls, so they are the ones in effect if the
        // template also set click listeners on these buttons.
        checkout.setOnClickListener { menuController.navigationController.goFinalize() }
        continueShoppingBtn.setOnClickListener { menuController.navigationController.goShopCategory() }

        initRecycler()
        setTotalPrice()
    }

    private fun initRecycler() {
        // The adapter's callback runs update(), so changes made from a row refresh the total and
        // empty state here.
        recyclerAdapter = CartProductAdapter(cart, menuController) { update() }
        recycler.adapter = recyclerAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)

        // add space after the items
        val bottomSpace = recycler.resources.getDimension(getBottomPaddingRes()).toInt()
        // The dimension is truncated to whole pixels; subclasses change it through
        // getBottomPaddingRes.
        recycler.addItemDecoration(SpaceAfterItemsDecoration(bottomSpace))
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister in onStop, so the subscriber methods below
        // never run while the fragment is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Rechecked on every resume, so the empty view appears if the list became empty while the
        // fragment was away.
        showEmptyIfNeed()
        setTitle(getString(R.string.MY_CART))
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    protected abstract fun setTitle(title: String)

    /**
     * Only ever shows the empty view and never hides it again.
     */
    private fun showEmptyIfNeed() {
        if (cart.isEmpty()) {
            Timber.d("showEmptyIfNeed, cart is empty")
            showEmptyView()
        }
    }

    protected abstract fun showEmptyView()

    override fun onPrepareOptionsMenu(menu: Menu) {
        Timber.d("onPrepareOptionsMenu")
        // hide the menu activity's items while the cart is shown
        menu.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    /**
     * Called from the adapter callback and after a component is removed, keeping the empty state,
     * total and rows in step with the list.
     */
    fun update() {
        showEmptyIfNeed()
        setTotalPrice()
        recyclerAdapter.notifyDataSetChanged()
    }

    /**
     * For example, a cart of 3 products totalling 29.5 passes "3", the plural item word for 3 and
     * 29.5 formatted in the current currency into the TOTAL_PRODUCT_PRICE pattern.
     */
    private fun setTotalPrice() {
        val productsCount = cart.size
        val totalString = String.format(
            getString(R.string.TOTAL_PRODUCT_PRICE),
            productsCount.toString(),
            resources.getQuantityString(R.plurals.ITEM, productsCount),
            formatPrice(menuController.currency, calcTotalPrice())
        )
        totalPriceView.text = totalString
    }

    private fun calcTotalPrice(): Double {
        // Each product prices itself for the current currency id; an empty cart sums to 0.0.
        return cart.sumByDouble {
            it.totalPrice(menuController.currency.id)
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun toggleWishListButton(productId: Int) {
        // Every cart entry with the id is flipped, so duplicate entries of one product change
        // together.
        cart.filter { it.id == productId }.forEach {
            it.isWished = !it.isWished
        }
        recyclerAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        val product = event.product
        // Read before flipping: a product that was wished becomes unwished locally and a removal
        // is requested, otherwise it becomes wished and an add is requested.
        val isWished = product.isWished
        cart.filter { it.id == product.id }.forEach {
            it.isWished = !isWished
        }
        recyclerAdapter.notifyDataSetChanged()

        if (isWished)
            presenter.requestRemoveFromWishList(product.id)
        else
            presenter.requestAddToWishList(product.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartSubProductRemovedEventReceived(event: CartComponentRemovedEvent) {
        val productCartManager = menuController.productCartManager
        // Both fields are forced non-null, so an event missing either throws here before the cart
        // is touched.
        productCartManager.removeComponent(event.product!!, event.component!!)
        update()
    }

    @DimenRes
    protected open fun getBottomPaddingRes(): Int {
        return R.dimen.cart_recycler_item_bottom_space
    }
}
