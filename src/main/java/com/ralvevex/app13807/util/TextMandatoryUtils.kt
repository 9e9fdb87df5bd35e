/*
 * Adds a coloured asterisk to input hints or view text to mark fields as required, and loads asset
 * fonts through a process-wide cache keyed by asset path. The cache is read and written while
 * holding a lock on the map itself, and a path that fails to load is stored as null, so later
 * calls return null without trying again.
 */
package com.ralvevex.app13807.util

import android.content.res.AssetManager
import android.graphics.Typeface
import android.text.Html
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

private val sCachedFonts = HashMap<String, Typeface?>()

fun showInputsLayoutAsMandatory(vararg arrayOfTextInputLayouts: TextInputLayout) {
    arrayOfTextInputLayouts.forEach {
        // The current hint is turned into HTML, so every call adds another marker, and calling
        // this twice on one layout shows two asterisks.
        it.hint = Html.fromHtml("${it.hint} <font color=\"#ff0000\">* </font>")
    }
}

fun showTextViewsAsMandatoryRed(vararg tvs: TextView) {
    tvs.forEach {
        it.text = Html.fromHtml("${it.text} <font color=\"#ff0000\">* </font>")
    }
}

fun showTextViewsAsMandatoryBlack(vararg tvs: TextView) {
    tvs.forEach {
        it.text = Html.fromHtml("${it.text} <font color=\"#000000\">* </font>")
    }
}

fun load(assetManager: AssetManager, filePath: String): Typeface? {
    synchronized(sCachedFonts) {
        try {
            if (!sCachedFonts.containsKey(filePath)) {
                val typeface = Typeface.createFromAsset(assetManager, filePath)
                sCachedFonts[filePath] = typeface
                return typeface
            }
        } catch (e: Exception) {
            Timber.e(
                e,
                "Can't create asset from $filePath. Make sure you have passed in the correct path and file name."
            )
            sCachedFonts[filePath] = null
            return null
        }
        // Reached only for paths already in the map, including paths whose earlier load failed and
        // was stored as null.
        return sCachedFonts[filePath]
    }
}

fun applyFontToTextView(textView: TextView, fontPath: String) {
    textView.typeface = load(textView.context.assets, fontPath)
}
