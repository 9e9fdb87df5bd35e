/*
 * Builds one radio button per RadioButtonModel inside a RadioGroup, tagging each button with its
 * model. The choice is kept in the models' isSelected flags, and answer reads those flags rather
 * than the group, so the answer is whatever the models hold when it is read.
 */
package com.ralvevex.app13807.view.questions

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatRadioButton

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feedback.RadioButtonModel
import com.ralvevex.app13807.util.extension.android.view

/**
 * Question answered by picking one of its radio buttons; the answer is the picked button's value.
 */
class RadioButtonsQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseQuestionView(context, attrs, defStyleAttr) {

    override val layoutId: Int
        get() = R.layout.view_radio_buttons_question

    private val radioGroup: RadioGroup by view(R.id.answers_radio_group)

    private var answers: List<RadioButtonModel> = emptyList()

    override val answer: String?
        get() = answers.firstOrNull { it.isSelected }?.value

    /**
     * Rebuilds the buttons for the given answers; the models keep which one is selected.
     */
    fun setAnswers(answers: List<RadioButtonModel>) {
        this.answers = answers
        // Detached first, so that the check() calls during the rebuild do not reach a listener
        // that still holds the previous answer list.
        radioGroup.setOnCheckedChangeListener(null)
        radioGroup.removeAllViews()
        answers.forEach { model ->
            val button = AppCompatRadioButton(context).apply {
                // RadioGroup.check works by id, so every button needs an id of its own.
                id = View.generateViewId()
                text = model.value
                // The tag lets the listener get back from the checked id to its model.
                tag = model
            }
            radioGroup.addView(button)
            // A preset choice is restored before the listener is attached, so the models are not
            // rewritten while the buttons are being built.
            if (model.isSelected) {
                radioGroup.check(button.id)
            }
        }
        // Clears every flag and then sets the checked button's flag, so at most one model stays
        // selected. A checkedId of -1 (a cleared group) finds no view, which leaves none selected.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            answers.forEach { it.isSelected = false }
            (group.findViewById<View>(checkedId)?.tag as? RadioButtonModel)?.isSelected = true
        }
    }
}
