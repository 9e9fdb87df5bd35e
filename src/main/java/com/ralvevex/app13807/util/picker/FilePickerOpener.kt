/*
 * Opens a system chooser for any file type and, on the result, resolves the returned content to a
 * file path. Files whose path cannot be resolved, and files over the size limit, are rejected with
 * a toast; accepted files reach the listener as a file URI. openPicker must run first, using the
 * same requestCode that the caller checks before it calls this class's onActivityResult.
 */
package com.ralvevex.app13807.util.picker

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.util.toast.showToast
import com.ralvevex.app13807.util.toast.ToastType

import java.io.File

import life.knowledge4.videotrimmer.utils.FileUtils

class FilePickerOpener(private val requestCode: Int) {

    companion object {
        private const val MAX_FILE_SIZE_MB = 50L
        /**
         * Decimal megabytes: 50 × 1,000,000 = 50,000,000 bytes, so a 52,428,800-byte file (50 MiB)
         * is rejected.
         */
        private const val MAX_FILE_SIZE_BYTES = MAX_FILE_SIZE_MB * 1000000L
    }

    fun openPicker(fragment: Fragment) {
        val chooseFile = Intent(Intent.ACTION_GET_CONTENT)
        chooseFile.type = "*/*"
        val context = fragment.context
        try {
            fragment.startActivityForResult(
                    Intent.createChooser(chooseFile, context!!.getString(R.string.CHOOSE_OPTION)),
                    requestCode)
        } catch (exception: ActivityNotFoundException) {
            showToast(context!!, "Please install a File Manager", ToastType.INFO)
        }
    }

    fun onActivityResult(context: Context, data: Intent?, resourceUriListener: ResourceUriListener) {
        try {
            val realFilePath = data?.data?.let {
                FileUtils.getPath(context, it)
            }

            // A missing intent, a missing data URI and an unresolvable path all end here.
            if (realFilePath == null || realFilePath.isEmpty()) {
                showToast(context, R.string.FILE_IS_NOT_SUPPORTED, ToastType.INFO)
                return
            }

            val file = File(realFilePath)

            if (file.length() > MAX_FILE_SIZE_BYTES) {
                val errorMessage = context.getString(R.string.FILE_IS_TOO_LARGE, MAX_FILE_SIZE_MB)
                showErrorToast(context, null, errorMessage)
            } else {
                resourceUriListener.onUriReceived(Uri.fromFile(file))
            }
        } catch (exception: SecurityException) {
            showToast(context, R.string.FILE_IS_NOT_SUPPORTED, ToastType.INFO)
        }
    }

}
