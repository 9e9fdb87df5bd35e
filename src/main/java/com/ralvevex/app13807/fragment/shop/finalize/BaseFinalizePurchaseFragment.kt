/*
 * Base checkout screen that collects contact details, a delivery method and provider, a payment
 * method and an optional coupon, keeps a running price breakdown, and sends the purchase through
 * FinalizePurchasePresenter. Shared fields such as deliveryType, paymentType,
 * selectedDeliveryProvider, shippingPrice and valueDiscount are changed by click handlers and
 * presenter callbacks, and each change ends in initPrice, which redraws the totals. onCreate must
 * run first because it caches settings and account state from the host activity. onViewCreated
 * then loads the cart, filters providers before it builds the provider dialog, and builds views,
 * listeners and validators in that order. A successful purchase either shows an after-purchase
 * feedback popup, whose dismissal arrives as an EventBus event, or finishes at once; subclasses
 * supply the layout, button styling and progress states.
 */
package com.ralvevex.app13807.fragment.shop.finalize

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.activity.menu.PaymentCompletionHelper
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.component.AccountManager
import com.ralvevex.app13807.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app13807.fragment.shop.finalize.deliveryprovider.DeliveryProviderDialogFragment
import com.ralvevex.app13807.model.account.AccountAddress
import com.ralvevex.app13807.model.eventbus.login.LogInEvent
import com.ralvevex.app13807.model.eventbus.shop.DismissDialogEvent
import com.ralvevex.app13807.model.eventbus.shop.FinalizePurchaseEvent
import com.ralvevex.app13807.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app13807.model.feedback.feedbackmodel.FeedbackShowPlace
import com.ralvevex.app13807.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app13807.model.settings.AppSettings
import com.ralvevex.app13807.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app13807.model.settings.deliveryprovider.minPriceForFreeShipping
import com.ralvevex.app13807.model.settings.deliveryprovider.minimumPriceForThisShipping
import com.ralvevex.app13807.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app13807.model.shop.coupon.CouponModel
import com.ralvevex.app13807.model.shop.coupon.CouponType
import com.ralvevex.app13807.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.model.shop.purchase.PurchaseRequestBuilder
import com.ralvevex.app13807.model.shop.purchase.PurchaseResponse
import com.ralvevex.app13807.model.shop.purchase.purchasedelivery.DeliveryInfo
import com.ralvevex.app13807.model.shop.purchase.purchasedelivery.DeliveryType
import com.ralvevex.app13807.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app13807.model.shop.purchase.purchaserequestmodel.PurchasePaymentType
import com.ralvevex.app13807.model.tool.isOpenNow
import com.ralvevex.app13807.recycler.adapter.payment.ShopPaymentTypeAdapter
import com.ralvevex.app13807.recycler.adapter.shop.DiscountedProductRecyclerAdapter
import com.ralvevex.app13807.util.PendingUIExecutor
import com.ralvevex.app13807.util.getCountryName
import com.ralvevex.app13807.util.getUserCountry
import com.ralvevex.app13807.util.formatDiscountedPrice
import com.ralvevex.app13807.util.formatPrice
import com.ralvevex.app13807.util.setTermsLabelLinkSpan
import com.ralvevex.app13807.util.showFeedbackPopup
import com.ralvevex.app13807.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.util.extension.android.trimmedText
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.optionalView
import com.ralvevex.app13807.util.extension.android.getActivity
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.util.toast.showToast
import com.ralvevex.app13807.util.toast.ToastType
import com.ralvevex.app13807.util.validation.CellPhoneValidator
import com.ralvevex.app13807.util.validation.EmailValidator
import com.ralvevex.app13807.util.validation.EmptyEditTextValidator
import com.ralvevex.app13807.util.validation.NotSelectedCheckboxValidator
import com.ralvevex.app13807.util.validation.ValidationHelper
import com.ralvevex.app13807.view.coupon.BaseCouponView
import com.ralvevex.app13807.view.deliveryaddress.BaseDeliveryAddressContainer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Acts as the presenter's view: requests go out through presenter, and results come back through
 * the on...Success and on...Error overrides below. Subclasses fill in the abstract members that
 * control layout and visual state.
 */
