/*
 * Hosts a single PDF viewer screen. Callers use start, which packs a PDF file name and a title
 * into the launching Intent. onCreate reads them back and places a PdfViewFragment in the
 * container view. The extra keys are private, so start is the only way to set them.
 */
package com.ralvevex.app13807.flow.about.policies

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseActivity
import com.ralvevex.app13807.fragment.PdfViewFragment

class PoliciesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policies_screen)
        // Missing extras become empty strings before reaching the fragment.
        // commitAllowingStateLoss lets the transaction go through even after state was saved.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container,
                        PdfViewFragment.newInstance(
                                intent.getStringExtra(PDF_FILE_NAME_EXTRA) ?: "",
                                intent.getStringExtra(TITLE_EXTRA) ?: ""),
                        PdfViewFragment.TAG)
                .commitAllowingStateLoss()
    }

    companion object {
        private const val PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"

        fun start(context: Context, pdfFileName: String, title: String) {
            val intent = Intent(context, PoliciesActivity::class.java)
            intent.putExtra(PDF_FILE_NAME_EXTRA, pdfFileName)
            intent.putExtra(TITLE_EXTRA, title)
            context.startActivity(intent)
        }
    }
}
