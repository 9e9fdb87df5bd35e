@file:Suppress("unused")

// `import kotlinx.android.synthetic.main.item_text_option_substance.view.*`: the ids of res/layout/item_text_option_substance.xml on any
// View (e.g. the inflated root), typed by findViewById<T> (platform types, like KAE's).
package kotlinx.android.synthetic.main.item_text_option_substance.view

import android.view.View
import android.widget.TextView
import com.ralvevex.app13807.R

val View.optionNameTv get() = findViewById<TextView>(R.id.optionNameTv)
val View.optionValueTv get() = findViewById<TextView>(R.id.optionValueTv)
