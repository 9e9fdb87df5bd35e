@file:Suppress("unused")

// Stand-in for the removed Kotlin Android Extensions synthetics of res/layout/fragment_product_details_substance.xml,
// so that `import kotlinx.android.synthetic.main.fragment_product_details_substance.*` compiles unchanged.
// Types are inferred from findViewById<T>: platform types (T!) like KAE's; on a Fragment the views
// are looked up in its view, which must exist.
package kotlinx.android.synthetic.main.fragment_product_details_substance

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.ralvevex.app13807.R
import com.ralvevex.app13807.view.collage.SubstanceCollageView
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

/**
 * Throws when the fragment has no view, where KAE's synthetics returned null; every read also
 * searches the view again, while KAE cached found views.
 */
val Fragment.substanceToolbar get() = requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
val Fragment.toolbar get() = requireView().findViewById<Toolbar>(R.id.toolbar)
val Fragment.productDetailsContainer get() = requireView().findViewById<View>(R.id.productDetailsContainer)
val Fragment.productPhotoCv get() = requireView().findViewById<CardView>(R.id.productPhotoCv)
val Fragment.optionsLabel get() = requireView().findViewById<TextView>(R.id.optionsLabel)
val Fragment.filterImageIv get() = requireView().findViewById<ImageView>(R.id.filterImageIv)
val Fragment.productPhotoIv get() = requireView().findViewById<ImageView>(R.id.productPhotoIv)
val Fragment.dimensionPickedContainer get() = requireView().findViewById<View>(R.id.dimensionPickedContainer)
val Fragment.substanceCollageView get() = requireView().findViewById<SubstanceCollageView>(R.id.substanceCollageView)
