/*
 * Shows a dialog that shares a text either as a plain link or as a QR code image. While the dialog
 * is being built, it asks ShareAppPresenter to encode the text, passing the host's brand color and
 * the display width as the size. The presenter calls back at once, with the bitmap or with the
 * error callback. The link button dismisses the dialog and posts ShareLinkEvent. The QR button
 * requests permission to write to external storage; once that is granted, the bitmap is inserted
 * into the media store and its path is posted as ShareQRCodeEvent.
 */
package com.ralvevex.app13807.fragment.about.aboutus.shareappdialog

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.Window
import android.widget.Button
import android.widget.ImageView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.model.eventbus.ShareLinkEvent
import com.ralvevex.app13807.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app13807.util.extension.android.displayWidth
import com.ralvevex.app13807.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13807.util.permission.PermissionHelper
import com.ralvevex.app13807.view.AnimatedDialogFragment

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class ShareAppDialogFragment : AnimatedDialogFragment(), ShareAppContract.View {

    companion object {

        val TAG: String = ShareAppDialogFragment::class.java.simpleName

        const val SHARE_STRING_EXTRA = "SHARE_STRING_EXTRA"

        const val QR_FILE_NAME = "qr"

        fun newInstance(sharedTxt: String): ShareAppDialogFragment {
            val shareAppFragment = ShareAppDialogFragment()

            val args = Bundle()
            args.putString(SHARE_STRING_EXTRA, sharedTxt)

            shareAppFragment.arguments = args

            return shareAppFragment
        }
    }

    private val presenter = ShareAppPresenter(this)

    private val permissionHelper = PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                // Runs only after the permission is granted. It reads sharedQrCode, which is set
                // only by onGenerateQRCodeSuccess; the QR button asks for the permission only once
                // a code exists.
                val path = MediaStore.Images.Media.insertImage(context?.contentResolver, sharedQrCode, QR_FILE_NAME, null)

                with (EventBus.getDefault()) {
                    post(ShareQRCodeEvent(path))
                }
                dismiss()
            }
        }, null)

    private lateinit var baseContract: BaseContract

    private lateinit var sharedQrImage: ImageView
    private lateinit var shareLinkButton: Button
    private lateinit var shareQrButton: Button
    private lateinit var sharedQrCode: Bitmap
    private lateinit var sharedText: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement BaseContract, because it supplies the brand color for
        // the QR code; a host without it throws ClassCastException here.
        baseContract = context as BaseContract
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = activity?.layoutInflater
        val view = inflater?.inflate(R.layout.dialog_fragment_share_app, null)!!
        sharedQrImage = view.findViewById(R.id.shared_qr_iv)
        shareLinkButton = view.findViewById(R.id.share_only_text_btn)
        shareQrButton = view.findViewById(R.id.share_qr_code_btn)

        // A missing argument becomes an empty string, which skips QR generation, so sharedQrCode
        // stays uninitialized and the QR button does nothing.
        sharedText = arguments?.getString(SHARE_STRING_EXTRA) ?: ""
        if (sharedText.isNotEmpty()) {
            // onGenerateQRCodeSuccess or onGenerateQRCodeError runs before this call returns, so
            // sharedQrImage and shareQrButton must already be bound above.
            presenter.generateQRCode(baseContract.brandColor, sharedText, activity!!.displayWidth())
        }

        shareLinkButton.setOnClickListener {
            dismiss()
            EventBus.getDefault().post(ShareLinkEvent())
        }
        shareQrButton.setOnClickListener {
            // Guards against reading the lateinit bitmap before generation has succeeded; without
            // this check, the permission callback would throw.
            if (::sharedQrCode.isInitialized) {
                permissionHelper.attemptRequestPermissions(this@ShareAppDialogFragment)
            }
        }
        val dialog = AlertDialog.Builder(context)
                .setView(view)
                .create()

        // Drops the window title so only the inflated layout shows.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Forwards the result so the helper can decide whether to call onPermissionGranted.
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun getPresenter(): ShareAppPresenter = presenter

    override fun onGenerateQRCodeSuccess(qrCode: Bitmap) {
        Timber.d("onGenerateQRCodeSuccess $qrCode")
        sharedQrCode = qrCode
        sharedQrImage.setImageBitmap(qrCode)
    }

    override fun onGenerateQRCodeError() {
        // A failed encoding leaves no bitmap, so the QR option is disabled rather than left with
        // no effect.
        shareQrButton.isEnabled = false
    }
}
