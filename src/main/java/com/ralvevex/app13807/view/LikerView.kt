package com.ralvevex.app13807.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.component.network.ImageDownloader
import com.ralvevex.app13807.model.feed.LikeModel
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.model.feed.isClient
import com.ralvevex.app13807.util.extension.model.feed.ownerImageName
import com.ralvevex.app13807.util.extension.model.feed.ownerName

import de.hdodenhof.circleimageview.CircleImageView

/**
 * One row of the likes list: the liker's photo and name. Tapping a client's row reports it to the
 * listener so the profile can be opened.
 */
class LikerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    interface OnProfileClickedListener {
        fun onProfileClicked(clickedLiker: LikeModel)
    }

    private val userLogoView by view<CircleImageView>(R.id.user_logo)
    private val userNameView by view<TextView>(R.id.user_name)
    private var imageDownloader: ImageDownloader? = null

    init {
        orientation = HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.view_liker, this)
    }

    fun setImageDownloader(imageDownloader: ImageDownloader) {
        this.imageDownloader = imageDownloader
    }

    fun setData(model: LikeModel, listener: OnProfileClickedListener) {
        // Without an image name the placeholder is set, so a recycled row never keeps another
        // liker's photo.
        if (model.ownerImageName().isNullOrEmpty()) {
            userLogoView.setImageResource(R.drawable.placeholder_user_image)
        } else {
            imageDownloader?.downloadArtyGeekImage(userLogoView, model.ownerImageName(), R.drawable.placeholder_user_image)
        }
        userNameView.text = model.ownerName() ?: context.getText(R.string.UNKNOWN)
        // Only clients have a profile to open; the listener is reset on every bind.
        setOnClickListener(if (model.isClient()) OnClickListener { listener.onProfileClicked(model) } else null)
    }
}
