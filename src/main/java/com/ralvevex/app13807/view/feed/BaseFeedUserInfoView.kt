/*
 * Header row of a feed item: it inflates a layout chosen by the subclass, shows the author's
 * avatar, name, creation date and pin marker, and handles taps. setMenuController must be called
 * before bindModel, because binding, clicks and menu picks all go through that controller and the
 * bound FeedModel. Taps on the avatar or name open the author's profile, and popup menu picks
 * become EventBus events or open a report screen.
 */
package com.ralvevex.app13807.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app13807.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.util.getFullSpaceDateTime
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.extension.model.feed.isClient
import com.ralvevex.app13807.util.extension.model.feed.userImageName
import com.ralvevex.app13807.util.extension.model.feed.userName

import org.greenrobot.eventbus.EventBus

abstract class BaseFeedUserInfoView : RelativeLayout, View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    init {
        // The layout has to be inflated before the views below are looked up
        inflate(context, getLayoutId(), this)
    }

    /**
     * Nullable because a layout may have no menu button; the constructor then attaches no listener
     * to it.
     */
    protected val menuBtn: View? = findViewById(R.id.menu_button)
    protected val pinTv: ImageView = findViewById(R.id.pin)
    protected val userLogoIv: ImageView = findViewById(R.id.user_logo)
    protected val userNameTv: TextView = findViewById(R.id.user_name)
    protected val dateTv: TextView = findViewById(R.id.date)

    /**
     * Set only by bindModel, so a click or menu pick before the first bind throws on this lateinit
     * field.
     */
    protected lateinit var feedModel: FeedModel
    protected lateinit var menuController: MenuController

    protected abstract fun getLayoutId(): Int

    /**
     * The body runs after the init block and the property initializers, so the views already exist
     * here; this one object listens for all three and onClick tells them apart by id.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        userNameTv.setOnClickListener(this)
        userLogoIv.setOnClickListener(this)
        menuBtn?.setOnClickListener(this)
    }

    protected fun isMyFeed(): Boolean {
        val userId = menuController.loggedUserId
        // False when nobody is logged in or the feed has no owner, true only when the ids match.
        return userId != null && feedModel.feedOwner?.id == userId
    }

    fun setMenuController(menuController: MenuController): BaseFeedUserInfoView {
        this.menuController = menuController
        return this
    }

    open fun bindModel(feedModel: FeedModel) {
        this.feedModel = feedModel

        // A null or empty image name shows the placeholder instead, which also replaces an image
        // left from an earlier bind.
        if (!feedModel.userImageName().isNullOrEmpty()) {
            menuController.imageDownloader
                    .downloadArtyGeekImage(userLogoIv, feedModel.userImageName())
        } else {
            userLogoIv.setImageResource(R.drawable.placeholder_user_image)
        }
        userNameTv.text = feedModel.userName()
        dateTv.text = getFullSpaceDateTime(feedModel.createdOn)
        pinTv.visibleIf(feedModel.isFixed)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Only client feeds open a profile, and the avatar is passed for the transition
            // whichever of the two views was tapped.
            R.id.user_logo, R.id.user_name -> if (feedModel.isClient()) {
                menuController.navigationController.goProfileWithTransition(userLogoIv, feedModel.feedOwner!!.id)
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_delete -> EventBus.getDefault().post(FeedDeleteEvent(feedModel))
            R.id.menu_item_edit ->  EventBus.getDefault().post(FeedEditEvent(feedModel))
            R.id.menu_item_report -> menuController.navigationController.goFeedReport(feedModel.id)
        }
        return false
    }

}
