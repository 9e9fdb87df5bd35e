/*
 * Shows an OpenGraph link preview inside a new post, with a remove control. Construction inflates
 * the subclass layout from getLayoutId into this view and caches its photo, title, description,
 * link and remove children. bindModel then fills those children, and setOnDismissListener wires
 * the remove button to a caller callback.
 */
package com.ralvevex.app13807.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.OpenGraph
import com.squareup.picasso.Picasso

abstract class BaseNewPostOgView @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var linkView: TextView
    private lateinit var cancelButton: View

    init {
        init()
    }

    /**
     * Runs from the constructor, before any subclass property initializers, so getLayoutId must
     * return a constant and the layout must contain all five ids.
     */
    private fun init() {
        inflate(context, getLayoutId(), this)
        photoView = findViewById(R.id.photo)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)
        cancelButton = findViewById(R.id.button_remove)
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    fun bindModel(model: OpenGraph) {
        titleView.text = model.title
        descriptionView.text = model.description
        linkView.text = model.url
        // An empty image string becomes null, because Picasso rejects an empty path but treats
        // null as no request and shows only the placeholder.
        Picasso.get().load(model.image?.takeIf { it.isNotEmpty() })
                .placeholder(R.drawable.image_placeholder)
                .into(photoView)
    }

    fun setOnDismissListener(listener: () -> Unit) {
        // Each call replaces the button's previous click listener, so only the last callback
        // fires.
        cancelButton.setOnClickListener { listener() }
    }

}