abstract class BaseFinalizePurchaseFragment : BaseFragment(), FinalizePurchaseContract.View {

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val rootLayout by view<LinearLayout>(R.id.root_view_container)
    protected val logInBtn by view<Button>(R.id.log_in_btn)
    /**
     * This is nullable, so a layout may leave out the divider; initViewsVisibility reaches it only
     * through a safe call.
     */
    protected val dividerAfterLogInBtn by optionalView<View>(R.id.dividerAfterLogInBtn)
    protected val phoneTv by view<TextView>(R.id.phoneLabelTv)
    protected val phoneTil by view<TextInputLayout>(R.id.phone_input_layout)
    /**
     * Bound to the same label id as phoneTv, so both properties refer to one view.
     */
    protected val phone by view<TextView>(R.id.phoneLabelTv)
    protected val phoneEt by view<TextInputEditText>(R.id.phone_et)
    protected val firstNameTv by view<TextView>(R.id.firstNameLabelTv)
    protected val firstNameTil by view<TextInputLayout>(R.id.first_name_input_layout)
    protected val firstNameEt by view<TextInputEditText>(R.id.first_name_et)
    protected val lastNameTv by view<TextView>(R.id.lastNameLabelTv)
    protected val lastNameTil by view<TextInputLayout>(R.id.last_name_input_layout)
    protected val lastNameEt by view<TextInputEditText>(R.id.last_name_et)
    protected val emailTv by view<TextView>(R.id.emailLabelTv)
    protected val emailTil by view<TextInputLayout>(R.id.email_input_layout)
    protected val emailEt by view<TextInputEditText>(R.id.email_et)

    private val deliveryMethodContainer by view<View>(R.id.delivery_method_container)
    private val pickFromStoreBtn by view<Button>(R.id.pick_from_store_btn)
    private val deliverToHomeBtn by view<Button>(R.id.deliver_to_home_btn)
    private val payCashBtn by view<Button>(R.id.pay_cash_btn)
    private val payCardBtn by view<Button>(R.id.pay_card_btn)
    /**
     * Protected because subclasses may override initPaymentProviderRecycler, which sets this list
     * up.
     */
    protected val rvPaymentTypes by view<RecyclerView>(R.id.rv_payment_types)
    private val paymentTypeContainer by view<View>(R.id.payment_type_container)
    private val commentEt by view<EditText>(R.id.comment_et)
    private val subTotalPriceTv by view<TextView>(R.id.subtotal_price_tv)
    private val deliveryTitleTv by view<TextView>(R.id.delivery_title)
    private val deliveryPriceTv by view<TextView>(R.id.deliveryPriceTv)
    private val discountTitleTv by view<TextView>(R.id.discount_title_tv)
    private val discountPriceTv by view<TextView>(R.id.discount_price_tv)
    private val discountedProductsRv by view<RecyclerView>(R.id.discounted_product_list_recycler)
    private val totalPriceTv by view<TextView>(R.id.total_price_tv)

    protected val couponView by view<BaseCouponView>(R.id.coupon_view)
    protected val deliveryAddressContainer by view<BaseDeliveryAddressContainer>(R.id.delivery_address_container)
    protected val createAccountCb by view<AppCompatCheckBox>(R.id.create_account)
    protected val tvWithErrorMsg by view<TextView>(R.id.tv_with_error_msg)
    protected val agreeWithTermsCb by view<AppCompatCheckBox>(R.id.agree_with_terms_cb)
    protected val agreeWithTermsTv by view<TextView>(R.id.agree_with_terms_tv)

    /**
     * Assigned in initValidators at the end of onViewCreated; areAllFieldsValid reads it, so
     * confirming can only work after the view is created.
     */
    protected lateinit var agreeTermsValidator: NotSelectedCheckboxValidator
    protected val confirmPurchaseBtn by view<View>(R.id.confirm_purchase_button)
    /**
     * The host activity cast in onCreate. It is the source of settings, account state, currency,
     * delivery providers and templates for the whole screen.
     */
    protected lateinit var menuController: MenuController

    /**
     * Holds back post-purchase UI work through runPending. Both the purchase-error path and
     * finishPurchase go through it, so neither runs at once.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    private lateinit var appSettings: AppSettings
    private lateinit var accountManager: AccountManager
    private lateinit var logInDialogFragment: BaseLoginDialogFragment
    private lateinit var deliveryProviderDialogFragment: DeliveryProviderDialogFragment
    private lateinit var presenter: FinalizePurchasePresenter

    private lateinit var userInfoValidator: ValidationHelper
    private lateinit var purchaseRequestBuilder: PurchaseRequestBuilder
    /**
     * Set by initDeliveryProviders and handed to the provider dialog in onViewCreated, so it must
     * be filled before that dialog is created.
     */
    protected lateinit var providers: List<DeliveryProvider>
    private lateinit var cart: List<ProductModel>
    /**
     * Stored only in onRequestMakePurchaseSuccess. finishPurchase reads it, so finishPurchase may
     * run only after a successful response has arrived.
     */
    private lateinit var response: PurchaseResponse

