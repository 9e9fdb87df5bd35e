/*
 * Text input layout that swaps the edit text's background to an error drawable while an error is
 * shown and restores the original background when the error is cleared. It also removes any color
 * filter from that background on every drawable state change.
 */
package com.ralvevex.app13807.view.substance

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.google.android.material.textfield.TextInputLayout

class SubstanceValidationTextInputLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {

    private var defaultBackground: Drawable? = null
    private val errorBackground: Drawable? = ContextCompat.getDrawable(context, R.drawable.background_validation_error_field_substance)

    override fun setError(error: CharSequence?) {
        // Captured on the first setError call only, so later calls never store the error drawable
        // as the default.
        if (defaultBackground == null) defaultBackground = editText?.background
        super.setError(error)

        if (error != null) {
            editText?.background?.clearColorFilter()
        }
        // Any non-null error, even an empty one, selects the error background; only null restores
        // the default.
        updateBackgroundDrawable(error == null)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Runs after every state change, so a color filter put on the background during that
        // change is cleared again.
        updateBackgroundColorFilter()
    }

    private fun updateBackgroundColorFilter() {
        editText?.background?.let {
            if (it.colorFilter != null) {
                it.clearColorFilter()
            }
        }
    }

    private fun updateBackgroundDrawable(isErrorMsgNull: Boolean) {
        editText?.background = if (isErrorMsgNull) {
            defaultBackground
        } else {
            errorBackground
        }
    }
}
