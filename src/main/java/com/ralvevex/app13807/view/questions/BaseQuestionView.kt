/*
 * Lays the view out vertically and, from the base init block, inflates the subclass's layoutId
 * into it. That layout must therefore contain the question_tv TextView behind questionTv.
 * Subclasses supply answer and can override setQuestion to reset their own input whenever a new
 * question is set.
 */
package com.ralvevex.app13807.view.questions

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.view

/**
 * One question of the feedback dialog: the question text above an answer area that each subclass
 * brings in its own layout. The same view is reused for every question of its type.
 */
abstract class BaseQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read while the base class is being built, so it must be a plain getter.
     */
    @get:LayoutRes
    protected abstract val layoutId: Int

    private val questionTv: TextView by view(R.id.question_tv)

    /**
     * The answer as it is sent to the server; null or empty when nothing was answered.
     */
    abstract val answer: String?

    init {
        orientation = VERTICAL
        // Runs before the subclass's own properties are initialised, so the inflated layout is in
        // place before any subclass view is looked up.
        View.inflate(context, layoutId, this)
    }

    open fun setQuestion(question: String?) {
        questionTv.text = question
    }
}
