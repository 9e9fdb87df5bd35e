/*
 * Builds a two-button confirmation dialog from a custom layout and shows it through an
 * AlertDialog. The constructor inflates the layout, keeps references to the title, description and
 * both buttons, styles the buttons through the menu controller's main template and attaches the
 * view to the builder. Each setter makes its view visible, sets its text and returns the builder
 * for chaining. The dialog only exists once show() creates it, and the click handlers read it when
 * a button is tapped.
 */
package com.ralvevex.app13807.util.builder

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.util.extension.android.visible
import timber.log.Timber

class ConfirmationDialogBuilder(private val context: Context, private val menuController: MenuController) {

    private val builder = AlertDialog.Builder(context)
    /**
     * Assigned only in show(). A button can only be tapped while the dialog is displayed, so the
     * handlers always find it set.
     */
    private lateinit var dialog: Dialog
    private lateinit var confirmButton: Button
    private lateinit var declineButton: Button
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView

    init {
        initView()
    }

    private fun initView() {
        val dialogView = View.inflate(context, R.layout.dialog_confirmation, null)
        titleView = dialogView.findViewById(R.id.title)
        descriptionView = dialogView.findViewById(R.id.description)
        confirmButton = dialogView.findViewById(R.id.confirm_button)
        declineButton = dialogView.findViewById(R.id.decline_button)
        // The confirm button is styled with initButton and the decline button with
        // initStrokeButton from the current main template.
        with(menuController.mainTemplate) {
            initButton(confirmButton, menuController)
            initStrokeButton(declineButton, menuController)
        }
        builder.setView(dialogView)
    }

    fun setTitle(@StringRes titleId: Int): ConfirmationDialogBuilder {
        titleView.visible()
        titleView.setText(titleId)
        return this
    }

    fun setDescription(@StringRes descriptionId: Int): ConfirmationDialogBuilder {
        descriptionView.visible()
        descriptionView.setText(descriptionId)
        return this
    }

    fun setNegativeButton(@StringRes textId: Int, onClickListener: ((dialog: Dialog) -> Unit)?): ConfirmationDialogBuilder {
        declineButton.visible()
        declineButton.setText(textId)
        declineButton.setOnClickListener {
            Timber.d("onDeclineButtonClick")
            // A null listener means the tap is only logged and the dialog stays open, because
            // nothing dismisses it automatically.
            onClickListener?.invoke(dialog)
        }
        return this
    }

    fun setPositiveButton(@StringRes textId: Int, onClickListener: ((dialog: Dialog) -> Unit)?): ConfirmationDialogBuilder {
        confirmButton.visible()
        confirmButton.setText(textId)
        confirmButton.setOnClickListener {
            Timber.d("onConfirmButtonClick")
            onClickListener?.invoke(dialog)
        }
        return this
    }

    fun show() {
        dialog = builder.create()
        // Requested after create() but before show(), so the window is set up without a title area
        // before the content appears.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.show()
    }
}
