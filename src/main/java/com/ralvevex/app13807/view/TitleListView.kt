/*
 * Stacks a title above a RecyclerView, both inflated from one layout, and applies an optional font
 * from the first styleable attribute to the title. Callers set the title text and hand the list
 * its layout manager and adapter through initRecycler.
 */
package com.ralvevex.app13807.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.applyFontToTextView

class TitleListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var mTitleTv: TextView? = null
    private var mRecyclerView: RecyclerView? = null

    init {
        orientation = VERTICAL
        val view = View.inflate(context, R.layout.item_title_recycler_layout, this)
        mTitleTv = view.findViewById(R.id.field_title)
        mRecyclerView = view.findViewById(R.id.field_recycler)

        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.TitleListView)
            // first attribute of the styleable: font path
            val font = ta.getString(0)
            // TextUtils.isEmpty is true for null as well as an empty string, so font is non-null
            // inside this branch.
            if (!TextUtils.isEmpty(font))
                mTitleTv?.let { tv -> applyFontToTextView(tv, font!!) }

            ta.recycle()
        }
    }

    fun setTitle(title: String) {
        // An empty title keeps whatever text the title view already shows.
        if (title.isNotEmpty())
            mTitleTv?.text = title
    }

    fun initRecycler(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>) {
        mRecyclerView?.apply {
            // Tells RecyclerView that adapter content changes do not resize it, so it can skip a
            // full relayout for them.
            setHasFixedSize(true)
            setLayoutManager(layoutManager)
            setAdapter(adapter)
        }
    }
}
