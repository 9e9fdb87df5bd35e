/*
 * A feed header view that uses the violet layout and, when its menu button is clicked, opens a
 * popup built from a freshly inflated menu layout and a list of item rules. Report goes straight
 * to navigation, while edit and delete are posted on the default EventBus for subscribers
 * elsewhere to act on.
 */
package com.ralvevex.app13807.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app13807.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.showPopupWindow
import com.ralvevex.app13807.view.feed.BaseFeedUserInfoView
import org.greenrobot.eventbus.EventBus

class VioletFeedUserInfoView : BaseFeedUserInfoView {

    private val threeDotsMenuView: View by view(R.id.menu_button)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun getLayoutId(): Int {
        return R.layout.feed_user_info_violet_layout
    }

    /**
     * The list is rebuilt on every click, so isMyFeed() and feedModel are read at that moment;
     * report always gets the opposite flag of edit and delete.
     */
    private fun menuItemsVisibility(): List<Triple<Int, Boolean, () -> Unit>> {
        return listOf(
            Triple(R.id.menu_item_report, !isMyFeed()) {
                menuController.navigationController.goFeedReport(feedModel.id)
            },
            Triple(R.id.menu_item_edit, isMyFeed()) {
                EventBus.getDefault().post(FeedEditEvent(feedModel))
            },
            Triple(R.id.menu_item_delete, isMyFeed()) {
                EventBus.getDefault().post(FeedDeleteEvent(feedModel))
            }
        )
    }

    override fun onClick(view: View) {
        // Base handling runs first for every clicked view, the menu button included.
        super.onClick(view)

        if (view.id == R.id.menu_button) {
            showPopupWindow(
                threeDotsMenuView,
                inflate(context, R.layout.popup_menu_feed_violet, null),
                menuItemsVisibility()
            )
        }
    }
}
