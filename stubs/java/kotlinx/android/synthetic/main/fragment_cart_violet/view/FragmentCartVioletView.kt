@file:Suppress("unused")

// `import kotlinx.android.synthetic.main.fragment_cart_violet.view.*`: the ids of res/layout/fragment_cart_violet.xml on any
// View (e.g. the inflated root), typed by findViewById<T> (platform types, like KAE's).
package kotlinx.android.synthetic.main.fragment_cart_violet.view

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13807.R

val View.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
val View.statusBar get() = findViewById<View>(R.id.statusBar)
val View.emptyContainer get() = findViewById<View>(R.id.emptyContainer)
val View.btnTotalPrice get() = findViewById<View>(R.id.btnTotalPrice)
