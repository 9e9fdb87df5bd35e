/*
 * Shows a bottom sheet where the user picks between paying the full price or a deposit and then
 * confirms. The layout comes from the subclass, which fills in the prices in initViews and
 * restyles the two choices in selectTotalPrice and selectDeposit. This class tracks which choice
 * is active and reports it when the user confirms. The host activity is taken as MenuController in
 * onAttach. setOnConfirmButtonClickListener must be called before the confirm button is tapped.
 */
package com.ralvevex.app13807.fragment.booking.confirm.paymentpanel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

abstract class BasePaymentPanelFragment : BottomSheetDialogFragment() {

    protected val btnConfirm: Button by view(R.id.btnConfirm)
    // true while the full price is selected, false for the deposit
    private var isFull = true
    protected val containerAttention: LinearLayout by view(R.id.containerAttention)
    protected lateinit var menuController: MenuController

    @get:LayoutRes
    abstract val layoutRes: Int
    private lateinit var onConfirmButtonClickListener: OnConfirmButtonClickListener

    interface OnConfirmButtonClickListener {
        fun onConfirmButtonClicked(isFull: Boolean)
    }

    companion object {
        val TAG: String = BasePaymentPanelFragment::class.java.simpleName

        const val EXTRA_TOTAL_PRICE = "EXTRA_TOTAL_PRICE"
        const val EXTRA_DEPOSIT = "EXTRA_DEPOSIT"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Set here so subclasses can read the brand color, gradient and currency from
        // onViewCreated onward, because attach runs before the view is made.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // With no arguments at all, initViews is skipped entirely. Bundle.getDouble yields 0.0
            // for a missing key, so a panel given only a total gets a deposit of 0.0.
            initViews(it.getDouble(EXTRA_TOTAL_PRICE), it.getDouble(EXTRA_DEPOSIT))
        }
        selectTotalPrice()
        btnConfirm.isEnabled = true
        btnConfirm.setOnClickListener {
            Timber.d("onConfirmButtonClicked")
            // The button is disabled before the listener is notified, so a second tap cannot send
            // another confirmation. It is enabled again only when the view is next created.
            btnConfirm.isEnabled = false
            onConfirmButtonClickListener.onConfirmButtonClicked(isFull)
        }
    }

    abstract fun initViews(totalPrice: Double, deposit: Double)
    abstract fun selectTotalPrice()
    abstract fun selectDeposit()

    fun setOnConfirmButtonClickListener(onConfirmButtonClickListener: OnConfirmButtonClickListener) {
        this.onConfirmButtonClickListener = onConfirmButtonClickListener
    }

    protected fun onTotalPriceClicked() {
        Timber.d("onTotalPriceClicked")
        selectTotalPrice()
        containerAttention.gone()
        isFull = true
    }

    protected fun onDepositClicked() {
        Timber.d("onDepositClicked")
        selectDeposit()
        containerAttention.visible()
        isFull = false
    }
}
