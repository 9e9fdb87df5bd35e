/*
 * Renders the like, comment-count and share controls for one feed item. Subclasses supply the
 * layout and the two like-icon drawables, and the layout is inflated during construction. A host
 * sets the menu controller (and optionally an overlay image and its animation) through chained
 * setters, then calls bindModel. The like button flips the bound model in place, posts a like
 * event, updates the count and text, and may play the overlay animation. Navigation and like
 * handling read the lateinit model and controller, so both must be set before the first click.
 */
package com.ralvevex.app13807.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app13807.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.util.preventMultipleClick
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.listener.SimpleAnimationListener
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

abstract class BaseFeedSocialOptionsView @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private var animatedLikeIv: ImageView? = null
    private lateinit var feedModel: FeedModel

    // The layout has to be inflated before the view properties below look up their children
    init {
        // getLayoutId runs while this base class is still being constructed, before subclass
        // properties are initialized, so its result must not depend on them.
        inflate(context, getLayoutId(), this)
    }

    private val likeBnt: LinearLayout = findViewById(R.id.like_button)
    private val likeIconIv: ImageView = findViewById(R.id.like_button_icon)
    private val likeTitleIv: TextView = findViewById(R.id.like_button_title)
    private val commentsBtn: LinearLayout = findViewById(R.id.comments_button)
    private val commentsTv: TextView = findViewById(R.id.comments_count)
    private val shareBtn: View = findViewById(R.id.share_button)
    private var likeAnimation: Animation? = null
    /**
     * Loaded once and reused as the bounce on every like click.
     */
    private val bounceAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.essential_feed_like)
    private lateinit var menuController: MenuController

    protected abstract fun getLayoutId(): Int
    abstract val likedDrawable: Int
    abstract val unlikedDrawable: Int

    init {
        // Each handler reads feedModel and menuController only when clicked; if either is still
        // unset, Kotlin throws UninitializedPropertyAccessException.
        likeTitleIv.setOnClickListener { menuController.navigationController.goFeedLikes(feedModel.id) }
        likeBnt.setOnClickListener { onLikeClicked() }
        shareBtn.setOnClickListener { onShareClicked() }
        // When the model has isLikeBlocked set, tapping comments does nothing.
        commentsBtn.setOnClickListener { if (!feedModel.isLikeBlocked) menuController.navigationController.goComments(feedModel) }
    }

    /**
     * These setters return this so a host can chain them before bindModel.
     */
    fun setAnimatedLikeView(animatedLikeView: ImageView): BaseFeedSocialOptionsView {
        animatedLikeIv = animatedLikeView
        return this
    }

    fun setLikeAnimation(likeAnimation: Animation?): BaseFeedSocialOptionsView {
        this.likeAnimation = likeAnimation
        return this
    }

    fun setMenuController(menuController: MenuController): BaseFeedSocialOptionsView {
        this.menuController = menuController
        return this
    }

    /**
     * Only the like and comments buttons are toggled; share stays visible.
     */
    fun setCommentsAndLikeVisibility(isVisible: Boolean): BaseFeedSocialOptionsView {
        likeBnt.visibleIf(isVisible)
        commentsBtn.visibleIf(isVisible)
        return this
    }

    fun bindModel(model: FeedModel) {
        feedModel = model
        syncUiWithModel()
        // Cancelled after syncing, so a reused view doesn't keep showing an overlay started for
        // the previous model.
        cancelLikeAnimation()
    }

    private fun onLikeClicked() {
        preventMultipleClick(likeBnt)
        likeIconIv.startAnimation(bounceAnimation)
        // The shared model is changed in place. The event is posted before likesCount moves, so a
        // subscriber delivered synchronously sees the old count. Example: unliked with 5 likes
        // becomes liked with 6 and starts the overlay; tapping again returns it to 5 with no
        // overlay.
        feedModel.isLiked = !feedModel.isLiked
        EventBus.getDefault().post(FeedLikeEvent(feedModel))
        if (feedModel.isLiked) {
            feedModel.likesCount++
            startLikeAnimation()
        } else {
            feedModel.likesCount--
        }
        syncUiWithModel()
    }

    private fun onShareClicked() {
        preventMultipleClick(shareBtn)
        EventBus.getDefault().post(FeedShareEvent(feedModel))
    }

    private fun startLikeAnimation() {
        // The overlay plays only when both the image and the animation were supplied.
        if (likeAnimation != null && animatedLikeIv != null) {
            // Setting the listener replaces any earlier one, so repeated likes don't stack
            // listeners; the image is shown at start and hidden at end.
            likeAnimation?.setAnimationListener(object : SimpleAnimationListener() {
                override fun onAnimationStart(animation: Animation) {
                    animatedLikeIv?.visible()
                }

                override fun onAnimationEnd(animation: Animation) {
                    animatedLikeIv?.gone()
                }
            })
            animatedLikeIv?.startAnimation(likeAnimation)
        }
    }

    private fun cancelLikeAnimation() {
        if (likeAnimation != null && animatedLikeIv != null) {
            likeAnimation?.cancel()
            animatedLikeIv?.apply {
                clearAnimation()
                gone()
            }
        }
    }

    private fun syncUiWithModel() {
        with(commentsTv.resources) {
            // The count both selects the plural form and fills the format argument, so 1 and 3 can
            // produce differently worded text.
            commentsTv.text = getQuantityString(R.plurals.COMMENT, feedModel.commentsCount, feedModel.commentsCount)
            likeTitleIv.text = getQuantityString(R.plurals.LIKE, feedModel.likesCount, feedModel.likesCount)
            likeIconIv.setImageResource(if (feedModel.isLiked) likedDrawable else unlikedDrawable)
        }
        Timber.d("likes text: ${likeTitleIv.text}, comments text: ${commentsTv.text}")
    }
}
