/*
 * Free-text question whose answer is the EditText's trimmed text, read anew each time answer is
 * asked.
 */
package com.ralvevex.app13807.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.trimmedText
import com.ralvevex.app13807.util.extension.android.view

/**
 * Question answered with free text.
 */
class SimpleQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseQuestionView(context, attrs, defStyleAttr) {

    override val layoutId: Int
        get() = R.layout.view_simple_question

    /**
     * Public, so callers can reach the field itself.
     */
    val editText: EditText by view(R.id.answer_et)

    override val answer: String?
        get() = editText.trimmedText()

    /**
     * A new question starts with an empty field, so the previous answer is not sent twice.
     */
    override fun setQuestion(question: String?) {
        super.setQuestion(question)
        editText.setText("")
    }
}
