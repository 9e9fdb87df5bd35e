@file:Suppress("unused")

// `import kotlinx.android.synthetic.main.fragment_cart_substance.view.*`: the ids of res/layout/fragment_cart_substance.xml on any
// View (e.g. the inflated root), typed by findViewById<T> (platform types, like KAE's).
package kotlinx.android.synthetic.main.fragment_cart_substance.view

import android.view.View
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13807.R
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

val View.substanceToolbar get() = findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
val View.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
val View.cartViewFlipper get() = findViewById<ViewFlipper>(R.id.cartViewFlipper)
