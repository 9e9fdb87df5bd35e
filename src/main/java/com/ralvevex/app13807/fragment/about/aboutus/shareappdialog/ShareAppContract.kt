/*
 * Defines the view and presenter pair for the share dialog: the presenter builds a QR code bitmap
 * and reports success or failure to the view.
 */
package com.ralvevex.app13807.fragment.about.aboutus.shareappdialog

import android.graphics.Bitmap

import com.ralvevex.app13807.base.fragment.BasePresenter

interface ShareAppContract {

    interface View {

        fun onGenerateQRCodeSuccess(qrCode: Bitmap)

        fun onGenerateQRCodeError()
    }

    abstract class Presenter : BasePresenter() {

        abstract fun generateQRCode(brandColor: Int, sharedStr: String, size: Int)
    }
}
