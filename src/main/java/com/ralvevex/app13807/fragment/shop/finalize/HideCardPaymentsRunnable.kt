/*
 * When run, hides the given view so card-payment hiding can be passed around as a Runnable.
 */
package com.ralvevex.app13807.fragment.shop.finalize

import android.view.View
import com.ralvevex.app13807.util.extension.android.gone

internal class HideCardPaymentsRunnable(private val view: View) : Runnable {

    override fun run() {
        view.gone()
    }
}
