/*
 * Base for feed item views: the constructor inflates the subclass layout vertically, finds the
 * optional user info and link preview children, and then calls the init hook. Callers chain
 * setMenuController and setLikeAnimation before bindModel, which hands the model and controller
 * down to each child that exists.
 */
package com.ralvevex.app13807.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.feed.FeedModel

abstract class BaseFeedView : LinearLayout {

    /**
     * The constructor does not look this up, so it stays null, and binding skips it, unless
     * something assigns it.
     */
    var socialOptionsView: BaseFeedSocialOptionsView? = null

    protected var userInfoView: BaseFeedUserInfoView? = null
    protected var ogiView: BaseOgiView? = null
    protected var likeAnimation: Animation? = null
    protected lateinit var menuController: MenuController
    protected lateinit var feedModel: FeedModel

    protected abstract fun getLayoutId(): Int

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        orientation = LinearLayout.VERTICAL
        // getLayoutId runs from this superclass constructor before subclass properties are
        // initialized, so it must not read subclass state.
        LinearLayout.inflate(context, getLayoutId(), this)
        userInfoView = findViewById(R.id.user_info)
        ogiView = findViewById(R.id.ogi_view)

        init()
    }

    protected open fun init() {}

    fun setLikeAnimation(likeAnimation: Animation): BaseFeedView {
        this.likeAnimation = likeAnimation
        return this
    }

    fun setMenuController(menuController: MenuController): BaseFeedView {
        this.menuController = menuController
        return this
    }

    open fun bindModel(model: FeedModel) {
        this.feedModel = model
        userInfoView?.let {
            it.setMenuController(menuController)
            it.bindModel(model)
        }
        socialOptionsView?.let {
            it.setLikeAnimation(likeAnimation)
            it.setMenuController(menuController)
            // Comments and likes are shown unless the app settings hide them.
            it.setCommentsAndLikeVisibility(!menuController.appConfigStorage.appSettings.hideCommentsAndLikes)
            it.bindModel(model)
        }
        ogiView?.let {
            it.bindModel(model.openGraph)
            it.setOnPhotoClickedListener { view ->
                feedModel.openGraph?.image?.let { image ->
                    menuController.navigationController.goImageFullScreen(
                            view as ImageView, image)
                }
            }
        }
    }
}
