@file:Suppress("unused")

// Stand-in for the removed Kotlin Android Extensions synthetics of res/layout/fragment_finalize_purchase_blueberry.xml,
// so that `import kotlinx.android.synthetic.main.fragment_finalize_purchase_blueberry.*` compiles unchanged.
// Types are inferred from findViewById<T>: platform types (T!) like KAE's; on a Fragment the views
// are looked up in its view, which must exist.
package kotlinx.android.synthetic.main.fragment_finalize_purchase_blueberry

import android.view.View
import androidx.fragment.app.Fragment
import com.ralvevex.app13807.R
import com.ralvevex.app13807.view.cpb.CircularProgressButton

/**
 * Throws when the fragment has no view, where KAE's synthetics returned null.
 */
val Fragment.confirmPurchaseButton get() = requireView().findViewById<CircularProgressButton>(R.id.confirmPurchaseButton)
val Fragment.statusBar get() = requireView().findViewById<View>(R.id.statusBar)
