/*
 * Base view for a single comment row: it inflates a subclass-chosen layout into a vertical
 * LinearLayout and fills avatar, name, date and text from a CommentModel. The image downloader and
 * menu controller are injected through setters after construction and must be set before setData,
 * since avatar loading and profile clicks depend on them. Subclasses supply only the layout id and
 * may extend setData.
 */
package com.ralvevex.app13807.view.comment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.network.ImageDownloader
import com.ralvevex.app13807.model.comment.commentmodel.CommentModel
import com.ralvevex.app13807.model.comment.commentmodel.isClient
import com.ralvevex.app13807.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.getFullSpaceDateTime

import de.hdodenhof.circleimageview.CircleImageView

open class BaseCommentView(@LayoutRes val layoutId: Int,
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    protected val userLogoView by view<CircleImageView>(R.id.user_logo)
    protected val userNameView by view<TextView>(R.id.user_name)
    protected val dateView by view<TextView>(R.id.date)
    protected val commentView by view<TextView>(R.id.user_comment)
    private var imageDownloader: ImageDownloader? = null
    private var menuController: MenuController? = null

    init {
        orientation = VERTICAL
        View.inflate(context, layoutId, this)
    }

    fun setImageDownloader(imageDownloader: ImageDownloader) {
        this.imageDownloader = imageDownloader
    }

    fun setMenuView(menuController: MenuController) {
        this.menuController = menuController
    }

    open fun setData(model: CommentModel) {
        // Owners without an image name, or a missing owner, get the local user placeholder instead
        // of a network load.
        if (model.commentOwner?.imageName.isNullOrEmpty()) {
            userLogoView.setImageResource(R.drawable.placeholder_user_image)
        } else {
            imageDownloader?.downloadArtyGeekImage(userLogoView, model.commentOwner?.imageName, R.drawable.image_placeholder)
        }

        // Only client-owned comments link to a profile; otherwise both listeners are cleared so a
        // view refilled with a new model does not keep a link from the previous one.
        if (model.isClient()) {
            val clickListener = OnClickListener { menuController!!.navigationController.goProfile(model.commentOwner?.id!!) }
            userNameView.setOnClickListener(clickListener)
            userLogoView.setOnClickListener(clickListener)
        } else {
            userNameView.setOnClickListener(null)
            userLogoView.setOnClickListener(null)
        }

        // A missing owner or name falls back to the localized UNKNOWN string.
        userNameView.text = model.commentOwner?.userName ?: context.getText(R.string.UNKNOWN)
        dateView.text = getFullSpaceDateTime(model.createdOn)
        commentView.text = model.text
        commentView.makeTextViewWithHyperlink()
    }
}
