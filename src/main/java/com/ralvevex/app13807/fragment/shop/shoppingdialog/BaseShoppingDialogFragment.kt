/*
 * A two-button dialog shown after a product is picked: continue shopping or go to the cart.
 * Subclasses supply the layout and style both buttons in initButton, and the base wires the
 * clicks. Each click dismisses the dialog and then posts an EventBus event, so navigation is left
 * to whichever subscriber is registered. onCreate must set menuController before onViewCreated
 * runs initButton, because subclasses read brand styling from it.
 */
package com.ralvevex.app13807.fragment.shop.shoppingdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app13807.model.shop.GoToCartEvent
import com.ralvevex.app13807.util.extension.android.view
import org.greenrobot.eventbus.EventBus

abstract class BaseShoppingDialogFragment : DialogFragment() {
    protected val continueShoppingBtn: Button by view(R.id.continue_shopping_btn)
    protected val goToCartBtn: Button by view(R.id.go_to_cart_btn)
    
    protected lateinit var menuController: MenuController
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a MenuActivity, otherwise this cast throws; it is set here so
        // initButton can use it later.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // No parent is passed, so the root's layout params are not resolved against a container.
        return inflater.inflate(getLayoutId(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
    
    private fun initView() {
        // Styling runs before the listeners are attached.
        initButton()
        continueShoppingBtn.setOnClickListener { onContinueShoppingClicked() }
        goToCartBtn.setOnClickListener { onGoToCartClicked() }
    }
    
    private fun onContinueShoppingClicked() {
        // The dialog closes first; subscribers such as the ingredients list then add the product
        // and navigate.
        dismiss()
        EventBus.getDefault().post(GoToShopCategoriesEvent())
    }
    
    private fun onGoToCartClicked() {
        dismiss()
        EventBus.getDefault().post(GoToCartEvent())
    }
    
    protected abstract fun getLayoutId(): Int
    
    protected abstract fun initButton()
    
    companion object {
        // Used as the fragment tag when the dialog is shown.
        val TAG = BaseShoppingDialogFragment::class.java.name
    }
}
