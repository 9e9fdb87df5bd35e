/*
 * Starts other apps through intents for opening URLs, the store page, maps, email and share
 * sheets, and builds Static Maps URLs. Sharing goes through one private helper that attaches a
 * stream Uri, optional text and read permission, and always shows a chooser. File paths are first
 * turned into FileProvider content Uris.
 */
package com.ralvevex.app13807.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.Location
import java.io.File

private const val STATIC_MAP_ZOOM = 17
private const val STATIC_MAP_SIZE = "600x300"

/**
 * startActivity throws ActivityNotFoundException when no app can view the URL; openRateApp relies
 * on that to fall back.
 */
fun Context.openUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * The extension and this function would compile to the same static openUrl(Context, String), so
 * this one gets another JVM name.
 */
@JvmName("openUrlIn")
fun openUrl(context: Context, url: String) = context.openUrl(url)

/**
 * Opens the app's page in the Play Store app, or in the browser where no store app is installed.
 */
fun openRateApp(context: Context) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")))
    } catch (e: ActivityNotFoundException) {
        context.openUrl("https://play.google.com/store/apps/details?id=${context.packageName}")
    }
}

fun startShareTextIntent(context: Context, text: String) {
    val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(intent, context.getString(R.string.SHARE)))
}

/**
 * imageUri is already a content Uri string, as MediaStore.Images.Media.insertImage returns it.
 */
fun startShareImageIntent(context: Context, imageUri: String) {
    context.startShareStreamIntent(Uri.parse(imageUri), "image/*", null)
}

/**
 * imagePath is a file path; the file is shared through the app's FileProvider.
 */
fun Context.startShareImageIntent(imagePath: String, text: String) {
    startShareStreamIntent(fileProviderUri(imagePath), "image/*", text)
}

fun Context.startShareVideoIntent(videoPath: String, text: String) {
    startShareStreamIntent(fileProviderUri(videoPath), "video/*", text)
}

/**
 * FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the content Uri; EXTRA_TEXT is null for
 * the image share that takes a Uri string.
 */
private fun Context.startShareStreamIntent(uri: Uri, type: String, text: String?) {
    val intent = Intent(Intent.ACTION_SEND)
            .setType(type)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_TEXT, text)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(intent, getString(R.string.SHARE)))
}

/**
 * Other apps cannot be handed file:// Uris (targetSdk 24+), so files go out as content Uris of
 * the "<applicationId>.fileprovider" FileProvider.
 */
private fun Context.fileProviderUri(path: String): Uri =
        FileProvider.getUriForFile(this, "$packageName.fileprovider", File(path))

fun startSendingEmail(fragment: Fragment, email: String) {
    // Only email apps answer ACTION_SENDTO with a mailto Uri; the address becomes the Uri's
    // scheme-specific part.
    fragment.startActivity(Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)))
}

/**
 * Opens a maps app with a pin at the coordinates.
 */
fun openMapApplication(fragment: Fragment, zoomLevel: Float, latitude: Double, longitude: Double) {
    // Example: latitude 48.85, longitude 2.35 and zoom 15.7 give geo:48.85,2.35?q=48.85,2.35&z=15.
    // toInt drops the fraction, and q places the pin.
    val geoUri = "geo:$latitude,$longitude?q=$latitude,$longitude&z=${zoomLevel.toInt()}"
    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(geoUri)))
}

/**
 * URL of a Google Static Maps image centred on the location, with a marker on it.
 */
fun getGoogleMapLink(location: Location): String {
    val latLng = "${location.coordinates.latitude},${location.coordinates.longitude}"
    // Example: coordinates 48.85 and 2.35 go into both center and markers as "48.85,2.35", with
    // zoom 17 and size 600x300 taken from the constants.
    return "https://maps.googleapis.com/maps/api/staticmap?center=$latLng&zoom=$STATIC_MAP_ZOOM" +
            "&size=$STATIC_MAP_SIZE&markers=$latLng"
}

/**
 * One copy of the intent per activity that can handle it, each bound to that activity's package.
 */
fun Context.createIntentList(intent: Intent?): List<Intent> =
        packageManager.queryIntentActivities(intent!!, 0).map {
            // Intent(intent) copies the original, so each setPackage changes only its copy. The !!
            // above throws NullPointerException on a null intent.
            Intent(intent).setPackage(it.activityInfo.packageName)
        }
