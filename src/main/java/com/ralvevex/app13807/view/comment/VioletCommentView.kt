/*
 * Shows one comment in the violet layout. After the base class binds the shared fields, it
 * replaces the date text with a year, short month name and day string, and wires the three-dots
 * button to a popup menu. The popup's edit and delete actions are not handled here: each posts a
 * `CommentEditEvent` or `CommentDeleteEvent` carrying the model to the default EventBus, then
 * closes the popup.
 */
package com.ralvevex.app13807.view.comment

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.comment.commentmodel.CommentModel
import com.ralvevex.app13807.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app13807.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.rd.utils.DensityUtils
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

class VioletCommentView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseCommentView(R.layout.item_comment_violet, context, attrs, defStyleAttr) {

    private val threeDotsMenuView by view<View>(R.id.menuButton)

    /**
     * The base binding must run first because it fills the inherited `dateView`, whose text is
     * then overwritten. The click listener is replaced on every bind, so a reused view always acts
     * on its latest model.
     */
    override fun setData(model: CommentModel) {
        super.setData(model)
        dateView.text = Html.fromHtml(formatDate(model.createdOn))

        threeDotsMenuView.setOnClickListener { showPopupMenu(model) }
    }

    /**
     * Treats `time` as epoch milliseconds in the default time zone. The month name comes from
     * Joda's short text, so it follows the default locale.
     */
    private fun formatDate(time: Long): String {
        val date = DateTime(time)
        val year = date.year
        val monthShort = date.monthOfYear().asShortText
        val day = date.dayOfMonth
        return extractDateString(year, monthShort, day)
    }

    /**
     * The string pattern receives the year, the month text and the day, in that order, so the
     * placeholders in the resource must match that order.
     */
    @SuppressLint("StringFormatInvalid")
    private fun extractDateString(year: Int, month: String, date: Int): String {
        return resources.getString(R.string.VIOLET_DREAMS_COMMENT_DATE_PATTERN, year, month, date)
    }

    fun setThreeDotsVisible(threeDotsVisible: Boolean) {
        threeDotsMenuView.visibleIf(threeDotsVisible)
    }

    /**
     * A new popup is inflated on each click. Passing `true` makes it focusable, so it takes focus
     * and a touch outside closes it.
     */
    private fun showPopupMenu(model: CommentModel) {
        val popupMenu = LayoutInflater.from(threeDotsMenuView.context)
                .inflate(R.layout.comment_popup_menu_violet, null)
        val popupWindow = PopupWindow(popupMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        popupMenu.findViewById<View>(R.id.editButton).setOnClickListener {
            EventBus.getDefault().post(CommentEditEvent(model))
            popupWindow.dismiss()
        }

        popupMenu.findViewById<View>(R.id.deleteButton).setOnClickListener {
            EventBus.getDefault().post(CommentDeleteEvent(model))
            popupWindow.dismiss()
        }

        val xOffset = 0
        // The value is converted from dp to pixels, and the negative offset lifts the popup 56dp
        // from its default place just below the anchor.
        val yOffset = DensityUtils.dpToPx(-56)
        popupWindow.showAsDropDown(threeDotsMenuView, xOffset, yOffset)
    }
}
