/*
 * Encodes the shared text into a QR bitmap with createQRCode and reports to the view right away:
 * the bitmap on success, or the error callback when null is returned.
 */
package com.ralvevex.app13807.fragment.about.aboutus.shareappdialog

import com.ralvevex.app13807.util.createQRCode

class ShareAppPresenter(val view: ShareAppContract.View) : ShareAppContract.Presenter() {

    override fun generateQRCode(brandColor: Int, sharedStr: String, size: Int) {
        val qrCode = createQRCode(brandColor, sharedStr, size)
        if (qrCode != null) {
            view.onGenerateQRCodeSuccess(qrCode)
        } else {
            view.onGenerateQRCodeError()
        }
    }
}
