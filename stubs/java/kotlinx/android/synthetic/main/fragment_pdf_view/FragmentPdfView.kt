@file:Suppress("unused")

// Stand-in for the removed Kotlin Android Extensions synthetics of res/layout/fragment_pdf_view.xml,
// so that `import kotlinx.android.synthetic.main.fragment_pdf_view.*` compiles unchanged.
// Types are inferred from findViewById<T>: platform types (T!) like KAE's.
package kotlinx.android.synthetic.main.fragment_pdf_view

import androidx.fragment.app.Fragment
import com.github.barteksc.pdfviewer.PDFView
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.ralvevex.app13807.R

/**
 * Throws without a fragment view, where KAE's synthetics returned null.
 */
val Fragment.progressBar get() = requireView().findViewById<CircularProgressView>(R.id.progressBar)
val Fragment.pdfView get() = requireView().findViewById<PDFView>(R.id.pdfView)
