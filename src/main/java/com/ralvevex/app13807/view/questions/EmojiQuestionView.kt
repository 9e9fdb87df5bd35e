/*
 * Fills a row with one ImageView per EmojiVariantsModel, loads each image through the given
 * ImageDownloader, and keeps the choice in the models' isAnimated flags. A tap sets the flag on
 * the tapped variant and clears it on all the others. syncSelection then animates every child to
 * match: the chosen emoji scaled up and the rest faded, or all plain when none is chosen. answer
 * reads the same flags, so a flag already set in the passed models counts as chosen straight away.
 */
package com.ralvevex.app13807.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.component.network.ImageDownloader
import com.ralvevex.app13807.model.feedback.EmojiVariantsModel
import com.ralvevex.app13807.util.dp2px
import com.ralvevex.app13807.util.extension.android.view

/**
 * Question answered by tapping one emoji of a row; the picked emoji grows and the others fade.
 * The answer is the picked variant's number.
 */
class EmojiQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseQuestionView(context, attrs, defStyleAttr) {

    override val layoutId: Int
        get() = R.layout.view_emoji_question

    private val emojiContainer: LinearLayout by view(R.id.emoji_container)

    /**
     * Its order matches the children of emojiContainer, and syncSelection relies on that match
     * when it looks children up by index.
     */
    private var variants: List<EmojiVariantsModel> = emptyList()

    /**
     * The first flagged variant wins. The result is null when no variant is flagged or when the
     * flagged variant's number is null.
     */
    override val answer: String?
        get() = variants.firstOrNull { it.isAnimated }?.variant?.toString()

    fun setAnswers(variants: List<EmojiVariantsModel>, imageDownloader: ImageDownloader) {
        this.variants = variants
        emojiContainer.removeAllViews()
        val size = dp2px(resources, EMOJI_SIZE_DP)
        variants.forEach { variant ->
            val emojiView = ImageView(context).apply {
                // Width 0 with weight 1 gives each emoji an equal share of the row; with 4 emojis
                // each takes a quarter.
                layoutParams = LinearLayout.LayoutParams(0, size, 1f)
                scaleType = ImageView.ScaleType.FIT_CENTER
                // Each listener captures its own variant, so a tap needs no index lookup.
                setOnClickListener { onEmojiClicked(variant) }
            }
            emojiContainer.addView(emojiView)
            imageDownloader.downloadSimpleImage(variant.url, R.drawable.image_placeholder_transparent, emojiView)
        }
        // Shows a choice already set in the models as soon as the row is built.
        syncSelection()
    }

    private fun onEmojiClicked(variant: EmojiVariantsModel) {
        // Compared by identity rather than equality, so two equal variants can never both end up
        // flagged.
        variants.forEach { it.isAnimated = it === variant }
        syncSelection()
    }

    private fun syncSelection() {
        val isAnySelected = variants.any { it.isAnimated }
        variants.forEachIndexed { index, variant ->
            val emojiView = emojiContainer.getChildAt(index)
            // For example, the picked emoji animates to 1.3x at full opacity, and the others to 1x
            // at 0.5 alpha.
            val scale = if (variant.isAnimated) SELECTED_SCALE else 1f
            emojiView.animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .alpha(if (!isAnySelected || variant.isAnimated) 1f else NOT_SELECTED_ALPHA)
                    .start()
        }
    }

    companion object {
        private const val EMOJI_SIZE_DP = 48f
        private const val SELECTED_SCALE = 1.3f
        private const val NOT_SELECTED_ALPHA = 0.5f
    }
}
