package com.ralvevex.app13807.util

import android.content.Context
import android.content.DialogInterface
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog

/**
 * Lists the strings in a dialog and passes the tapped one to the listener. A null item from the
 * adapter is passed on as an empty string.
 */
fun Context.showAlertDialog(stringList: MutableList<String>, listener: (String) -> Unit) {
    val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, stringList)
    AlertDialog.Builder(this)
        .setAdapter(adapter) { di: DialogInterface, i: Int ->
            val item: String = adapter.getItem(i) ?: ""
            listener(item)
        }.show()
}
