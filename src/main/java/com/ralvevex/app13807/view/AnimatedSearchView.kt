/*
 * A search bar that inflates its own layout, reports the trimmed text to onTextChange after every
 * edit, and reports open and closed transitions through onOpenStateChanged. open focuses the
 * field, shows the keyboard and makes the view visible. close hides the keyboard, clears the text
 * and sets the view to gone.
 */
package com.ralvevex.app13807.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.activity
import com.ralvevex.app13807.util.extension.android.inflateAndAttach
import com.ralvevex.app13807.util.extension.android.showKeyboard
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.util.listener.SimpleTextWatcher

class AnimatedSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var searchEditText: EditText

    var onTextChange: ((String) -> Unit)? = null
    var onOpenStateChanged:  ((Boolean) -> Unit)? = null

    private val textWatcher = object: SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            onTextChange?.invoke(s.toString().trim())
        }
    }

    init {
        inflateAndAttach(R.layout.search_layout)
        // The click lambda reads searchEditText only when tapped, after the assignment below has
        // set the lateinit field.
        findViewById<View>(R.id.search_close_btn).setOnClickListener {
            // A tap on a non-empty field only clears it; a tap on an already empty field closes
            // the search. Clearing also sends an empty string to onTextChange.
            if (searchEditText.text.isEmpty()) {
                close()
            }
            searchEditText.setText("")
        }
        searchEditText = findViewById<EditText>(R.id.search_edit_text).apply {
            addTextChangedListener(textWatcher)
        }
    }

    val text: String
        get() = searchEditText.text.toString().trim()

    fun open() {
        searchEditText.requestFocus()
        searchEditText.showKeyboard()
        visibility = View.VISIBLE
        onOpenStateChanged?.invoke(true)
    }

    private fun close() {
        activity.hideKeyboard()
        searchEditText.clearFocus()
        searchEditText.setText("")
        visibility = View.GONE
        onOpenStateChanged?.invoke(false)
    }
}
