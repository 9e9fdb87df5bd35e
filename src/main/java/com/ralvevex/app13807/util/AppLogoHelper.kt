/*
 * Chooses the brand logo shown in a BrandPlaceholderView. It uses a locally stored logo file when
 * one is configured, exists on disk and WRITE_EXTERNAL_STORAGE is granted, and the bundled
 * R.drawable.logo otherwise.
 */
package com.ralvevex.app13807.util

import android.Manifest
import android.content.Context
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.settings.appbrand.localImagePath
import com.ralvevex.app13807.util.permission.PermissionHelper
import com.ralvevex.app13807.view.BrandPlaceholderView
import java.io.File

fun initLogo(placeholderView: BrandPlaceholderView, menuController: MenuController) {
    val context = placeholderView.context
    val logoFile = logoFile(context, menuController)
    // All three checks must pass; a missing file or a denied permission falls back to the bundled
    // drawable.
    if (logoFile != null && logoFile.exists() && PermissionHelper.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        placeholderView.setLogoFile(logoFile, menuController.imageDownloader)
    } else {
        placeholderView.setLogoDrawable(R.drawable.logo)
    }
}

private fun logoFile(context: Context, menuController: MenuController): File? {
    val appBrand = menuController.appConfigStorage.appBrand
    val imagePath: String? = appBrand.localImagePath(context)
    val imageName: String? = appBrand.imageName
    // Both the stored image name and the local path must be non-empty. Only the path builds the
    // File; the name only gates whether one is returned.
    return if (imageName.isNullOrEmpty() || imagePath.isNullOrEmpty()) null else File(imagePath)
}