    private var paymentType = PurchasePaymentType.NOT_SELECTED
    /**
     * A value of -1 means no payment provider is chosen; confirmPurchase blocks a card payment
     * while this is negative.
     */
    private var paymentProvider = -1
    private var deliveryType = DeliveryType.NOT_SELECTED
    /**
     * Null when the user picks up from the store or when no provider is left after filtering;
     * initShippingPrice then sets shipping to zero.
     */
    private var selectedDeliveryProvider: DeliveryProvider? = null
    /**
     * This threshold, the flag below and shippingPrice are copied from the selected provider in
     * the current currency; initPrice reads all three.
     */
    private var minPriceForFreeShipping: Double = 0.0
    private var isMinimumPriceEnabled = false
    private var shippingPrice: Double = 0.0
    /**
     * The total discount from a product coupon; at 0.0, initPrice hides the discount rows.
     */
    private var valueDiscount: Double = 0.0

    protected var isAccountExist = false

    /**
     * Filled from the active feedback models by show place: BEFORE is shown on load and AFTER
     * after a successful purchase.
     */
    private var beforeFeedbackQuestions: FeedbackModel? = null
    private var afterFeedbackQuestions: FeedbackModel? = null

    /**
     * Read from appSettings on first access and kept; replacing appSettings after login does not
     * change this value.
     */
    private val isPickFromStoreAvailable by lazy { appSettings.isPickFromStoreAvailable }

    protected var brandColor = -1

    /**
     * The cast requires the host to be a MenuActivity, or a ClassCastException is thrown. Settings
     * and account state are cached here so that onViewCreated can use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        menuController = (activity as MenuActivity)
        appSettings = menuController.appConfigStorage.appSettings
        accountManager = menuController.accountManager
        brandColor = menuController.brandColor
        isAccountExist = accountManager.isAccountExist
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        toolbar.title = getString(R.string.CHECK_OUT)
        // A missing argument gives an empty cart, so every total and provider minimum is worked
        // out from 0.
        cart = arguments?.getParcelableArrayList<ProductModel>(CART_EXTRA) ?: arrayListOf()
        presenter = FinalizePurchasePresenter(this, menuController)
        // Feedback questions are requested only for users with an account and only when the
        // settings turn purchase feedback on.
        if (isAccountExist && appSettings.hasPurchaseFeedback) {
            presenter.requestFeedbackQuestions(FeedbackTarget.PURCHASE)
        }
        initDeliveryProviders()
        // The dialog gets the already filtered provider list, so providers the cart cannot reach
        // are never offered.
        deliveryProviderDialogFragment = DeliveryProviderDialogFragment.newInstance(providers as ArrayList<DeliveryProvider>, onDeliveryChangedListener)
        logInDialogFragment = menuController.shopTemplate.createLoginDialogFragment()
        initViews()
        initOnClickListeners()
        // Validators are built last because they wrap input views that initViews has already
        // filled.
        initValidators()
    }

    // Keeps only providers with shipment prices whose minimum order price the cart reaches
    private fun initDeliveryProviders() {
        val currencyId = menuController.currency.id
        // For example, with a cart total of 30, a provider whose minimum is 50 is dropped and one
        // whose minimum is 20 is kept.
        val totalPrice = cart.map { it.totalPrice(currencyId) }.sum()
        providers = menuController.appConfigStorage.deliveryProviders
            .filter { it.shipmentPrices != null }
            .filter { totalPrice >= it.minimumPriceForThisShipping(currencyId) }
    }

    /**
     * The layout inflated in onCreateView; it must contain every id that the view delegates above
     * look up.
     */
    protected abstract fun getLayoutId(): Int

