@file:Suppress("unused")

// Stand-in for the removed Kotlin Android Extensions synthetics of res/layout/fragment_product_details_violet.xml,
// so that `import kotlinx.android.synthetic.main.fragment_product_details_violet.*` compiles unchanged.
// Types are inferred from findViewById<T>: platform types (T!) like KAE's; on a Fragment the views
// are looked up in its view, which must exist.
package kotlinx.android.synthetic.main.fragment_product_details_violet

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.ralvevex.app13807.R
import com.yuyakaido.android.cardstackview.CardStackView
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * Before the fragment has a view this throws, where KAE's synthetics gave null; nor is any found
 * view cached, as KAE did.
 */
val Fragment.toolbar get() = requireView().findViewById<Toolbar>(R.id.toolbar)
val Fragment.statusBar get() = requireView().findViewById<View>(R.id.statusBar)
val Fragment.stackView get() = requireView().findViewById<CardStackView>(R.id.stackView)
val Fragment.categoryNameTv get() = requireView().findViewById<TextView>(R.id.categoryNameTv)
val Fragment.recomendedProductsCountTv get() = requireView().findViewById<TextView>(R.id.recomendedProductsCountTv)
val Fragment.indicator get() = requireView().findViewById<MagicIndicator>(R.id.indicator)
val Fragment.chooseOptionsCardView get() = requireView().findViewById<CardView>(R.id.chooseOptionsCardView)
val Fragment.descriptionExpandableTv get() = requireView().findViewById<TextView>(R.id.descriptionExpandableTv)
val Fragment.descriptionLabel get() = requireView().findViewById<TextView>(R.id.descriptionLabel)
val Fragment.productPhotoPlaceholder get() = requireView().findViewById<ImageView>(R.id.productPhotoPlaceholder)
