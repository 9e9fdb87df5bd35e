@file:Suppress("unused")

// Stand-in for the removed Kotlin Android Extensions synthetics of res/layout/fragment_login_substance.xml,
// so that `import kotlinx.android.synthetic.main.fragment_login_substance.*` compiles unchanged.
// Types are inferred from findViewById<T>: platform types (T!) like KAE's, so both `x.foo` and `x?.foo` compile.
// KAE on a Fragment looked in its view; requireView() throws before onCreateView has returned one.
package kotlinx.android.synthetic.main.fragment_login_substance

import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.ralvevex.app13807.R
import com.ralvevex.app13807.view.substance.SubstanceGradientFrame

/**
 * Every read searches the view again, where KAE cached each found view per fragment.
 */
val Fragment.gradientRootView get() = requireView().findViewById<SubstanceGradientFrame>(R.id.gradientRootView)
val Fragment.ivBack get() = requireView().findViewById<AppCompatImageView>(R.id.ivBack)
val Fragment.login_btn get() = requireView().findViewById<Button>(R.id.login_btn)