    /**
     * The order matters: the profile is filled first, then delivery options set deliveryType and
     * shipping price, then payment methods pick a default payment type.
     */
    private fun initViews() {
        initProfileData()
        initViewsVisibility()
        initButtonsBackground()
        initDeliveryOptionsView()
        setMandatoryFields()
        initPaymentMethods()
        initPaymentProviderRecycler()
        setTermsLabelLinkSpan(agreeWithTermsTv, fragmentManager)
        // Calls enableTransitionType on the root's layoutTransition, so the root layout must
        // already have a LayoutTransition.
        rootLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    /**
     * The login button, its divider and the create-account checkbox are shown only to guests. This
     * runs again after a login event.
     */
    private fun initViewsVisibility() {
        logInBtn.visibleIf(!isAccountExist)
        dividerAfterLogInBtn?.let { it.visibleIf(!isAccountExist) }
        createAccountCb.visibleIf(!isAccountExist)
    }

    /**
     * Picking up from the store is preferred as the default. With both options, PICK_FROM_STORE is
     * chosen and the address is hidden. With only delivery, DELIVERY is chosen and
     * initDeliveryMethods opens the provider dialog. With neither, NOT_SELECTED is kept and the
     * method container is hidden.
     */
    private fun initDeliveryOptionsView() {
        // Delivery also needs at least one provider that survived the filter by minimum order
        // price.
        val isDeliveryAvailable = appSettings.isDeliveryPaymentAvailable && providers.isNotEmpty()

        deliveryType = when {
            isPickFromStoreAvailable -> DeliveryType.PICK_FROM_STORE
            isDeliveryAvailable -> DeliveryType.DELIVERY
            else -> DeliveryType.NOT_SELECTED
        }
        deliveryMethodContainer.visibleIf(isPickFromStoreAvailable || isDeliveryAvailable)
        animateDeliveryAddressVisibility()

        deliverToHomeBtn.visibleIf(isDeliveryAvailable)
        pickFromStoreBtn.visibleIf(isPickFromStoreAvailable)

        if (isDeliveryAvailable) {
            if (deliveryType == DeliveryType.NOT_SELECTED) {
                animateDeliveryAddressVisibility()
            }
            // The address fields are filled only when delivery is offered, from the saved account
            // address or from the user's country.
            initDeliveryAddressContainer()
        }

        initDeliveryMethods()
    }

    /**
     * To show the address, it becomes visible before it scales up. To hide it, it shrinks to zero
     * and becomes gone only at the end, so it keeps its space while it shrinks.
     */
    private fun animateDeliveryAddressVisibility() {
        val container = deliveryAddressContainer
        if (isDeliverySelected) {
            container.animate()
                .withStartAction { container.visible() }
                .scaleX(1f)
                .scaleY(1f)
                .start()
        } else {
            container.animate()
                .scaleX(0f)
                .scaleY(0f)
                .withEndAction { container.gone() }
                .start()
        }
    }

    /**
     * When delivery is selected, the first provider is taken as the default and the provider
     * dialog opens so the user can change it. Shipping and totals are then worked out again.
     */
    private fun initDeliveryMethods() {
        updateDeliveryType()
        if (isDeliverySelected) {
            selectedDeliveryProvider = providers.firstOrNull()
            onDeliveryClickListener()
        }
        initShippingPrice()
    }

    /**
     * The click callback stores the chosen provider's type value. The default is the first
     * provider's type value, or -1 when the settings list is null or empty, because the let block
     * is then skipped.
     */
    open protected fun initPaymentProviderRecycler() {
        rvPaymentTypes.setHasFixedSize(true)
        val adapter = with(rvPaymentTypes) {
            layoutManager = LinearLayoutManager(rvPaymentTypes.getActivity())
            ShopPaymentTypeAdapter(menuController) { selectedType ->
                paymentProvider = selectedType
            }
        }
        appSettings.paymentProviders.takeIfNotNullNorEmpty()?.let {
            adapter.addAll(it)
            paymentProvider = it.firstOrNull()?.type?.value() ?: -1
        }
        rvPaymentTypes.adapter = adapter
    }

    private fun initOnClickListeners() {
        logInBtn.setOnClickListener { onLoginClicked() }
        payCashBtn.setOnClickListener { onPayCashClicked() }
        payCardBtn.setOnClickListener { onPayCardClicked() }
        deliverToHomeBtn.setOnClickListener { onDeliveryHomeClicked() }
        pickFromStoreBtn.setOnClickListener { onPickFromStoreClicked() }
        confirmPurchaseBtn.setOnClickListener { onAddPaymentInfoClicked() }
        // Passing this fragment makes onApplyButtonClicked receive the codes the user enters.
        couponView.setOnButtonsClickListener(this)
        deliveryAddressContainer.setOnDeliveryClickListener(onDeliveryClickListener)
    }

    /**
     * When an account exists, restoreAccount is expected to return it, since the !! throws on
     * null. This runs again after a login event.
     */
    private fun initProfileData() {
        if (accountManager.isAccountExist) {
            with(accountManager.restoreAccount()!!) {
                firstNameEt.setText(firstName)
                lastNameEt.setText(lastName)
                emailEt.setText(email)
                phoneEt.setText(phoneNumber)
            }
        }
    }

    /**
     * Cash is preferred when both methods are available. Then CASH is selected and the card list
     * is hidden. With only card payment, CREDIT_CARD is selected and the list is shown. With
     * neither, NOT_SELECTED falls to the else branch of updatePaymentType, which highlights the
     * cash button.
     */
    private fun initPaymentMethods() {
        if (appSettings.isCashPaymentAvailable) {
            payCashBtn.visible()
            paymentType = PurchasePaymentType.CASH
            hideCardPayments()
        }

        if (appSettings.isCreditCardPaymentAvailable) {
            payCardBtn.visible()
            if (paymentType == PurchasePaymentType.NOT_SELECTED) {
                paymentType = PurchasePaymentType.CREDIT_CARD
                showCardPayments()
            }
        }

        updatePaymentType()
    }

    /**
     * Provider values are copied only when a provider is set and delivery is selected.
     * Pick-from-store clears the provider first, so it reaches the else branch and shipping
     * becomes 0; the free-shipping flag and threshold keep their last values.
     */
    private fun initShippingPrice() {
        if (selectedDeliveryProvider != null) {
            if (isDeliverySelected) {
                val currencyId = menuController.currency.id
                isMinimumPriceEnabled = selectedDeliveryProvider!!.isMinimumPriceEnabled
                minPriceForFreeShipping = selectedDeliveryProvider!!.minPriceForFreeShipping(currencyId)
                shippingPrice = selectedDeliveryProvider!!.shippingPrice(currencyId)
                // Shows the selected provider's name in the address container.
                deliveryAddressContainer.delivery = selectedDeliveryProvider!!.name
            }
        } else {
            shippingPrice = 0.0
        }
        initPrice(shippingPrice)
    }

    /**
     * A logged-in user gets the saved address if there is one. A guest gets only the country,
     * taken from the device; this needs an attached context.
     */
    private fun initDeliveryAddressContainer() {
        when {
            isAccountExist -> accountManager.restoreAccount()?.accountAddress?.let {
                deliveryAddressContainer.address = it.address
                deliveryAddressContainer.city = it.city
                deliveryAddressContainer.country = getCountryName(it.country)
                deliveryAddressContainer.zipCode = it.zipCode
            }
            else -> deliveryAddressContainer.country = getCountryName(getUserCountry(context!!))
        }
    }

    /**
     * Example: a subtotal of 40, shipping of 5 and free shipping from 50 with the flag on keep
     * shipping at 5, giving a total of 45. A coupon discount of 10 then shows a total of 35. A
     * subtotal of 60 makes shipping 0. The free-shipping threshold is compared with the subtotal
     * before the discount.
     */
    private fun initPrice(initialShippingCost: Double) {
        var shippingCost = initialShippingCost
        val totalPrice = calcTotalPrice()
        val currency = menuController.currency
        subTotalPriceTv.text = formatPrice(currency, totalPrice)
        if (isMinimumPriceEnabled) {
            if (totalPrice >= minPriceForFreeShipping) {
                shippingCost = 0.0
            }
        }
        // The delivery rows are shown only for home delivery, but their text is set in every case.
        deliveryTitleTv.visibleIf(isDeliverySelected)
        deliveryPriceTv.visibleIf(isDeliverySelected)
        deliveryPriceTv.text = formatPrice(currency, shippingCost)

        // This text is used only in the branch without a discount.
        val totalPriceValue = formatPrice(currency, totalPrice + shippingCost)
        if (valueDiscount != 0.0) {
            discountTitleTv.visible()
            discountPriceTv.visible()
            discountPriceTv.text = formatDiscountedPrice(currency, valueDiscount)
            totalPriceTv.text = formatPrice(currency, totalPrice + shippingCost - valueDiscount)
        } else {
            discountTitleTv.gone()
            discountPriceTv.gone()
            totalPriceTv.text = totalPriceValue
        }
    }

    /**
     * The total is worked out again from the cart on each call, in the current currency.
     */
    private fun calcTotalPrice(): Double {
        return cart.sumByDouble { it.totalPrice(menuController.currency.id) }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Registering here and unregistering in onPause keeps the fragment registered once, so
        // EventBus events are handled only while the screen is resumed.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        EventBus.getDefault().unregister(this)
        activity?.hideKeyboard()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the activity's own menu group while the checkout screen is shown.
        menu.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun getPresenter() = presenter

    override fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>) {
        // Only active models are used. A later model with the same show place replaces an earlier
        // one, and the BEFORE model is shown right away.
        val filteredFeedback = feedbackResponse.filter { it.isActive }
        filteredFeedback.forEach {
            when (it.typeOfShow) {
                FeedbackShowPlace.AFTER -> afterFeedbackQuestions = it
                FeedbackShowPlace.BEFORE -> beforeFeedbackQuestions = it
            }
        }

        showFeedbackPopup(childFragmentManager, beforeFeedbackQuestions)
    }

    override fun onRequestFeedbackQuestionsError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onRequestCouponDiscountSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
        // A free-shipping coupon just sets shipping to zero. Any other type asks the presenter for
        // per-product discounts, whose result arrives in onGetDiscountedProductsSuccess.
        setupCoupon(couponModel)
    }

