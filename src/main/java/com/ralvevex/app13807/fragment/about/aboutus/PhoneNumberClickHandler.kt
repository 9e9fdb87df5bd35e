package com.ralvevex.app13807.fragment.about.aboutus

import android.content.Intent
import android.net.Uri

import com.ralvevex.app13807.util.permission.OnPermissionGrantedListener

/**
 * Calls a phone number of the about screen. The call needs the CALL_PHONE permission, which is
 * asked for through the screen's AboutUsHelper, so that the screen's permission result reaches it.
 */
class PhoneNumberClickHandler(private val fragment: BaseAboutUsFragment) : (String) -> Unit {

    override fun invoke(phoneNumber: String) {
        fragment.aboutUsHelper.requestCallPhonePermission(fragment.requireContext(), fragment,
                object : OnPermissionGrantedListener {
                    override fun onPermissionGranted() {
                        fragment.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")))
                    }
                })
    }
}
