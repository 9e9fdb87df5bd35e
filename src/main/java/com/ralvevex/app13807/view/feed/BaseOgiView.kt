/*
 * Shows a clickable OpenGraph preview card whose layout comes from the subclass. Construction
 * inflates getLayoutId into this view and caches the photo, title, description and link children.
 * It also makes a click on the whole card open the link text in a browsing app. bindModel fills or
 * hides the card, and setOnPhotoClickedListener gives the photo its own click handling.
 */
package com.ralvevex.app13807.view.feed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.OpenGraph
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.squareup.picasso.Picasso

abstract class BaseOgiView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var linkView: TextView

    init {
        inflate(context, getLayoutId(), this)
        photoView = findViewById(R.id.photo)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)

        // Opens the link only when some app can handle it
        setOnClickListener {
            // The URL is read back from linkView rather than kept in a field, so the card opens
            // whatever bindModel last wrote there.
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(linkView.text.toString()))
            if (context.packageManager.queryIntentActivities(browserIntent, 0).size > 0) {
                it.context.startActivity(browserIntent)
            }
        }
    }

    @LayoutRes
    abstract fun getLayoutId() : Int


    fun bindModel(model: OpenGraph?) {
        // Visibility is set before the null check, so a null model still toggles the card while
        // its old texts and image stay in place.
        visibleIf(model != null)
        model ?: return
        titleView.text = model.title
        descriptionView.text = model.description
        linkView.text = model.url
        Picasso.get().load(model.image)
                .placeholder(R.drawable.image_placeholder)
                .into(photoView)
    }

    /**
     * A listener on the photo makes it clickable, so taps on the photo go to this callback instead
     * of the card's link-opening click.
     */
    fun setOnPhotoClickedListener(listener: (View) -> Unit) {
        photoView.setOnClickListener(listener)
    }

}
