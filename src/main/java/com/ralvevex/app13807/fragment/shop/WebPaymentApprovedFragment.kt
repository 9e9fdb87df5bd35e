/*
 * Shows the screen after a payment is approved, with a thanks button in the brand colour that
 * finishes the flow when tapped. The factory stores a from-shop flag in the arguments. onCreate
 * keeps the hosting MenuActivity as the menu controller, and onViewCreated uses it to style the
 * toolbar, status bar and button. Tapping the button reads the flag back and passes the controller
 * to either the purchase or the booking completion helper.
 */
package com.ralvevex.app13807.fragment.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.activity.menu.PaymentCompletionHelper
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13807.util.stylefactory.filledRoundedButtonBg

import timber.log.Timber

class WebPaymentApprovedFragment : Fragment(), OnDrawerOptionEnabled
{
    companion object
    {
        val TAG: String = WebPaymentApprovedFragment::class.java.simpleName
        private const val EXTRA_FROM_SHOP = "EXTRA_FROM_SHOP"

        // The flag goes into the arguments Bundle rather than a constructor parameter, so it is
        // kept when the system recreates the fragment.
        fun newInstance(fromShop: Boolean) : WebPaymentApprovedFragment
        {
            val fragment = WebPaymentApprovedFragment()

            val arguments = Bundle()
            arguments.putBoolean(EXTRA_FROM_SHOP, fromShop)
            fragment.arguments = arguments

            return fragment
        }
    }

    private lateinit var menuController: MenuController

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // The host must be a MenuActivity, or this cast throws. It is set here so it is ready
        // before onViewCreated and the click handler use it.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout.fragment_web_payment_approved, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        val thanksBtn = requireView().findViewById<TextView>(R.id.thanksBtn)
        val resources = thanksBtn.resources
        thanksBtn.background = filledRoundedButtonBg(resources, menuController.brandColor)
        thanksBtn.setOnClickListener { onThanksClicked() }
    }

    override fun onResume()
    {
        super.onResume()

        Timber.d("onResume")

        // The title is set on every resume, not once, so it is applied again each time the screen
        // comes back to the front.
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.PAYMENT)
    }

    private fun onThanksClicked()
    {
        Timber.d("onThanksClicked")

        val arguments = arguments
        // A missing arguments Bundle or a missing key both give false. So the default path is
        // booking completion, and only newInstance(true) leads to purchase completion.
        if(arguments?.getBoolean(EXTRA_FROM_SHOP, false) == true)
        {
            PaymentCompletionHelper.onPurchaseCompleted(menuController)
        }
        else
        {
            PaymentCompletionHelper.onBookingCompleted(menuController)
        }
    }

    override fun isDrawerEnabled(): Boolean
    {
        // Always false, so this screen reports the drawer option as off.
        return false
    }
}
