/*
 * Wraps another SpinnerAdapter and puts one extra prompt row in front of it, so the spinner shows
 * nothingText until a real entry is picked. Every position above zero is shifted down by EXTRA
 * before it reaches the wrapped adapter. Position zero is answered here with a prompt view, a null
 * item, a negative id and a disabled row. Rows from both sources get the same font, text colour
 * and text size. Data-set observers are registered on the wrapped adapter, so its change
 * notifications reach the spinner.
 */
package com.ralvevex.app13807.adapter

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.dp2px

class NothingSelectedSpinnerAdapter : SpinnerAdapter, ListAdapter {

    private val adapter : SpinnerAdapter
    private val context : Context
    private val layoutInflater : LayoutInflater
    /**
     * Layout for the collapsed prompt row; it must contain a TextView with id android.R.id.text1.
     */
    private val nothingSelectedLayout : Int
    /**
     * Layout for the prompt row in the dropdown, or -1 to show an empty View there.
     */
    private val nothingSelectedDropdownLayout : Int
    private val nothingText : String
    private val font : Typeface?

    companion object {
        private const val HORIZONTAL_PADDING = 10
        private const val EXTRA = 1
        private const val FONT_SIZE = 14
    }

    constructor(adapter: SpinnerAdapter,
                nothingSelectedLayout: Int,
                nothingSelectedDropdownLayout: Int,
                context: Context,
                nothingText: String) {
        this.adapter = adapter
        this.context = context
        layoutInflater = LayoutInflater.from(context)
        this.nothingSelectedLayout = nothingSelectedLayout
        this.nothingSelectedDropdownLayout = nothingSelectedDropdownLayout
        this.nothingText = nothingText
        // The font is loaded once here and reused for every row.
        font = ResourcesCompat.getFont(this.context, R.font.montserrat_regular)
    }

    constructor(spinnerAdapter: SpinnerAdapter,
                nothingSelectedLayout: Int,
                context: Context,
                nothingText: String):
            this(spinnerAdapter, nothingSelectedLayout, -1, context, nothingText)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val textView : TextView
        if (position == 0) {
            view = getNothingSelectedView(parent)
            textView = view.findViewById(android.R.id.text1)
            textView.text = nothingText
        } else {
            // The wrapped adapter is given a null convertView, so a fresh row is built on every
            // call.
            view = adapter.getView(position - EXTRA, null, parent)
            textView = view.findViewById(android.R.id.text1)
        }
        // Left padding is forced to zero on both kinds of view, while the other paddings are kept.
        view.setPadding(0, view.paddingTop, view.paddingRight, view.paddingBottom)
        textView.typeface = font
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        textView.textSize = FONT_SIZE.toFloat()
        return view
    }

    private fun getNothingSelectedView(parent: ViewGroup): View =
            layoutInflater.inflate(nothingSelectedLayout, parent, false)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (position == 0) {
            return if (nothingSelectedDropdownLayout == -1) {
                View(context)
            } else {
                getNothingSelectedDropdownView(parent)
            }
        }

        val view = adapter.getDropDownView(position - EXTRA, null, parent)
        val textView = view.findViewById<TextView>(android.R.id.text1)
        textView.typeface = font
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        // Only the TextView gets the horizontal padding, and the row's own top and bottom padding
        // are copied onto it.
        textView.setPadding(dp2px(context.getResources(), HORIZONTAL_PADDING.toFloat()),
                view.paddingTop,
                dp2px(context.getResources(), HORIZONTAL_PADDING.toFloat()),
                view.paddingBottom)

        textView.textSize = FONT_SIZE.toFloat()
        return view
    }

    private fun getNothingSelectedDropdownView(parent: ViewGroup): View =
            layoutInflater.inflate(nothingSelectedDropdownLayout, parent, false)

    override fun getCount(): Int {
        val count = adapter.count
        // An empty wrapped adapter yields 0 rather than 1, so no lone prompt row appears; three
        // wrapped items give a count of 4.
        return if (count == 0) 0 else count + EXTRA
    }

    override fun getItem(position: Int) : Any? =
            if (position == 0) null else adapter.getItem(position - EXTRA)

    override fun getItemId(position : Int): Long =
        if (position >= EXTRA) adapter.getItemId(position - EXTRA) else (position - EXTRA).toLong()

    override fun hasStableIds(): Boolean = adapter.hasStableIds()

    override fun isEmpty(): Boolean = adapter.isEmpty

    /**
     * The prompt row can't be picked, which is also why areAllItemsEnabled returns false.
     */
    override fun isEnabled(position: Int): Boolean = position != 0

    /**
     * One view type is reported, and convertView is ignored in both getView and getDropDownView.
     */
    override fun getItemViewType(position: Int): Int = 0

    override fun getViewTypeCount(): Int = 1

    override fun registerDataSetObserver(observer: DataSetObserver) = adapter.registerDataSetObserver(observer)

    override fun unregisterDataSetObserver(observer: DataSetObserver) = adapter.unregisterDataSetObserver(observer)

    override fun areAllItemsEnabled(): Boolean = false

}
