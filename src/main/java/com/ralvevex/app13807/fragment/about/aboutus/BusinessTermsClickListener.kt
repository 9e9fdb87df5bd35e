package com.ralvevex.app13807.fragment.about.aboutus

import android.view.View

import androidx.fragment.app.Fragment

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController

/**
 * Opens the app's business terms of use, the PDF named in the app config, titled as the other
 * business-terms links are.
 */
class BusinessTermsClickListener(
        private val menuController: MenuController,
        private val fragment: Fragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val termsFileName = menuController.appConfigStorage.termsOfUse.fileName
        // The about screen hides the link when no file is configured; nothing opens without one.
        if (!termsFileName.isNullOrEmpty()) {
            menuController.navigationController.goPdfView(termsFileName, fragment.getString(R.string.BUSINESS_TERMS_OF_USE))
        }
    }
}
