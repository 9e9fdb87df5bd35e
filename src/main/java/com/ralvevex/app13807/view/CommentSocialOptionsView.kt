/*
 * Renders a like and share row for a LikableAndSharableViewModel and keeps the heart icon, the
 * pluralised like count and an optional overlay animation in step with the model's liked flag.
 * bindEntity stores the model, redraws its state and cancels any overlay animation left from a
 * previous binding, so a reused row does not keep playing an old pop-up. A like tap flips the
 * flag, redraws and plays the overlay only when the new state is liked, while a share tap hands
 * off to the model. setAnimatedLikeView supplies the overlay; without it the taps still update the
 * row but no overlay animation plays.
 */
package com.ralvevex.app13807.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.fragment.comments.LikableAndSharableViewModel
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.listener.SimpleAnimationListener
import com.ralvevex.app13807.util.preventMultipleClick

class CommentSocialOptionsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) :
        LinearLayout(context, attrs, defStyleAttr) {
    private val likeBtn: View by view(R.id.like_button)
    private val likeIv: ImageView by view(R.id.like_button_icon)
    private val likeTv: TextView by view(R.id.like_button_title)
    private val shareBtn: View by view(R.id.share_button)

    /**
     * Both animations are loaded once here and reused on every click.
     */
    private val bounceAnimation: Animation
    /**
     * Null until setAnimatedLikeView is called, in which case starting and cancelling the overlay
     * do nothing.
     */
    private var animatedLikeIv: ImageView? = null
    private val likeAnimation: Animation

    private var viewModel: LikableAndSharableViewModel? = null

    init {
        inflate(context, R.layout.gallery_social_options_layout, this)
        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.essential_feed_like)
        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)
        likeBtn.setOnClickListener { onLikeClicked() }
        shareBtn.setOnClickListener { onShareClicked() }
    }

    fun setAnimatedLikeView(animatedLikeView: ImageView) {
        animatedLikeIv = animatedLikeView
    }

    fun bindEntity(viewModel: LikableAndSharableViewModel) {
        this.viewModel = viewModel
        syncLikeState()
        cancelLikeAnimation()
    }

    private fun onLikeClicked() {
        preventMultipleClick(likeBtn)

        likeBtn.startAnimation(bounceAnimation)
        viewModel?.let {
            // Flipping liked on the model is the only state change here; the label is then rebuilt
            // from the model's likesCount.
            it.liked = !it.liked
            syncLikeState()
            if (it.liked)
                startLikeAnimation()
        }
    }

    private fun onShareClicked() {
        preventMultipleClick(shareBtn)
        viewModel!!.share()
    }

    private fun startLikeAnimation() {
        animatedLikeIv?.let {
            it.visibility = View.VISIBLE
            // The listener is replaced on each start and hides the overlay again when the run
            // ends, using INVISIBLE rather than GONE so the overlay keeps its place in the layout.
            likeAnimation.setAnimationListener(object : SimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation) {
                    animatedLikeIv?.visibility = View.INVISIBLE
                }
            })
            animatedLikeIv?.startAnimation(likeAnimation)
        }
    }

    private fun cancelLikeAnimation() {
        animatedLikeIv?.let {
            // Cancelling the shared animation and clearing it from the view stops a run started
            // for a previously bound model before the overlay is hidden.
            likeAnimation.cancel()
            it.clearAnimation()
            it.visibility = View.INVISIBLE
        }
    }

    private fun syncLikeState() {
        val likesCount = if (viewModel != null) viewModel!!.likesCount else 0
        // getQuantityString picks the plural form for the count and also formats the count into
        // it, so 3 yields the plural text with 3 filled in.
        likeTv.text = resources.getQuantityString(R.plurals.LIKE, likesCount, likesCount)
        likeIv.setImageResource(if (viewModel!!.liked) R.drawable.ic_feed_liked else R.drawable.ic_feed_unliked)
    }
}
