/*
 * Asks the user to confirm deleting a feed. Cancel only dismisses the dialog. Delete dismisses it
 * first and then calls onDeleteClicked, so the callback runs after the dialog has closed.
 */
package com.ralvevex.app13807.util.builder

import android.app.Dialog
import android.content.Context
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController

fun showDeleteFeedConfirmationDialog(context: Context, menuController: MenuController, onDeleteClicked: () -> Unit) {
    ConfirmationDialogBuilder(context, menuController)
            .setTitle(R.string.CONFIRMATION)
            .setDescription(R.string.WOULD_LIKE_TO_DELETE_FEED)
            .setNegativeButton(R.string.CANCEL, Dialog::dismiss)
            .setPositiveButton(R.string.DELETE) { dialog ->
                dialog.dismiss()
                onDeleteClicked()
            }
            .show()
}
