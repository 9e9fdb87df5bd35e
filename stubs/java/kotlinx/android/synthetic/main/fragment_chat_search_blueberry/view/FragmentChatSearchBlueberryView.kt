@file:Suppress("unused")

// Stand-in for the removed Kotlin Android Extensions synthetics of res/layout/fragment_chat_search_blueberry.xml
// (the `.view` form, on a View), so that `import kotlinx.android.synthetic.main.fragment_chat_search_blueberry.view.*`
// compiles unchanged. Types are inferred from findViewById<T>: platform types (T!) like KAE's.
package kotlinx.android.synthetic.main.fragment_chat_search_blueberry.view

import android.view.View
import com.ralvevex.app13807.R

val View.statusBar get() = findViewById<View>(R.id.statusBar)
