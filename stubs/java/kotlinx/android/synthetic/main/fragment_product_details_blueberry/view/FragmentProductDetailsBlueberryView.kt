@file:Suppress("unused")

// `import kotlinx.android.synthetic.main.fragment_product_details_blueberry.view.*`: the ids of res/layout/fragment_product_details_blueberry.xml on any
// View (e.g. the inflated root), typed by findViewById<T> (platform types, like KAE's).
package kotlinx.android.synthetic.main.fragment_product_details_blueberry.view

import android.view.View
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.ralvevex.app13807.R

val View.productsViewPager get() = findViewById<ViewPager>(R.id.productsViewPager)
val View.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
val View.statusBar get() = findViewById<View>(R.id.statusBar)
val View.productDetailsContainer get() = findViewById<View>(R.id.productDetailsContainer)
val View.ingredientsContainer get() = findViewById<View>(R.id.ingredientsContainer)
val View.photoViewFlipper get() = findViewById<ViewFlipper>(R.id.photoViewFlipper)
