/*
 * Finishes a purchase or a booking by returning home, offering the rate dialog and showing a long
 * success toast. A purchase also empties the cart first.
 */
package com.ralvevex.app13807.activity.menu

import android.content.Context
import android.widget.Toast
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.toast.ToastType
import com.ralvevex.app13807.util.toast.showToast

object PaymentCompletionHelper {

	fun onPurchaseCompleted(menuController: MenuController) {
		// clear cart
		menuController.productCartManager.clear()

		// go Home and show success toast
		goHomeWithMessage(menuController, R.string.PURCHASE_COMPLETED)
	}

	fun onBookingCompleted(menuController: MenuController) {
		goHomeWithMessage(menuController, R.string.BOOKING_CONFIRMED)
	}

	/**
	 * Navigation runs before the toast. The activity is cast to Context for showToast, a cast that
	 * an AppCompatActivity always satisfies.
	 */
	private fun goHomeWithMessage(menuController: MenuController, messageRes: Int) {
		menuController.navigationController.goHomePage()
		menuController.navigationController.attemptShowRateDialog()
		showToast(menuController.activity as Context, messageRes, ToastType.SUCCESS, Toast.LENGTH_LONG)
	}
}
