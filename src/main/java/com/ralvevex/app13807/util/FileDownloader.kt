/*
 * Downloads a file through the system DownloadManager after asking, through the MenuController,
 * for permission to write storage.
 */
package com.ralvevex.app13807.util

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13807.util.permission.PermissionHelper

/**
 * Once storage permission is granted, the system DownloadManager fetches url into Downloads as
 * fileName and shows its progress in a notification.
 */
fun downloadUrl(menuController: MenuController, fileName: String?, url: String?) {
    val context = menuController.activity
    // The request is built and enqueued only in onPermissionGranted, so nothing is downloaded when
    // permission is refused. The activity serves as the context for the download service.
    val permissionHelper = PermissionHelper(WRITE_EXTERNAL_STORAGE, object : OnPermissionGrantedListener {
        override fun onPermissionGranted() {
            val request = DownloadManager.Request(Uri.parse(url))
                    .setTitle(fileName)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        }
    }, null)
    // This call only starts the flow; the download begins later, from the permission callback, not
    // before this returns.
    menuController.requestPermission(permissionHelper)
}