    private fun setupCoupon(couponModel: CouponModel) {
        if (couponModel.type == CouponType.FREE_SHIPPING) {
            // This zero lasts until initShippingPrice runs again, for example when a provider is
            // chosen, which reloads the provider's price.
            shippingPrice = 0.0
            initPrice(shippingPrice)
        } else {
            presenter.getDiscountedProducts(cart, couponModel)
        }
    }

    override fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double) {
        // The discount is stored before initPrice so that the new total already includes it.
        valueDiscount = totalDiscount
        couponView.onCouponVerifySuccess()
        initPrice(shippingPrice)
        initDiscountedProductRecycler(productModels)
    }

    private fun initDiscountedProductRecycler(discountedProductModel: List<DiscountedProductModel>) {
        // A new adapter is set on each call, so the list replaces whatever an earlier coupon
        // showed.
        val adapter = DiscountedProductRecyclerAdapter(menuController)

        with(discountedProductsRv) {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        adapter.addAll(discountedProductModel)
    }

    override fun onRequestCouponDiscountError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        couponView.onCouponVerifyError()
    }

    override fun onRequestMakePurchaseSuccess(response: PurchaseResponse) {
        Timber.d("onRequestMakePurchaseSuccess")
        // Stored first because finishPurchase reads it. If AFTER questions exist, the popup is
        // shown and completion waits for a DismissDialogEvent with the AFTER place; otherwise the
        // purchase finishes now.
        this.response = response
        setProgressSuccess()
        afterFeedbackQuestions?.run {
            showFeedbackPopup(childFragmentManager, this)
        } ?: finishPurchase()
    }

    override fun onRequestMakePurchaseError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestMakePurchaseError")
        // Error handling is held back through the same executor as the success path.
        afterMorphingExecutor.runPending {
            // The screen may be gone once the delay ends; then there is no button or toast to show.
            if (view == null) return@runPending
            setProgressError()
            showErrorToast(activity!!, errorId, errorMsg)
        }
    }

    private fun finishPurchase() {
        afterMorphingExecutor.runPending {
            // Without a redirect URL and without parameters, the purchase counts as complete.
            // Otherwise the presenter runs the payment step with the activity, which must still be
            // attached.
            if (response.redirectUrl.isNullOrEmpty() && response.parameters.isNullOrEmpty()) {
                PaymentCompletionHelper.onPurchaseCompleted(menuController)
            } else {
                presenter.runPayment(activity!!, menuController, response)
            }
        }
    }

    private fun onLoginClicked() {
        // The isAdded check stops a second tap from showing the dialog again while it is already
        // shown.
        if (!logInDialogFragment.isAdded) {
            logInDialogFragment.show(childFragmentManager, BaseLoginDialogFragment.TAG)
        }
    }

    private fun onPayCashClicked() {
        paymentType = PurchasePaymentType.CASH
        updatePaymentType()
        // Cash needs no payment provider, so the card provider list is hidden.
        hideCardPayments()
    }

    private fun onPayCardClicked() {
        paymentType = PurchasePaymentType.CREDIT_CARD
        updatePaymentType()
        showCardPayments()
    }

    private fun showCardPayments() {
        // The container is made visible first so that the scale-up animation can be seen.
        paymentTypeContainer.visible()
        paymentTypeContainer.animate()
                .scaleX(1f)
                .scaleY(1f)
                .start()
    }

    private fun hideCardPayments() {
        // The container becomes gone only after it has shrunk to zero.
        paymentTypeContainer.animate()
                .scaleX(0f)
                .scaleY(0f)
                .withEndAction { paymentTypeContainer.gone() }
                .start()
    }

    private fun updatePaymentType() {
        // Any type other than CREDIT_CARD, NOT_SELECTED included, highlights the cash button.
        if (paymentType == PurchasePaymentType.CREDIT_CARD) {
            selectButton(payCardBtn)
            unSelectButton(payCashBtn)
        } else {
            selectButton(payCashBtn)
            unSelectButton(payCardBtn)
        }
    }

    private fun onDeliveryHomeClicked() {
        deliveryType = DeliveryType.DELIVERY
        // Re-selects the first provider, opens the provider dialog and recomputes prices before
        // the address container animates in.
        initDeliveryMethods()
        animateDeliveryAddressVisibility()
    }

    private fun onPickFromStoreClicked() {
        deliveryType = DeliveryType.PICK_FROM_STORE
        // The provider is cleared so that initShippingPrice sets shipping to zero for pick-up.
        selectedDeliveryProvider = null
        initDeliveryMethods()
        animateDeliveryAddressVisibility()
    }

    private fun updateDeliveryType() {
        // Any type other than PICK_FROM_STORE, NOT_SELECTED included, highlights the home-delivery
        // button.
        if (deliveryType == DeliveryType.PICK_FROM_STORE) {
            selectButton(pickFromStoreBtn)
            unSelectButton(deliverToHomeBtn)
        } else {
            selectButton(deliverToHomeBtn)
            unSelectButton(pickFromStoreBtn)
        }
    }

    /**
     * Address inputs are checked only for home delivery. Because && short-circuits, later
     * validators are not run once an earlier one fails.
     */
    private val areAllFieldsValid: Boolean
        get() = if (isDeliverySelected) {
            userInfoValidator.isValid() && deliveryAddressContainer.areInputsValid() && agreeTermsValidator.isValid()
        } else {
            userInfoValidator.isValid() && agreeTermsValidator.isValid()
        }

    private fun onAddPaymentInfoClicked() {
        Timber.d("onAddPaymentInfoClicked")
        // Brings the address container's visibility in line with the current delivery type before
        // validation.
        animateDeliveryAddressVisibility()
        if (areAllFieldsValid) {
            val purchaseDelivery = PurchaseDelivery()
            // Any type other than DELIVERY, NOT_SELECTED included, is sent as PICK_FROM_STORE.
            purchaseDelivery.deliveryType = if (isDeliverySelected) DeliveryType.DELIVERY else DeliveryType.PICK_FROM_STORE
            if (isDeliverySelected && deliveryAddressContainer.areInputsValid()) {
                initPurchaseDelivery(purchaseDelivery)
            }
            initDeliveryInfo(purchaseDelivery)
            activity?.hideKeyboard()
            // The builder keeps products, delivery, comment, coupon and the create-account flag.
            // Payment type and provider are added later in requestMakePurchase, so a resend reuses
            // this builder with the current payment values.
            purchaseRequestBuilder = PurchaseRequestBuilder()
                    .setProducts(cart)
                    .setDelivery(purchaseDelivery)
                    .setComment(commentEt.text.toString())
                    .setCouponCode(couponView.couponCode)
                    .setCreateAsNewClient(createAccountCb.isChecked)
            confirmPurchase()
        }
    }

    private fun initPurchaseDelivery(purchaseDelivery: PurchaseDelivery) {
        val address = AccountAddress()
        address.country = deliveryAddressContainer.country
        address.city = deliveryAddressContainer.city
        address.address = deliveryAddressContainer.address
        address.zipCode = deliveryAddressContainer.zipCode
        purchaseDelivery.address = address
        // Requires a selected provider. For home delivery, initDeliveryMethods sets it to the
        // first provider, and delivery is offered only when the provider list is not empty.
        purchaseDelivery.shipmentProviderId = selectedDeliveryProvider!!.id
    }

    private fun initDeliveryInfo(purchaseDelivery: PurchaseDelivery) {
        // The four trimmed fields are passed in this order: first name, last name, phone, email.
        val deliveryInfo = DeliveryInfo(
                firstNameEt.trimmedText(),
                lastNameEt.trimmedText(),
                phoneEt.trimmedText(),
                emailEt.trimmedText())
        purchaseDelivery.deliveryInfo = deliveryInfo
    }

    private fun confirmPurchase() {
        Timber.d("onConfirmPurchaseClicked")
        // The schedule is checked unless the shop is always open. A missing schedule counts as
        // closed, so the purchase is blocked with an info toast.
        if (!appSettings.isShopAvailableAllTime) {
            val isOpenNow = menuController.appConfigStorage.shopSchedule?.isOpenNow(
                    menuController.appConfigStorage.timeOffset) ?: false
            if (!isOpenNow) {
                showToast(context!!, R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME, ToastType.INFO)
                return
            }
        }

        // A card payment needs a provider value of 0 or more; -1 means none was chosen.
        if (paymentType == PurchasePaymentType.CREDIT_CARD && paymentProvider < 0) {
            showErrorToast(context!!, R.string.CHOOSE_CREDIT_SYSTEM_LABEL)
            return
        }

        activity?.hideKeyboard()
        requestMakePurchase()
    }

    /**
     * Needs purchaseRequestBuilder to be set already. It is created in onAddPaymentInfoClicked,
     * and FinalizePurchaseEvent calls this too, so that event must come after a first confirm
     * attempt.
     */
    private fun requestMakePurchase() {
        setProgressStart()
        purchaseRequestBuilder.setPaymentType(paymentType.type)
        purchaseRequestBuilder.setPaymentProvider(paymentProvider)
        presenter.requestMakePurchase(purchaseRequestBuilder.build())
    }

    /**
     * Only DELIVERY counts; NOT_SELECTED is treated like pick-up in all the checks that use this.
     */
    protected val isDeliverySelected: Boolean
        get() = (deliveryType == DeliveryType.DELIVERY)

    private fun hideDeliveryOptionDialog() {
        deliveryProviderDialogFragment.dismiss()
    }

    private fun initValidators() {
        // Checks that the terms checkbox is ticked and shows an error message in tvWithErrorMsg
        // when it is not.
        agreeTermsValidator = NotSelectedCheckboxValidator(
                agreeWithTermsCb,
                tvWithErrorMsg,
                R.string.THIS_CHECKBOX_NEED_TO_BE_CHECKED)
        // Checks phone, first name, last name and email. The email check uses different stroke
        // colors for normal and error states.
        userInfoValidator = ValidationHelper()
                .add(CellPhoneValidator(phoneTil, phoneEt))
                .add(EmptyEditTextValidator(firstNameTil, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(lastNameTil, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(EmailValidator(emailEt, emailTil,
                        defaultStrokeColor = ContextCompat.getColor(emailEt.context, R.color.battleship_grey_text),
                        errorStrokeColor = ContextCompat.getColor(emailEt.context, R.color.violet_red)))
    }

    /**
     * Delivered on the main thread, so it resends the purchase with the builder made by the last
     * confirm and the current payment choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinalizePurchaseEvent(@Suppress("UNUSED_PARAMETER") event: FinalizePurchaseEvent) {
        Timber.d("onFinalizePurchaseEvent")
        requestMakePurchase()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissDialogEvent(dismissDialogEvent: DismissDialogEvent) {
        Timber.d("onDismissDialogEvent")
        // Only dismissing the AFTER feedback popup completes the purchase; dismissing the BEFORE
        // popup is ignored.
        if (dismissDialogEvent.showPosition == FeedbackShowPlace.AFTER) {
            finishPurchase()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogInSuccessEvent(@Suppress("UNUSED_PARAMETER") event: LogInEvent) {
        Timber.d("onLogInSuccessEvent")
        // Settings and account state are loaded again, then the profile is filled and guest-only
        // controls are hidden. The delivery address and isPickFromStoreAvailable are not loaded
        // again.
        appSettings = menuController.appConfigStorage.appSettings
        accountManager = menuController.accountManager
        isAccountExist = accountManager.isAccountExist
        initProfileData()
        initViewsVisibility()
    }

    override fun onApplyButtonClicked(couponText: String) {
        // An empty code is rejected here. Any other code goes to the presenter, and the result
        // arrives in onRequestCouponDiscountSuccess or onRequestCouponDiscountError.
        if (couponText.length == 0) {
            showErrorToast(context!!, R.string.ERROR_COUPON_CODE_IS_INVALID)
            return
        }
        presenter.requestCouponDiscount(couponText, cart)
    }

    /**
     * Copies the cart into an ArrayList, the type putParcelableArrayList takes, under the same key
     * that onViewCreated reads.
     */
    fun getArgumentsBundle(cart: List<ProductModel>) = Bundle().apply {
        putParcelableArrayList(CART_EXTRA, ArrayList(cart))
    }

    override fun isDrawerEnabled() = false

    protected abstract fun initButtonsBackground()

    protected abstract fun setMandatoryFields()

    protected abstract val termsAndPrivacyTextColor: Int

    /**
     * Subclasses draw the selected and unselected states of the delivery and payment buttons.
     */
    protected abstract fun selectButton(button: Button)

    protected abstract fun unSelectButton(button: Button)

    /**
     * Called when a purchase request is sent. The success and error states follow from the
     * presenter callbacks.
     */
    protected abstract fun setProgressStart()

    protected abstract fun setProgressSuccess()

    protected abstract fun setProgressError()

    /**
     * Runs when the dialog reports a chosen provider: it stores the provider, recomputes shipping
     * and totals, then closes the dialog. It is a property, so it exists before onViewCreated
     * passes it to the dialog.
     */
    protected val onDeliveryChangedListener: (DeliveryProvider) -> Unit = {
        selectedDeliveryProvider = it
        initShippingPrice()
        hideDeliveryOptionDialog()
    }

    /**
     * Opens the provider dialog unless it is already added. It is called by the address container
     * and by initDeliveryMethods.
     */
    private val onDeliveryClickListener: () -> Unit = {
        if (!deliveryProviderDialogFragment.isAdded) {
            deliveryProviderDialogFragment.show(childFragmentManager, DeliveryProviderDialogFragment.TAG)
        }
    }

    companion object {
        val TAG: String = BaseFinalizePurchaseFragment::class.java.simpleName
        /**
         * The argument key shared by getArgumentsBundle and onViewCreated.
         */
        private const val CART_EXTRA = "CART_EXTRA"
    }
}
