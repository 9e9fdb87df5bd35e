/*
 * Base RecyclerView holder for feed rows that binds a FeedModel into a BaseFeedView and, when the
 * layout has a SwipeLayout, sets up swipe buttons by ownership. Posts by the logged-in user get
 * edit on the left and delete on the right; other posts get only report on the right. Button taps
 * post FeedDeleteEvent, FeedEditEvent or FeedReportEvent to the default EventBus rather than
 * calling a listener, so a subscriber must be registered to react.
 */
package com.ralvevex.app13807.recycler.holder.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app13807.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app13807.model.eventbus.feed.FeedReportEvent
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.util.extension.model.feed.userId
import com.ralvevex.app13807.view.feed.BaseFeedView

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

open class FeedViewHolder(
        root: View,
        private val menuController: MenuController,
        addSocialOptions: Boolean = true
) : RecyclerView.ViewHolder(root) {

    protected val feedView: BaseFeedView = root.findViewById(R.id.feed_view)
    private val swipeLayout = root.findViewById<SwipeLayout>(R.id.swipeLayout)
    private val leftBtn = root.findViewById<ImageView>(R.id.left_button)
    private val rightBtn = root.findViewById<ImageView>(R.id.right_button)
    private val leftButtonContainer = root.findViewById<FrameLayout>(R.id.leftButtonContainer)

    /**
     * The social options view is created once per holder from the menu's feed template and stored
     * on the feed view, so subclass init blocks, which run after this one, can use it.
     */
    init {
        feedView.setMenuController(menuController)
        if (addSocialOptions) {
            val socialOptionsView = menuController.feedTemplate.createFeedSocialOptions(feedView.context)
            feedView.addView(socialOptionsView)
            feedView.socialOptionsView = socialOptionsView
        }
    }

    open fun bind(model: FeedModel) {
        feedView.bindModel(model)
        // swipeLayout is null for layouts without that id; such rows get no swipe buttons.
        // Otherwise reset is called before the buttons are set up again for the new model.
        swipeLayout?.let {
            it.reset()
            setSwipeEnable(model)
        }
    }

    private fun isMyFeed(model: FeedModel): Boolean {
        // A null loggedUserId always means not mine, even when model.userId() is also null.
        return menuController.loggedUserId != null && model.userId() == menuController.loggedUserId
    }

    private fun setSwipeEnable(model: FeedModel): SwipeLayout? {
        if (isMyFeed(model)) {
            leftButtonContainer.visibility = View.VISIBLE
            // Each click lambda captures the model passed in now; rebinding replaces it, since
            // setOnClickListener overwrites the previous listener.
            setupSwipeView(rightBtn, R.drawable.ic_delete, R.drawable.shape_delete) { EventBus.getDefault().post(FeedDeleteEvent(model)) }
            setupSwipeView(leftBtn, R.drawable.ic_edit, R.drawable.shape_edit) { EventBus.getDefault().post(FeedEditEvent(model)) }
        } else {
            // For other users' posts only the left container is hidden; rightBtn is switched to
            // the report icon, background and listener.
            leftButtonContainer.visibility = View.GONE
            setupSwipeView(rightBtn, R.drawable.ic_blueberry_report, R.drawable.shape_report_right) { EventBus.getDefault().post(FeedReportEvent(model)) }
        }
        // bind ignores this return value.
        return swipeLayout
    }

    private fun setupSwipeView(imageView: ImageView, iconId: Int, shapeId: Int, clickListener: () -> Unit) {
        imageView.setImageDrawable(ContextCompat.getDrawable(imageView.context, iconId))
        imageView.setOnClickListener { clickListener() }
        imageView.background = ContextCompat.getDrawable(imageView.context, shapeId)
    }
}
